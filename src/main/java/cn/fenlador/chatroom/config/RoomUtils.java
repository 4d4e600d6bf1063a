/*
 * Static helpers that answer questions about the current chat room and the current user's role,
 * and that carry out common room actions. Nearly all state comes from the ChatRoomPresenter2
 * singleton (create model, template, admins, seats, presiding user) and from
 * ChatRoomMessageManager (audio player and IM service). isRoomInfoReady is the gate most getters
 * check first, returning an empty string or false until the room is loaded. Role checks build on
 * each other: the owner, presiding, admin, operator and super admin checks feed the manager and
 * staff checks, which then decide messaging, emoji use and member ranking. The remaining helpers
 * turn server and message models into seat, reward and blind-date view models, and wrap the chat
 * room SDK's member update and kick calls.
 */
package cn.fenlador.chatroom.config;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.fenlador.baselib.data.entity.user.VipIcon;
import cn.fenlador.baselib.manager.chatroom.AudioChatRoomManager;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ColorUtils;
import cn.fenlador.baselib.utils.JsonUtil;
import cn.fenlador.baselib.utils.NumberConvertUtils;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.ChatRoomUserInfo;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.audio.AudioEngineApi;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.entity.ChatRoomAdminModel;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.ChatRoomEmojiModel;
import cn.fenlador.chatroom.entity.ChatRoomSeatModel;
import cn.fenlador.chatroom.entity.DispatchOrderDataModel;
import cn.fenlador.chatroom.entity.UserModel;
import cn.fenlador.chatroom.entity.local.BlindDateResult;
import cn.fenlador.chatroom.entity.local.ChatRoomGiftGroup;
import cn.fenlador.chatroom.entity.local.RewardGuestModel;
import cn.fenlador.chatroom.im.attachment.EmojiAttachment;
import cn.fenlador.chatroom.im.attachment.RewardAttachment;
import cn.fenlador.chatroom.im.attachment.RoomActivityGiftAttachment;
import cn.fenlador.chatroom.message.ChatRoomMessage2;
import cn.fenlador.chatroom.im.IMChatRoomService;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.helper.ChatRoomUtils;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.router.RouterNavigator;
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowManager2;
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowService;
import cn.fenlador.chatroom.ui.reward.RewardInfo;
import cn.fenlador.chatroom.ui.room.ChatRoomMessageManager;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室工具类
 */

public class RoomUtils {

