package cn.fenlador.chatroom.ui.room;

import android.content.Context;

import cn.fenlador.chatroom.entity.ChatRoomActivityModel;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.ChatroomUserCardModel;
import cn.fenlador.chatroom.im.attachment.RoomSeatFrameAttachment;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.ui.base.BaseView;

import java.util.List;

/**
 * Also extends ChatMessageListener, so every presenter view must handle onMessagesReceived as well
 * as BaseView's methods.
 */
public interface RoomPresenterView extends BaseView, ChatMessageListener {

    void refreshView();

    void updateRoomInfo(String name, String announcement);

    void updateSeatMic(int position);

    /**
     * 设置座位有语音 或 关闭语音
     * @param position 麦位
     */
    void setSeatPosition(int position, int resourceId);

    void updateSeatStatus(int position);

    void clearSeat(int position);

    void showActivities(List<ChatRoomActivityModel> list);

    void showUserInfoDialog(SeatModel seat);

    void showGuide();

    /**
     * 剧说
     *
     * @param position 座位位置
     * @param game     游戏信息
     */
    void showGameDetail(String position, ChatRoomGame game);

    void showUserEnter(String account);

    void showLoading();

    void hideLoading();

    void setLoading(boolean isLoading);

    /**
     * Position is a String here, unlike the int seat positions used elsewhere in this interface,
     * so convert it before calling.
     */
    void showGame(int type, String position, ChatRoomGame game);

    void showCharmRank(ChatRoomRoundCharmModel.UserCharmInfoModel model);

    void showUserCard(ChatroomUserCardModel model);

    void showFinish();

    /**
     * 展示座位上的头像框
     */
    void showSeatFrame(RoomSeatFrameAttachment vipframeAttachment);

    /**
     * 展示座位号的字体状态
     */
    void showSeatNumber(int resourceId);

    /**
     * 展示提示字眼
     */
    void showMessage(String message);

    /**
     * Clears an occupied host seat; true when there was a host to clear.
     */
    boolean resetHostSeat();

    void stopAnimation();

    void updateSeatColor(int position);

    void updateSeatCount(int count);

    void hideSeatFrame();

    /**
     * Takes the old position first and the new one second; both are ints, so swapped arguments
     * still compile.
     */
    void swapSeat(int oldPosition, int newPosition);

    void showSeatLock(int position);

    void showUserInfoAt(SeatModel model, int position, boolean anim);

    /**
     * 移除座位特效
     */
    void removeSeatEffect(int position);

    boolean isActive();

    Context getContext();

}
