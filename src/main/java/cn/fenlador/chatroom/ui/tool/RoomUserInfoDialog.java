/*
 * Shows a chat-room member's profile card as a dialog and offers follow, reward, home-page, order,
 * countdown and moderation actions on that member. A caller builds it with newInstance, which
 * fills in the card, mute and countdown state and seat index, and must also set a Callback2 before
 * showing it. initView decides from the current user's role which operation rows are visible, then
 * refreshes each button from the stored state. Follow, blacklist and text-mute requests are sent
 * to the server from here, while kick, seat, voice-mute, reward, countdown, home and order actions
 * are handed to the callback. Most actions dismiss the dialog afterwards.
 */
package cn.fenlador.chatroom.ui.tool;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.api.ChatRoomCommandApi;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.entity.ChatroomUserCardModel;
import cn.fenlador.chatroom.helper.ApiResultObserver;
import cn.fenlador.chatroom.config.ChatRoomPermissions;
import cn.fenlador.chatroom.config.ChatRoomState;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.ui.blacklist.BlackReasonDialog;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;
import cn.fenlador.chatroom.widget.UserInfoView;

import java.util.List;

public class RoomUserInfoDialog extends BaseDialogFragment {

    @BindView(R2.id.userInfoView) UserInfoView mUserInfoView;
    @BindView(R2.id.vvSplit) View mVvSplit;
    @BindView(R2.id.tvReportUser) TextView mTvReportUser;

    @BindView(R2.id.tvReward) Button tvReward;

    @BindView(R2.id.btnFollow) TextView mBtnFollow;
    @BindView(R2.id.tvToHome) Button tvToHome;

    // 房主操作
    @BindView(R2.id.llHostOperation) LinearLayout mLlHostOperation;
    @BindView(R2.id.btnMuteVoice) Button mBtnMuteVoice; // 禁麦

    // 管理和房主操作
    @BindView(R2.id.llCentre) LinearLayout mLlCentre; // 用户信息中间线性布局
    @BindView(R2.id.btnMuteMsg) Button mBtnMuteMsg; // 禁言
    @BindView(R2.id.btnKickOutRoom) Button mBtnKickOutRoom; // 踢出聊天室
    @BindView(R2.id.btnAddToBlack) Button mBtnAddToBlack; // 加到黑名单
    @BindView(R2.id.llAdminOperation) LinearLayout mLlAdminOperation; // 管理员操作集合

    // 座位操作
    @BindView(R2.id.btnMakeUserLeaveSeat) Button mBtnMakeUserLeaveSeat; // 抱下座位
    @BindView(R2.id.btnLockSeat) Button mBtnLockSeat; // 封座位
    @BindView(R2.id.seat_person_layout) LinearLayout mSeatPersonLayout;

    @BindView(R2.id.btnKickOutRoom1) Button mBtnKickOutRoom1; // 踢出聊天室
    @BindView(R2.id.btnAddToBlack1) Button mBtnAddToBlack1; // 加到黑名单
    @BindView(R2.id.seat_operate_layout) LinearLayout mSeatOperateLayout; // 座位操作集合

    @BindView(R2.id.viewSpace) View viewSpace; // 禁言按钮旁的间隔

    @BindView(R2.id.btnCountdown)
    Button btnCountdown;// 开始/结束倒计时
    @BindView(R2.id.layoutSkill)
    View layoutSkill; //技能layout
    @BindView(R2.id.tvCreateOrder)
    TextView tvCreateOrder; //创建订单
    @BindView(R2.id.tvSkillName)
    TextView tvSkillName;

    /**
     * Card data of the member shown. bindCard sets it and initView reads it, so bindCard must run
     * before the view is created.
     */
    private ChatroomUserCardModel userCard;
    /**
     * Voice-mute state supplied by the caller and never changed here. It only drives the host
     * button's label and the value sent on click.
     */
    private boolean voiceMuted;
    /**
     * Countdown state supplied by the caller and never flipped here. It picks both the button text
     * and which callback a click invokes.
     */
    private boolean countingDown;
    /**
     * Seat index forwarded to the text-mute requests. It stays -1 unless the caller passes one in:
     * newInstance(card, false, 3, false) sends 3.
     */
    private int seatIndex = -1;

    /**
     * Taken from the card in bindCard. Every request and callback in this class targets this id.
     */
    private String userId;