    /**
     * True only while the IM client reports LOGINED; any other status gives false.
     */
    public static boolean isLoggedIn() {
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    public static boolean isCurrentUserOwner() {
        return isRoomOwner(getCurrentUserId());
    }

    public static boolean isRadioRoom() {
        return getRoomTemplate() == RoomTemplate.Radio;
    }

    /**
     * Ready means the create model and its owner are loaded and both the IM service and the audio
     * player exist. Checking RoomOwner here lets isRoomOwner read RoomOwner.UserId without a null
     * check.
     */
    public static boolean isRoomInfoReady() {
        return getRoomInfo() != null
                && getRoomInfo().RoomOwner != null
                && getChatRoomService() != null
                && getAudioController() != null;
    }

    /**
     * Pushes the current user's profile map from buildUserExtMap to the room as avatar, nickname
     * and extension. The true flag and the same map are passed as the notification arguments.
     * Failures are only logged, and success and exceptions are ignored.
     */
    public static void updateMyRoomInfo() {
        Map<String, Object> map = buildUserExtMap(null);
        ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
        // Avatar and nickname are read back from the map under the same keys buildUserExtMap
        // writes.
        update.setAvatar(ChatRoomUtils.getMapString(map, "Avatar"));
        update.setNick(ChatRoomUtils.getMapString(map, "NickName"));
        update.setExtension(map);
        NIMClient.getService(ChatRoomService.class)
                .updateMyRoomRole(getMessageRoomId(), update, true, map)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.d("updateMyRoomInfoExt", "roomId " + getMessageRoomId() + " execMute " + ChatRoomUserUtils.getCurrentUserId() + " onFailed code : " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Does nothing in guest-allowed mode. On Android 6.0 (API 23) and later the overlay permission
     * is checked first; without it the method returns, and it shows a toast only when showMsg is
     * true. The room must also be ready, because the window uses the room avatar.
     */
    public static void showFloatWindow(Context context, boolean showMsg) {
        if (ChatRoomState.getInstance().isGuestAllowed()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                if (showMsg) {
                    ToastUtils.showToastResId(R.string.float_chat_window_permission);
                }
                return;
            }
        }
        if (!RoomUtils.isRoomInfoReady()) return;
        String avatar = RoomUtils.getRoomInfo().RoomAvatar;
        FloatWindowManager2.getInstance().showChatRoomWindow(avatar);
    }

    /**
     * Unlike showFloatWindow, this checks neither permission nor readiness and dereferences
     * getRoomInfo() directly, so the create model must already be loaded.
     */
    public static void startFloatWindow(Context context) {
        FloatWindowService.start(context, getRoomInfo().RoomAvatar);
    }

    /**
     * Writes into the presenter's dispatch order and does nothing when there is none.
     */
    public static void setCurrentOrderId(String orderId) {
        DispatchOrderDataModel dispatchOrder = ChatRoomPresenter2.getInstance().getDispatchOrder();
        if (dispatchOrder != null) {
            dispatchOrder.CurrentOrderId = orderId;
        }
    }

    /**
     * Same check as isRadioRoom; both read the presenter's template.
     */
    public static boolean isRadioTemplate() {
        return ChatRoomPresenter2.getInstance().getTemplate() == RoomTemplate.Radio;
    }

    /**
     * The floating view is removed first. Leaving the session then waits for the leave-room request
     * to finish, and runs whether it completes or fails. Values it emits are ignored.
     */
    public static void exitRoom() {
        // The leave request is sent only when the room is fully loaded and not in guest-allowed
        // mode. Otherwise the session is torn down at once without asking the server.
        if (isRoomInfoReady() && !ChatRoomState.getInstance().isGuestAllowed()) {
            FloatWindowManager2.getInstance().removeCharRoomView();
            ChatRoomPresenter2.getInstance()
                    .leaveRoomAsync()
                    .subscribe(new ApiSubscriber<Boolean>() {
                        @Override
                        public void onComplete() {
                            ChatRoomSession.exitChatRoom();
                        }

                        @Override
                        protected void onFailure(Throwable e) {
                            ChatRoomSession.exitChatRoom();
                        }
                    });
        } else {
            ChatRoomSession.exitChatRoom();
        }
    }

    /**
     * Takes the same branch as exitRoom, but in the ready case it returns the leave Flowable
     * without subscribing to it and does not call ChatRoomSession.exitChatRoom itself. In the
     * other case it exits at once and returns null, so callers must check for null.
     */
    public static Flowable<Boolean> exitRoomAsync() {
        if (isRoomInfoReady() && !ChatRoomState.getInstance().isGuestAllowed()) {
            FloatWindowManager2.getInstance().removeCharRoomView();
            return ChatRoomPresenter2.getInstance().leaveRoomAsync();
        } else {
            ChatRoomSession.exitChatRoom();
            return null;
        }
    }

    /**
     * An operator here is any user the presenter reports as sitting on a seat.
     */
    public static boolean isOperator(String userId) {
        return ChatRoomPresenter2.getInstance().isUserOnSeat(userId);
    }

    /**
     * Managers and operators always get the notice formatted with "1". Other users get the closed
     * text when the gap is zero or less, and otherwise the notice with the room's gap. Example: a
     * guest in a room with a gap of 5 sees the notice formatted with 5. Returns an empty string
     * until the room is ready.
     */
    public static String getSendMessageHint() {
        if (!isRoomInfoReady()) return "";
        return isCurrentUserManager() || isCurrentUserOperator()
                ? ResourceUtils.getString(R.string.user_send_message_notice, "1")
                : getRoomInfo().getSendMessageTimeGap() <= 0
                ? ResourceUtils.getString(R.string.user_send_message_close)
                : ResourceUtils.getString(R.string.user_send_message_notice, getRoomInfo().SendMessageTimeGap);
    }

    public static AudioEngineApi getAudioController() {
        return ChatRoomMessageManager.getInstance().getAudioPlayer();
    }

    public static IMChatRoomService getChatRoomService() {
        return ChatRoomMessageManager.getInstance().getChatRoomService();
    }

    /**
     * This getter and the string getters below return "" until isRoomInfoReady passes, so callers
     * never read fields of a half-loaded model.
     */
    public static String getChatroomId() {
        if (!isRoomInfoReady()) return "";
        return getRoomInfo().ChatroomId;
    }

    public static String getTabId() {
        if (!isRoomInfoReady()) return "";
        return getRoomInfo().TabId;
    }

    public static DispatchOrderDataModel getDispatchOrder() {
        return ChatRoomPresenter2.getInstance().getDispatchOrder();
    }

    /**
     * Returns "" when the presenter has no dispatch order.
     */
    public static String getCurrentOrderId() {
        DispatchOrderDataModel order = ChatRoomPresenter2.getInstance().getDispatchOrder();
        return order != null ? order.CurrentOrderId : "";
    }

    public static String getCurrentRoomUserId() {
        if (!isRoomInfoReady()) return "";
        return ChatRoomPresenter2.getInstance().getPresidingUserId();
    }

    public static String getMessageRoomId() {
        if (!isRoomInfoReady()) return "";
        return getRoomInfo().MessageRoomId;
    }

    /**
     * Not gated by isRoomInfoReady, so callers that dereference the result directly depend on the
     * create model being loaded.
     */
    public static ChatRoomCreateModel getRoomInfo() {
        return ChatRoomPresenter2.getInstance().getCreateModel();
    }

    public static RoomTemplate getRoomTemplate() {
        return ChatRoomPresenter2.getInstance().getTemplate();
    }

    /**
     * Pairs the two gift group arrays by position for exactly the first seven entries. Both arrays
     * need at least seven items or this throws ArrayIndexOutOfBoundsException, and any entries
     * after the seventh are ignored.
     */
    public static List<ChatRoomGiftGroup> getGiftGroups() {
        List<ChatRoomGiftGroup> groups = new ArrayList<>();
        String[] countArray = ResourceUtils.getStringArray(R.array.gift_group_count);
        String[] nameArray = ResourceUtils.getStringArray(R.array.gift_group_name);
        groups.add(new ChatRoomGiftGroup(countArray[0], nameArray[0]));
        groups.add(new ChatRoomGiftGroup(countArray[1], nameArray[1]));
        groups.add(new ChatRoomGiftGroup(countArray[2], nameArray[2]));
        groups.add(new ChatRoomGiftGroup(countArray[3], nameArray[3]));
        groups.add(new ChatRoomGiftGroup(countArray[4], nameArray[4]));
        groups.add(new ChatRoomGiftGroup(countArray[5], nameArray[5]));
        groups.add(new ChatRoomGiftGroup(countArray[6], nameArray[6]));
        return groups;
    }

    public static String getCurrentUserId() {
        return ChatRoomUserUtils.getCurrentUserId();
    }

    public static boolean isCurrentUserAdmin() {
        return isAdminUser(getCurrentUserId());
    }

    public static boolean isCurrentRoomOwner() {
        return isRoomOwner(getCurrentUserId());
    }

    public static boolean isCurrentUserOperator() {
        return isOperator(getCurrentUserId());
    }

    public static boolean isCurrentUserPresiding() {
        return isPresidingUser(getCurrentUserId());
    }

    public static boolean isCurrentUserManager() {
        // Managers are the owner, the user matched by isCurrentUserPresiding, listed admins and super
        // admins. Operators are not included.
        return isCurrentRoomOwner() || isCurrentUserPresiding() || isCurrentUserAdmin() || isSuperAdminUser();
    }

    /**
     * False until the room is ready, even if the model would say otherwise.
     */
    public static boolean isSuperAdminUser() {
        if (!isRoomInfoReady()) return false;
        return getRoomInfo().isSuperAdmin();
    }

    /**
     * Guests may use emoji only when the room allows it. Managers and operators always can, once
     * the room is ready.
     */
    public static boolean canUseEmoji() {
        return isRoomInfoReady() && (getRoomInfo().guestCanUseEmoji() || isCurrentUserManager() || isCurrentUserOperator());
    }

    /**
     * Checks two sources: first the create model's AdminList ids, then the presenter's admin
     * models; a match in either counts. A null userId matches only a null entry, because
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean isAdminUser(String userId) {
        ChatRoomCreateModel createModel = getRoomInfo();
        if (createModel != null && createModel.AdminList != null) {
            for (String id : createModel.AdminList) {
                if (TextUtils.equals(id, userId)) {
                    return true;
                }
            }
        }
        List<ChatRoomAdminModel> adminModels = ChatRoomPresenter2.getInstance().getAdminList();
        for (ChatRoomAdminModel adminModel : adminModels) {
            if (TextUtils.equals(userId, adminModel.UserId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enforces a wait after joining. Managers and operators wait just over one second. Other users
     * must wait more than the room's gap in seconds, and a gap of zero or less blocks them
     * entirely. Example: with a gap of 3 and a join 2500 ms ago, 2500 > 3000 is false; from 3001
     * ms the check becomes true.
     */
    public static boolean canSendMessage() {
        if (RoomUtils.isRoomInfoReady()) {
            if (isCurrentUserManager() || isCurrentUserOperator()) {
                return System.currentTimeMillis() - ChatRoomState.getInstance().getJoinTime() > 1000L;
            } else {
                long timeGap = getRoomInfo().getSendMessageTimeGap();
                if (timeGap <= 0) {
                    return false;
                } else {
                    return System.currentTimeMillis() - ChatRoomState.getInstance().getJoinTime() > timeGap * 1000L;
                }
            }
        } else {
            return false;
        }
    }

    public static boolean isFreeSeatEnabled() {
        if (!isRoomInfoReady()) return false;
        return getRoomInfo().isFreeUpSeat();
    }

    /**
     * The readiness check comes first so that RoomOwner is non-null before its UserId is read.
     */
    public static boolean isRoomOwner(String userId) {
        return isRoomInfoReady() && TextUtils.equals(getRoomInfo().RoomOwner.UserId, userId);
    }

    /**
     * Null or empty ids are rejected before the presenter is asked.
     */
    public static boolean isPresidingUser(String userId) {
        return !TextUtils.isEmpty(userId) && ChatRoomPresenter2.getInstance().isPresidingUser(userId);
    }

    /**
     * Has no effect when the create model is null.
     */
    public static void setDispatchOrder(DispatchOrderDataModel orderData) {
        ChatRoomCreateModel createModel = RoomUtils.getRoomInfo();
        if (createModel != null) {
            createModel.DispatchOrder = orderData;
        }
    }

    /**
     * Sends the trimmed topic as a plain text message and does not change any room property. Null
     * or empty topics are dropped, but a topic of only spaces passes the check and is sent as an
     * empty string.
     */
    public static void setRoomTopic(String topic) {
        if (TextUtils.isEmpty(topic)) return;
        ChatRoomMessageManager.getInstance().sendText(topic.trim());
    }

    /**
     * Like isCurrentUserManager, but it includes operators and leaves out super admins.
     */
    public static boolean isRoomStaff() {
        return isRoomInfoReady()
                && (isCurrentUserPresiding()
                || isCurrentUserOperator()
                || isCurrentUserAdmin()
                || isCurrentRoomOwner());
    }

    /**
     * Dereferences the create model directly, so it must be loaded.
     */
    public static void setCollected(boolean isCollect) {
        getRoomInfo().setIsCollect(isCollect);
    }

    /**
     * True only when the audio room manager reports an active room, the room is loaded and its
     * ChatroomId equals roomId.
     */
    public static boolean isInRoomById(String roomId) {
        return AudioChatRoomManager.getInstance().isInChatRoom()
                && isRoomInfoReady()
                && TextUtils.equals(getChatroomId(), roomId);
    }

    /**
     * "In room" here means sitting on a seat, as the presenter reports it.
     */
    public static boolean isMemberInRoom(AudioChatRoomMember member) {
        return ChatRoomPresenter2.getInstance().isMemberOnSeat(member);
    }

    /**
     * VIP icons are serialized to JSON and the name colour is copied, so receivers can style the
     * sender. Without a room or a VIP config, the attachment carries only the emoji data.
     */
    public static void sendEmojiMessage(ChatRoomEmojiModel emojiModel) {
        EmojiAttachment attachment = new EmojiAttachment();
        attachment.parseData(emojiModel);
        ChatRoomCreateModel room = RoomUtils.getRoomInfo();
        if (room != null) {
            if (room.UserVipConfig != null) {
                attachment.vipIconString = JsonUtil.toJson(room.UserVipConfig.getVipIconList());
                attachment.NameColor = room.UserVipConfig.getNameColor();
            }
        }
        ChatRoomMessageManager.getInstance().sendAttachment(attachment);
    }

    /**
     * Sorts the given list in place and returns that same list. Rank order is owner, then
     * isPresidingUser matches, then admins. After that, higher VIP level comes first, and equal levels
     * go by earlier enter time.
     */
    public static List<AudioChatRoomMember> sortMembersByRank(List<AudioChatRoomMember> members) {
        Collections.sort(members, (o1, o2) -> {
            if (RoomUtils.isRoomOwner(o1.UserId) != RoomUtils.isRoomOwner(o2.UserId)) {
                return RoomUtils.isRoomOwner(o1.UserId) ? -1 : 1;
            }

            if (RoomUtils.isPresidingUser(o1.UserId) != RoomUtils.isPresidingUser(o2.UserId)) {
                return RoomUtils.isPresidingUser(o1.UserId) ? -1 : 1;
            }

            if (RoomUtils.isAdminUser(o1.UserId) != RoomUtils.isAdminUser(o2.UserId)) {
                return RoomUtils.isAdminUser(o1.UserId) ? -1 : 1;
            }

            // Example: two plain guests with VIP 3 and VIP 5 put VIP 5 first. At equal levels,
            // enter times 100 and 250 give 100 - 250 = -150, so the earlier entrant comes first.
            // The time difference is cast to int.
            final int vipOne = o1.getVipLevel();
            final int vipTwo = o2.getVipLevel();
            if (vipOne == vipTwo) {
                return (int) (o1.getEnterTime() - o2.getEnterTime());
            }
            return vipOne < vipTwo ? 1 : -1;
        });
        return members;
    }

    /**
     * The kick request is sent each time the Flowable is subscribed. It emits true on success and
     * false on a failure code, and signals an error on exception. It never signals completion
     * after the single value. The reason travels in the extension map under the key Reason.
     */
    public static Flowable<Boolean> kickMember(String roomId, String userId, String reason) {
        return Flowable.create(emitter -> {
            Map<String, Object> map = new HashMap<>();
            map.put("Reason", reason);
            NIMClient.getService(ChatRoomService.class)
                    .kickMember(roomId, userId, map)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            emitter.onNext(true);
                        }

                        @Override
                        public void onFailed(int code) {
                            emitter.onNext(false);
                            Log.d("kickOutUser", "roomId " + roomId + " kickOutUser " + userId + " onFailed code : " + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            emitter.onError(exception);
                            Log.d("kickOutUser", "roomId " + roomId + " kickOutUser " + userId + "onException exception : " + exception.getMessage());
                        }
                    });
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Fills the given map, or a new one when null, with the current user's profile and room flags
     * and returns that map; existing keys with the same names are overwritten. Room fields are
     * added only when the create model exists, and VipIconList only when the icon list is
     * non-null. IsAdmin is stored as the string "1" or "0", while SuperManager is whatever
     * isSuperAdmin returns.
     */
    public static Map<String, Object> buildUserExtMap(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        ChatRoomUserInfo userInfo = ChatRoomUserUtils.getChatRoomUserInfo();
        map.put("UserId", userInfo.userId);
        map.put("Avatar", userInfo.avatar);
        map.put("NickName", userInfo.nickname);
        map.put("Gender", userInfo.gender);
        map.put("Birthday", userInfo.birthday);
        map.put("IsAuth", userInfo.isAuth);
        map.put("IsAdmin", isCurrentUserAdmin() ? "1" : "0");
        map.put("UserNo", userInfo.userNo);
        map.put("VipLevel", userInfo.vipLevel);

        ChatRoomCreateModel createModel = getRoomInfo();
        if (createModel != null) {
            map.put("IsRewardTopOne", createModel.IsRoomTopUser);
            map.put("SuperManager", createModel.isSuperAdmin());
            map.put("AvatarDecoration", createModel.AvatarDecoration);

            if (createModel.UserVipConfig != null) {
                List<VipIcon> vipIcons = createModel.UserVipConfig.getVipIconList();
                if (vipIcons != null) {
                    map.put("VipIconList", JsonUtil.toJson(vipIcons));
                }
                map.put("NameColor", createModel.UserVipConfig.getNameColor());
                map.put("TextColor", createModel.UserVipConfig.getTextColor());
            }
        }

        return map;
    }

    /**
     * Picks one of four toasts: isRenew selects renew or open wording, and result selects success
     * or failure.
     */
    public static void showRadioSeatTip(boolean result, boolean isRenew) {
        if (isRenew) {
            ToastUtils.showToastResId(result
                    ? R.string.tip_renew_radio_seat_success
                    : R.string.tip_renew_radio_seat_failed);
        } else {
            ToastUtils.showToastResId(result
                    ? R.string.tip_open_radio_seat_success
                    : R.string.tip_open_radio_seat_failed);
        }
    }

    /**
     * The recharge page opens only from the confirm button's listener.
     */
    public static void showRechargePrompt(Context context) {
        DialogHelper.showConfirmDialog(context, (dialog, which) -> {
            RouterNavigator.openRecharge(context);
        });
    }

    /**
     * Seat state always comes from seatModel, but profile fields are copied only when member is
     * non-null, so an empty or unmatched seat keeps the SeatModel defaults. Music playing is set
     * only on the current user's own seat. IsMute counts as muted when it equals one, and
     * Published uses a non-empty flag check.
     */
    public static SeatModel buildSeatInfo(AudioChatRoomMember member,
                                          ChatRoomSeatModel seatModel) {
        SeatModel seatInfo = new SeatModel();
        if (member != null) {
            seatInfo.setNickName(member.NickName);
            seatInfo.setAvatar(member.Avatar);
            seatInfo.setGender(member.Gender);
            seatInfo.setUserNo(member.UserNo);
        }
        seatInfo.setUserId(seatModel.UserId);
        if (ChatRoomUserUtils.isCurrentUser(seatModel.UserId)) {
            seatInfo.setMusicPlaying(ChatRoomMessageManager.getInstance().isMusicPlaying());
        }
        seatInfo.setOpened(seatModel.isOpened());
        seatInfo.setSeatIndex(seatModel.getSeatIndex());
        seatInfo.setCountDownTime(seatModel.getCountDownTime());
        seatInfo.setCharm((long) seatModel.getCharm());
        seatInfo.setTopOneHatIcon(seatModel.TopOneHatIcon);
        seatInfo.setSelectIndex(seatModel.getSelectIndex());
        seatInfo.setSelectedUserId(seatModel.SelectedUserId);
        seatInfo.setAvatarDecoration(seatModel.AvatarDecoration);
        seatInfo.setMute(ChatRoomUtils.isIntOne(seatModel.IsMute));
        seatInfo.setPublished(ChatRoomUtils.isNonEmptyFlagOn(seatModel.Published));
        seatInfo.setSkewerIcon(seatModel.SkewerIcon);

        return seatInfo;
    }

    /**
     * Like buildSeatInfo, but identity, skewer icon and avatar decoration come from the message,
     * not the seat. Unlike buildSeatInfo, it never sets the opened flag.
     */
    public static SeatModel buildSeatInfoFromSeat(ChatRoomMessage2 ds,
                                                  ChatRoomSeatModel seatModel) {
        SeatModel seatInfo = new SeatModel();

        seatInfo.setUserId(ds.getUserId());
        seatInfo.setUserNo(ds.getUserNo());
        seatInfo.setNickName(ds.getNickName());
        seatInfo.setAvatar(ds.getAvatar());
        seatInfo.setGender(ds.getGender());
        seatInfo.setSkewerIcon(ds.getSkewerSeatIcon());
        seatInfo.setAvatarDecoration(ds.getAvatarDecoration());
        if (ChatRoomUserUtils.isCurrentUser(ds.getUserId())) {
            seatInfo.setMusicPlaying(ChatRoomMessageManager.getInstance().isMusicPlaying());
        }
        seatInfo.setSeatIndex(seatModel.getSeatIndex());
        seatInfo.setCountDownTime(seatModel.getCountDownTime());
        seatInfo.setCharm((long) seatModel.getCharm());
        seatInfo.setTopOneHatIcon(seatModel.TopOneHatIcon);
        seatInfo.setSelectIndex(seatModel.getSelectIndex());
        seatInfo.setSelectedUserId(seatModel.SelectedUserId);
        seatInfo.setMute(ChatRoomUtils.isIntOne(seatModel.IsMute));
        seatInfo.setPublished(ChatRoomUtils.isNonEmptyFlagOn(seatModel.Published));
        return seatInfo;
    }

    /**
     * The owner is always the first entry and gets seat index -1 for the template, even when not
     * seated. Any seat held by the owner is skipped, so the owner appears only once. Example:
     * seats held by A, the owner and B give owner, A, B. The create model and its owner must be
     * loaded.
     */
    public static List<RewardGuestModel> buildRewardGuests(RoomTemplate roomTemplate,
                                                           List<SeatModel> seatModels) {
        List<RewardGuestModel> guestItems = new ArrayList<>();
        RewardGuestModel roomOwnerInfo = new RewardGuestModel();
        UserModel roomOwner = RoomUtils.getRoomInfo().RoomOwner;
        roomOwnerInfo.setUserId(roomOwner.UserId);
        roomOwnerInfo.setUserAvatar(roomOwner.Avatar);
        roomOwnerInfo.setUserName(roomOwner.NickName);
        roomOwnerInfo.setSeatNumber(roomTemplate, -1);
        guestItems.add(roomOwnerInfo);
        for (SeatModel seatModel : seatModels) {
            if (TextUtils.equals(seatModel.getUserId(), roomOwner.UserId)) {
                continue;
            }
            RewardGuestModel rewardGuestModel = new RewardGuestModel();
            rewardGuestModel.setUserId(seatModel.getUserId());
            rewardGuestModel.setUserAvatar(seatModel.getAvatar());
            rewardGuestModel.setUserName(seatModel.getNickName());
            rewardGuestModel.setSeatNumber(roomTemplate, seatModel.getSeatIndex());
            guestItems.add(rewardGuestModel);
        }
        return guestItems;
    }

    /**
     * Action text and colour are fixed reward values here, while buildActivityGiftItem takes them
     * from the attachment.
     */
    public static RewardInfo buildRewardItem(RewardAttachment ra) {
        RewardInfo rewardInfo = new RewardInfo();
        rewardInfo.setUserId(ra.UserId);
        rewardInfo.setAvatar(ra.Avatar);
        rewardInfo.setNickName(ra.NickName);
        rewardInfo.setToUserId(ra.ToUserId);
        rewardInfo.setToNickName(ra.ToUserNickName);
        rewardInfo.setActionText(ResourceUtils.getString(R.string.text_reward));
        rewardInfo.setActionTextColor(ResourceUtils.getColor(R.color.mainChatRoomGiveTextColor));
        rewardInfo.setComboCount(ra.getComboHitCount());
        rewardInfo.setGiftCount(ra.getGiftCount());
        rewardInfo.setGiftIcon(ra.GiftStaticUrl);
        rewardInfo.setAnimationGifUrl(ra.AnimationGifUrl);
        rewardInfo.setAnimationApngUrl(ra.AnimationApngUrl);
        return rewardInfo;
    }

    /**
     * The attachment supplies its own action text and colour; the resource give colour is passed
     * to parseColor as the default. Combo and present counts go through NumberConvertUtils.toInt.
     * No static gift URL or GIF animation is set, only the APNG one.
     */
    public static RewardInfo buildActivityGiftItem(RoomActivityGiftAttachment ga) {
        RewardInfo rewardInfo = new RewardInfo();
        rewardInfo.setUserId(ga.getFromUserId());
        rewardInfo.setAvatar(ga.getFromAvatar());
        rewardInfo.setNickName(ga.getFromNickName());
        rewardInfo.setToUserId(ga.getToUserId());
        rewardInfo.setActionText(ga.getActionText());
        rewardInfo.setToNickName(ga.getToNickName());
        rewardInfo.setShowFlyView(ga.showFlyView());
        rewardInfo.setActionTextColor(ColorUtils.parseColor(ga.getActionTextColor(), ResourceUtils.getColor(R.color.mainChatRoomGiveTextColor)));
        rewardInfo.setComboCount(NumberConvertUtils.toInt(ga.getComboHitCount()));
        rewardInfo.setGiftCount(NumberConvertUtils.toInt(ga.getPresentCount()));
        rewardInfo.setGiftIcon(ga.getPresentGoodsIcon());
        rewardInfo.setAnimationApngUrl(ga.getAnimationApngUrl());
        return rewardInfo;
    }

    /**
     * The sender's user id goes into the token field and the chosen user's id into selectToken.
     */
    public static BlindDateResult buildBlindDateResult(ChatRoomMessage2 message) {
        BlindDateResult result = new BlindDateResult();
        result.setAvatar(message.getAvatar());
        result.setNickname(message.getNickName());
        result.setSeatIndex(message.getSeatIndex());
        result.setToken(message.getUserId());
        result.setSelectAvatar(message.getSelectAvatar());
        result.setSelectToken(message.getSelectUserId());
        result.setSelectNickname(message.getSelectNickName());
        result.setSelectIndex(message.getSelectIndex());
        result.setInLove(message.getInLove());
        return result;
    }
}
