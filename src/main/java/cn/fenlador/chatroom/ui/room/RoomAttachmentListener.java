/*
 * Extends BaseView with one display callback for each kind of room attachment: a user entering, a
 * reward, a reward to all guests, a full room and a streamer effect. Each method takes its typed
 * attachment, except showReward, which takes a RewardInfo.
 */
package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.im.attachment.EnterChatRoomAttachment;
import cn.fenlador.chatroom.im.attachment.RewardAllGuestAttachment;
import cn.fenlador.chatroom.im.attachment.RoomFullNotificationAttachment;
import cn.fenlador.chatroom.im.attachment.RoomStreamerEffectAttachment;
import cn.fenlador.chatroom.ui.base.BaseView;
import cn.fenlador.chatroom.ui.reward.RewardInfo;

public interface RoomAttachmentListener extends BaseView {

    void showEnterRoom(EnterChatRoomAttachment attachment);

    void showReward(RewardInfo reward);

    void showRewardAll(RewardAllGuestAttachment attachment);

    void showRoomFull(RoomFullNotificationAttachment attachment);

    void showStreamerEffect(RoomStreamerEffectAttachment attachment);

}