    private String nickName;

    /**
     * Follow state. It starts from the card and flips only after a follow or unfollow request
     * succeeds.
     */
    private boolean followed;

    /**
     * Host handlers. setCallback must be called before any button is clicked, because most
     * handlers call it without a null check.
     */
    private Callback2 callback;

    /**
     * Text-mute state. It stays false until the member lookup in updateMuteMsgButton returns, so a
     * click before then sends a mute request.
     */
    private boolean msgMuted = false;

    public void setCountingDown(boolean countingDown) {
        this.countingDown = countingDown;
    }

    public void setVoiceMuted(boolean voiceMuted) {
        this.voiceMuted = voiceMuted;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_simple_user_info;
    }

    @Override
    protected void initView() {
        mUserInfoView.bindCard(userCard);
        // Opens a full preview of the card's avatar in the enclosing fragment manager.
        mUserInfoView.setAvatarClickListener(v -> {
            // 预览图片
            ImagePreviewDialog.newInstance(userCard.Avatar).show(getFragmentManager());
        });

        // An operator sees the host row when the member is the presiding user, and the admin row
        // otherwise. A non-operator sees the admin row only when ChatRoomPermissions.isTextAllowed
        // passes for the member.
        if (RoomUtils.isCurrentUserOperator()) {
            if (RoomUtils.isPresidingUser(userId)) {
                mLlHostOperation.setVisibility(View.VISIBLE);
            } else {
                mLlAdminOperation.setVisibility(View.VISIBLE);
            }
        } else {
            if (ChatRoomPermissions.isTextAllowed(userId)) {
                mLlAdminOperation.setVisibility(View.VISIBLE);
            }
        }

        // These must run after the visibility choices above, because the voice- and text-mute
        // updates return early based on which row is visible.
        updateFollowButton();
        updateMuteVoiceButton();
        updateMuteMsgButton();
        updateSkillLayout();
        updateCountdownButton();
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    /**
     * Chooses by the state given at creation: true calls stopCountdown and false calls
     * startCountdown. The dialog closes straight after, so countingDown is never toggled.
     */
    @OnClick(R2.id.btnCountdown)
    public void onCountdownClicked() {
        if (countingDown) {
            callback.stopCountdown();
        } else {
            callback.startCountdown();
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Drops the host reference when the view goes away. Of the handlers, only the create-order
        // listener checks it for null.
        callback = null;
        super.onDestroyView();
    }

    /**
     * Both blacklist buttons start the same three-step flow: load reasons, record the blacklist
     * entry, then kick the member.
     */
    @OnClick({R2.id.btnAddToBlack, R2.id.btnAddToBlack1})
    public void onMBtnAddToBlackClicked() {
        loadBlackReasons(userId);
    }

    /**
     * Second step of blacklisting: records the member in the chat room's blacklist with the chosen
     * reason. Only on success does it go on to kick them via submitBlackAdd.
     */
    private void addToBlackList(String targetId, String reason) {
        register(ChatRoomApi.setChatroomBlackUser(RoomUtils.getChatroomId(), targetId, reason)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bool) {
                        submitBlackAdd(targetId);
                    }
                }));
    }

    /**
     * First step of blacklisting: fetches the reason list for the current room template's type.
     * Nothing is submitted until the reasons arrive.
     */
    private void loadBlackReasons(final String targetId) {
        register(ChatRoomApi.getChatroomBlackReasonList(RoomUtils.getRoomTemplate().getType())
                .subscribeWith(new ApiSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> reasons) {
                        showBlackReasons(targetId, reasons);
                    }
                }));
    }

    private void showBlackReasons(final String targetId, List<String> reasons) {
        // With no reasons (null or an empty list), the member is blacklisted at once with an empty
        // reason instead of opening the picker.
        if (reasons == null || reasons.isEmpty()) {
            addToBlackList(targetId, "");
            return;
        }

        // The picker is hosted by this dialog's child fragment manager. Whatever reason the user
        // selects continues into addToBlackList for the same member.
        BlackReasonDialog.newInstance(reasons, reason -> addToBlackList(targetId, reason))
                .show(getChildFragmentManager());
    }

    /**
     * Final step of blacklisting: kicks the member from the message room with the "black_add" tag.
     * The dialog dismisses whether the kick succeeds or fails.
     */
    private void submitBlackAdd(final String targetId) {
        register(RoomUtils.kickMember(RoomUtils.getMessageRoomId(), targetId, "black_add")
                .subscribeWith(new ApiResultObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismiss();
                    }
                }));
    }

    @OnClick(R2.id.btnFollow)
    public void onMBtnFollowClicked() {
        // The request is chosen from the current flag. The flag and the button change only in
        // onSuccess, so a failed request leaves both as they were, and the dialog stays open
        // either way.
        if (followed) {
            register(ChatRoomApi.unFollowUser(userId).subscribeWith(new ApiSubscriber<Boolean>() {
                @Override
                protected void onSuccess(Boolean result) {
                    followed = false;
                    updateFollowButton();
                }
            }));
        } else {
            register(ChatRoomApi.followUser(userId).subscribeWith(new ApiSubscriber<Boolean>() {
                @Override
                protected void onSuccess(Boolean result) {
                    followed = true;
                    updateFollowButton();
                }
            }));
        }
    }

    /**
     * Both kick buttons land here. Removal itself is left to the host.
     */
    @OnClick({R2.id.btnKickOutRoom, R2.id.btnKickOutRoom1})
    public void onMBtnKickOutRoomClicked() {
        callback.kickOutRoom(userId);
        dismiss();
    }

    @OnClick(R2.id.btnLockSeat)
    public void onMBtnLockSeatClicked() {
        callback.lockSeat(userId);
        dismiss();
    }

    @OnClick(R2.id.btnMakeUserLeaveSeat)
    public void onMBtnMakeUserLeaveSeatClicked() {
        callback.makeUserLeaveSeat(userId);
        dismiss();
    }

    @OnClick(R2.id.btnMuteMsg)
    public void onMBtnMuteMsgClicked() {
        // A true msgMuted sends cancelMuteUser and false sends muteUser, both with the stored
        // seatIndex. The dialog closes on success or failure without updating the button.
        if (msgMuted) {
            register(ChatRoomCommandApi.cancelMuteUser(RoomUtils.getChatroomId(), userId, seatIndex).subscribeWith(new ApiSubscriber<Boolean>() {
                @Override
                protected void onSuccess(Boolean result) {
                    dismiss();
                }

                @Override
                protected void onFailure(Throwable t) {
                    dismiss();
                }
            }));
        } else {
            register(ChatRoomCommandApi.muteUser(RoomUtils.getChatroomId(), userId, seatIndex).subscribeWith(new ApiSubscriber<Boolean>() {
                @Override
                protected void onSuccess(Boolean result) {
                    dismiss();
                }

                @Override
                protected void onFailure(Throwable t) {
                    dismiss();
                }
            }));
        }
    }

    @OnClick(R2.id.btnMuteVoice)
    public void onMBtnMuteVoiceClicked() {
        // Sends the opposite of the state given at creation: voiceMuted true asks the host to
        // unmute the member.
        callback.setMuteVoice(userId, !voiceMuted);
        dismiss();
    }

    @OnClick(R2.id.tvReward)
    public void onRewardClicked() {
        // Passes the member's id and nickname to the shared ChatRoomState before the host handles
        // the reward.
        ChatRoomState.getInstance().setLastMessage(userId);
        ChatRoomState.getInstance().clearLastMessage(nickName);
        callback.onReward();
        dismiss();
    }

    @OnClick(R2.id.tvToHome)
    public void onToHomeClicked() {
        callback.toHome(userId);
        dismiss();
    }

    /**
     * Copies the id and nickname out of the card and derives the follow flag: a MeFollowTa of "1"
     * gives true, and any other value, including null, gives false. The card is dereferenced here,
     * so it must not be null.
     */
    public void bindCard(ChatroomUserCardModel card) {
        this.userCard = card;
        userId = userCard.UserId;
        nickName = userCard.NickName;
        followed = "1".equals(userCard.MeFollowTa);
    }

    private void updateFollowButton() {
        // Followed shows the followed text, the description color and the added icon. Otherwise it
        // shows the follow text, the accent color and the add icon.
        mBtnFollow.setText(followed ? R.string.followed : R.string.follow);
        mBtnFollow.setTextColor(ResourceUtils.getColor(followed ? R.color.mainThemeDescriptionColor : R.color.colorAccent));

        int drawableId = followed ? R.drawable.icon_chatroom_usercard_added : R.drawable.icon_chatroom_usercard_add;
        mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    private void updateMuteVoiceButton() {

        // Skips the update unless initView made the host row visible, so admin and viewer cards
        // never touch this button.
        if (mLlHostOperation.getVisibility() != View.VISIBLE) return;

        // The label and icon describe the action a click would take: a muted member shows the
        // cancel-mute text with the open-sound icon.
        mBtnMuteVoice.setText(voiceMuted ? R.string.cancel_mute_voice : R.string.mute_voice);
        mBtnMuteVoice.setCompoundDrawablesWithIntrinsicBounds(0, voiceMuted ? R.drawable.icon_open_sound : R.drawable.icon_close_sound, 0, 0);
    }

    private void updateSkillLayout() {

        // With no skill names (null or empty), the skill row is hidden. Otherwise its order link
        // calls createOrder while a callback is still set, and dismisses either way.
        if (TextUtils.isEmpty(userCard.UserCardSkillNames)) {
            layoutSkill.setVisibility(View.GONE);
        } else {
            layoutSkill.setVisibility(View.VISIBLE);
            tvSkillName.setText(userCard.UserCardSkillNames);
            tvCreateOrder.setOnClickListener(v -> {
                if (callback != null) {
                    callback.createOrder(userId);
                }
                dismiss();
            });
        }
    }

    private void updateMuteMsgButton() {

        // Returns only when the admin row is GONE, so an INVISIBLE row would still trigger the
        // member lookup.
        if (mLlAdminOperation.getVisibility() == View.GONE) return;

        // Members on a seat lose the text-mute button and its spacer. For anyone else, the live
        // member record is fetched and its temporary-mute flag sets msgMuted, the label and the
        // icon.
        if (ChatRoomPresenter2.getInstance().isUserOnSeat(userId)) {
            mBtnMuteMsg.setVisibility(View.GONE);
            viewSpace.setVisibility(View.GONE);
        } else {
            register(RoomUtils.getChatRoomService().getMember(userId, true).subscribeWith(new ApiResultObserver<AudioChatRoomMember>() {
                @Override
                public void onNext(AudioChatRoomMember result) {
                    msgMuted = result.isTempMute();
                    mBtnMuteMsg.setText(msgMuted ? R.string.cancel_mute : R.string.mute);
                    mBtnMuteMsg.setCompoundDrawablesWithIntrinsicBounds(0, msgMuted ? R.drawable.btn_cancel_mute_msg : R.drawable.btn_mute_msg, 0, 0);
                }
            }));
        }
    }

    private void updateCountdownButton() {
        // Like the voice button, the text and icon name the action: while counting down, the
        // button offers to stop.
        btnCountdown.setText(ResourceUtils.getString(countingDown ? R.string.stop_countdown : R.string.start_countdown));
        int drawableId = countingDown ? R.drawable.icon_stop_countdown : R.drawable.icon_start_countdown;
        btnCountdown.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    /**
     * Builds the dialog with all the state initView needs already in place. The caller still has
     * to call setCallback.
     */
    public static RoomUserInfoDialog newInstance(ChatroomUserCardModel userCardModel, boolean voiceMuted, int seatIndex, boolean countingDown) {
        RoomUserInfoDialog dialog = new RoomUserInfoDialog();
        dialog.bindCard(userCardModel);
        dialog.setVoiceMuted(voiceMuted);
        dialog.setCountingDown(countingDown);
        dialog.setSeatIndex(seatIndex);
        return dialog;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Host-side handlers the dialog delegates to. Each is called just before the dialog dismisses
     * itself, and createOrder is called only while a callback is still set.
     */
    public interface Callback2 {

        /**
         * 踢出房间
         */
        void kickOutRoom(String userId);

        /**
         * 抱下麦
         */
        void makeUserLeaveSeat(String userId);

        /**
         * 设置禁麦状态
         */
        void setMuteVoice(String userId, boolean mute);

        /**
         * 打赏
         */
        void onReward();

        /**
         * 开始倒计时
         */
        void startCountdown();

        /**
         * 结束倒计时
         */
        void stopCountdown();

        /**
         * 封座位
         */
        void lockSeat(String userId);

        /**
         * 查看用户主页
         */
        void toHome(String userId);

        /**
         * 下单
         */
        void createOrder(String userId);
    }

}
