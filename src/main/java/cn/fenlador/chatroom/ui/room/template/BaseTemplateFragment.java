/*
 * Runs the shared chat-room screen: a scrolling message list, the host seat and the other seats,
 * queue indicators, and the dialogs and menus opened from them. Incoming messages go through
 * onMessagesReceived into a Handler, and handleMessage appends them, trims the list, and then
 * either schedules a scroll to the bottom or counts them as unread behind the new-message button.
 * Seat taps are routed by occupancy and the current user's role to the user card, the leave-seat
 * confirm, the manage menu or the join path, and most actions end in presenter calls. The scroll
 * listener and a touch listener share autoScroll and scrollState to tell user scrolls from
 * programmatic ones.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.view.banner.RecyclerViewBanner;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.config.ChatRoomMenuHelper;
import cn.fenlador.chatroom.config.ChatRoomPermissions;
import cn.fenlador.chatroom.config.DialogHelper;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomActivityModel;
import cn.fenlador.chatroom.entity.ChatroomUserCardModel;
import cn.fenlador.chatroom.entity.local.RewardGuestModel;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.im.attachment.RoomSeatFrameAttachment;
import cn.fenlador.chatroom.im.msg.BaseMessage;
import cn.fenlador.chatroom.model.ChatRoomRole;
import cn.fenlador.chatroom.model.RoomTool;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.SeatStatus;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.router.RouterNavigator;
import cn.fenlador.chatroom.ui.blacklist.ChatRoomBlackListActivity;
import cn.fenlador.chatroom.ui.dispatchorder.DispatchOrderActivity;
import cn.fenlador.chatroom.ui.dispatchorder.DispatchOrderDetailActivity;
import cn.fenlador.chatroom.ui.enqueue.CanUpSeatListDialog;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForUserDialog;
import cn.fenlador.chatroom.ui.gift.GiftDialog;
import cn.fenlador.chatroom.ui.hitegg.HitEggDialog;
import cn.fenlador.chatroom.ui.input.RoomInputPanel;
import cn.fenlador.chatroom.ui.message.RoomMessageAdapter;
import cn.fenlador.chatroom.ui.onlinelist.OnlineListDialog;
import cn.fenlador.chatroom.ui.ranklist.RoomRankListActivity;
import cn.fenlador.chatroom.ui.room.ChatRoomActivity;
import cn.fenlador.chatroom.ui.room.ChatRoomMessageManager;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;
import cn.fenlador.chatroom.ui.room.RoomPresenterView;
import cn.fenlador.chatroom.ui.room.RoomViewContract;
import cn.fenlador.chatroom.ui.skewer.RockSkewerDialog;
import cn.fenlador.chatroom.ui.tool.AnnouncementDialog;
import cn.fenlador.chatroom.ui.tool.ApplyUpSeatDialog;
import cn.fenlador.chatroom.ui.tool.InputDialog;
import cn.fenlador.chatroom.ui.tool.PasswordSettingDialog;
import cn.fenlador.chatroom.ui.tool.RoomToolsAndEmojiDialog;
import cn.fenlador.chatroom.ui.tool.RoomUserInfoDialog;
import cn.fenlador.chatroom.ui.tool.admin.AdminSettingDialog;
import cn.fenlador.chatroom.ui.tool.hostsetting.HostSettingActivity;
import cn.fenlador.chatroom.widget.AlphaButton;
import cn.fenlador.chatroom.widget.SeatView;
import cn.fenlador.res.ApiConstants;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenlador.music.playlist.PlayListFragment;
import com.fenlador.ui.baseadapter.ItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as its own Handler.Callback, so message batches and delayed scrolls posted to handler
 * come back through handleMessage.
 */
public abstract class BaseTemplateFragment extends BaseFragment implements RoomPresenterView, Handler.Callback {

    /**
     * Taken from the hosting ChatRoomActivity in initPresenter. Several paths check it for null,
     * but the menu and dialog callbacks call it directly, so those paths assume it was set.
     */
    protected RoomViewContract presenter;

    @BindView(R2.id.banner_activity) RecyclerViewBanner bannerActivity;
    @BindView(R2.id.btnQueue) AlphaButton btnQueue;
    @BindView(R2.id.btn_new_msg_coming) Button btnNewMsgComing;
    @BindView(R2.id.ivHitEgg) ImageView ivHitEgg;
    @BindView(R2.id.ivSkewer) ImageView ivSkewer;
    @BindView(R2.id.ivTool) AlphaButton ivTool;
    @BindView(R2.id.ilBottom) View ilBottom;
    @BindView(R2.id.rcvRoomMsgList) RecyclerView rcvRoomMsgList;
    @BindView(R2.id.clRoot) ConstraintLayout clRoot;
    @BindView(R2.id.txvNotifyCount) TextView txvNotifyCount;

    /**
     * hostSeat and seatViews are read throughout but not assigned in this class. Both must hold
     * views before any seat method runs; collectSeatGuests, removeSeatUser and refreshMuteState
     * dereference hostSeat without a null check.
     */
    SeatView hostSeat;
    /**
     * Indexed by seat index. updateSeatProgress, startSeatProgress and refreshMuteState use the
     * index directly, so it must lie in 0..size-1; isValidSeatIndex is the range test.
     */
    List<SeatView> seatViews;

    /**
     * Created in parseIntent and set to null in onDestroyView, so posting works only between those
     * two calls.
     */
    protected Handler handler;
    private RoomMessageAdapter messageAdapter;
    private LinearLayoutManager messageLayoutManager;
    private InputDialog inputDialog;
    private ApplyUpSeatDialog applyUpSeatDialog;
    private GiftDialog giftDialog;

    UpSeatButtonStatus upSeatStatus = UpSeatButtonStatus.SeatUp;
    /**
     * 已选中的麦位
     */
    int selectedSeatIndex = -1;
    /**
     * 当前是否在房主坐上
     */
    boolean onHostSeat = false;

    /**
     * 消息列表是否位于底部, 并自动滚动到底部
     */
    private boolean autoScroll = true;
    /**
     * Cleared after the first non-empty batch, so the first batch jumps straight to the bottom
     * instead of animating.
     */
    private boolean firstLoad = true;
    /**
     * Running count of messages that arrived while the list was not following;
     * updateNewMsgButton(0) resets it.
     */
    private int unreadCount = 0;
    /**
     * Handler what codes: one carries a message batch in obj, the other asks for a scroll to the
     * bottom.
     */
    private static final int MSG_NOTIFY_MESSAGE = 10001;
    private static final int MSG_SCROLL_BOTTOM = 10002;
    /**
     * Batches that arrive within this window share one scroll, because scheduleScrollToBottom
     * skips posting while a scroll message is already queued.
     */
    private static final int SCROLL_BOTTOM_DELAY = 300; // ms

    /**
     * 根据滚动位置决定是否自动跟随新消息
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Recomputed on every scroll state change. At the end of the list, following is always
            // turned back on; elsewhere it depends on whether a touch was recorded.
            super.onScrollStateChanged(recyclerView, newState);
            // A scroll callback can arrive after the fragment is detached, when updateNewMsgButton
            // and the layout manager should not be touched.
            if (!isAdded()) {
                return;
            }
            autoScroll = isAtBottom();
            if (recyclerView.canScrollVertically(1)) {
                // The list can still scroll down, so it is not at the end. If the last recorded
                // touch action is not DOWN, MOVE or UP, the scroll is treated as programmatic and
                // following stays on even though the last item is not visible yet.
                if (!isScrollSettled()) {
                    autoScroll = true;
                }
            } else {
                // Reaching the end resets the touch record to CANCEL. The next programmatic scroll
                // therefore does not count as a user scroll, and the unread button is hidden.
                scrollState = MotionEvent.ACTION_CANCEL;
                autoScroll = true;
                updateNewMsgButton(0);
            }
        }
    };
    /**
     * Bottom position used by the previous scroll message. -1 means no scroll has run yet, and the
     * first scroll message adopts its own value.
     */
    private int lastBottomPosition = -1;
    /**
     * Last touch action seen on the list. It starts as CANCEL, meaning no user touch.
     */
    private int scrollState = MotionEvent.ACTION_CANCEL;

    /**
     * Shared listener for the seat views: an avatar tap goes to onSeatAction, and a charm tap goes
     * to the clear-crystal confirm.
     */
    SeatView.SeatClickListener seatClickListener = new SeatView.SeatClickListener() {
        @Override
        public void onIconClick(SeatView seat) {
            onSeatAction(seat);
        }

        @Override
        public void onCharmClick(final SeatView seat) {
            confirmClearCrystal(seat);
        }
    };

    /**
     * True when the last visible row is at or past the adapter's bottom data position. For
     * example, a bottom of 49 with row 49 visible counts as at the bottom.
     */
    private boolean isAtBottom() {
        int lastPosition = messageLayoutManager.findLastVisibleItemPosition();
        return lastPosition >= messageAdapter.getBottomDataPosition();
    }

    /**
     * Despite the name, this is true while the last recorded touch is DOWN, MOVE or UP, that is,
     * when the user has touched the list since it last reached the end.
     */
    private boolean isScrollSettled() {
        return scrollState == MotionEvent.ACTION_DOWN
                || scrollState == MotionEvent.ACTION_MOVE
                || scrollState == MotionEvent.ACTION_UP;
    }

    /**
     * Coalesces scroll requests: while one MSG_SCROLL_BOTTOM is pending, further calls are
     * dropped, so a burst of batches causes a single scroll 300 ms after the first one.
     */
    private void scheduleScrollToBottom() {
        if (handler.hasMessages(MSG_SCROLL_BOTTOM)) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_SCROLL_BOTTOM, SCROLL_BOTTOM_DELAY);
    }

    private void showMusicPlaylist() {
        new PlayListFragment().show(getFragmentManager());
    }

    protected enum UpSeatButtonStatus {
        SeatUp, SeatDown
    }

    /**
     * A tap on the user's own seat asks to leave it after a confirm. A tap on anyone else's seat
     * loads that user's card, which comes back through showUserCard.
     */
    private void onSeatUserClicked(SeatView seat) {
        if (ChatRoomUserUtils.isCurrentUser(seat.getUserId())) {
            confirmDownSeat(true);
        } else {
            if (presenter != null) {
                presenter.loadUserCard(seat.getUserId());
            }
        }
    }

    /**
     * Only reached for empty seats when the user is neither operator nor presiding. Roles allowed
     * to send messages may request an IDLE seat, Enqueue users see their queue dialog, and any
     * other role gets no response.
     */
    private void onSeatEmptyClicked(SeatView seat) {
        ChatRoomRole role = ChatRoomPresenter2.getInstance().getRole();
        if (ChatRoomPermissions.canSendMessage(role)) {
            if (seat.getSeatStatus() == SeatStatus.IDLE) {
                requestUpSeat(seat.getSeatRole(), seat.getSeatIndex());
            }
        } else if (role == ChatRoomRole.Enqueue) {
            if (presenter != null) {
                EnqueueListForUserDialog.newInstance(presenter).show(getFragmentManager());
            }
        }
    }

    /**
     * Each menu action maps to one presenter call on this seat's index. Only the countdown start
     * goes through the duration picker first, and host placement opens a list of users who can be
     * put on this seat.
     */
    private void showSeatManageMenu(SeatView seat) {
        ChatRoomMenuHelper.getInstance().createSeatMenu(seat, new ChatRoomMenuHelper.SeatActionCallback() {
            @Override
            public void onStartCountdown(SeatView seat) {
                showSeatDurationPicker(seat);
            }

            @Override
            public void onStopCountdown(SeatView seat) {
                presenter.stopSeatCountdown(seat.getSeatIndex());
            }

            @Override
            public void onMuteSeat(SeatView seat) {
                presenter.muteSeat(seat.getSeatIndex());
            }

            @Override
            public void onUnmuteSeat(SeatView seat) {
                presenter.unmuteSeat(seat.getSeatIndex());
            }

            @Override
            public void onLockSeat(SeatView seat) {
                presenter.lockSeat(seat.getSeatIndex());
            }

            @Override
            public void onOpenSeat(SeatView seat) {
                presenter.openSeat(seat.getSeatIndex());
            }

            @Override
            public void onUpSeatByHost() {
                CanUpSeatListDialog.newInstance(presenter, seat.getSeatRole(), seat.getSeatIndex())
                        .show(BaseTemplateFragment.this.getFragmentManager());
            }
        }).show(getFragmentManager());
    }

    /**
     * The picker returns a duration in seconds, which is passed on as the countdown length. The
     * isAdded check drops the choice if the fragment left its activity while the menu was open.
     */
    private void showSeatDurationPicker(SeatView seat) {
        ChatRoomMenuHelper.getInstance().createCountdownMenu(timeInSeconds -> {
            if (!isAdded()) {
                return;
            }
            presenter.startSeatCountdown(seat.getSeatIndex(), timeInSeconds);
        }).show(getFragmentManager());
    }

    /**
     * Pushes the audio controller's current mute flag to whichever seat the user sits on: the host
     * seat when onHostSeat is set, otherwise the selected seat. Nothing happens when
     * selectedSeatIndex is -1.
     */
    protected void refreshMuteState() {
        if (onHostSeat) {
            hostSeat.setMicActive(RoomUtils.getAudioController().isMute());
        } else {
            if (selectedSeatIndex >= 0) {

                seatViews.get(selectedSeatIndex).setMicActive(RoomUtils.getAudioController().isMute());
            }
        }
    }

    /**
     * The parameter shadows the field. Any value of 0 or less also resets the field to 0 and hides
     * the button, while a positive value shows it with that count.
     */
    private void updateNewMsgButton(int unreadCount) {
        if (!isAdded()) {
            return;
        }
        if (btnNewMsgComing == null) {
            return;
        }
        if (unreadCount > 0) {
            btnNewMsgComing.setVisibility(View.VISIBLE);
            btnNewMsgComing.setText(ResourceUtils.getString(R.string.new_msg_tip, unreadCount));
        } else {
            this.unreadCount = 0;
            btnNewMsgComing.setText("");
            btnNewMsgComing.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.incAnnouncement)
    public void onAnnouncementClicked() {
        AnnouncementDialog.newInstance().show(getChildFragmentManager());
    }

    @OnClick(R2.id.ivChat)
    public void onChatClicked() {
        RoomInputPanel.start(getContext(), true);
    }

    @OnClick(R2.id.iv_emoji)
    public void onEmojiClicked() {
        RoomInputPanel.start(getContext(), false);
    }

    @OnClick(R2.id.btn_new_msg_coming)
    public void onScrollToBottom() {
        // A tap jumps to the bottom instantly rather than animating, and turns following back on
        // so later batches scroll as well.
        autoScroll = true;
        rcvRoomMsgList.scrollToPosition(messageAdapter.getBottomDataPosition());
        updateNewMsgButton(0);
    }

    @OnClick(R2.id.ivTool)
    public void onToolOrEmojiClicked() {
        // Each tool action opens its own screen or dialog. CLEAR_CHARM asks for confirmation first
        // and passes an empty user id to the presenter, which resetSeatCharm treats as every seat.
        RoomToolsAndEmojiDialog.newInstance(action -> {
            switch (action) {
                case CLEAR_CHARM:
                    DialogHelper.showConfirm(getContext(), "确定要重置魅力值吗", (dialog, which) -> {
                        presenter.clearCharm(RoomUtils.getChatroomId(), "");
                    });
                    break;
                case SET_ADMIN:
                    AdminSettingDialog.newInstance().show(getFragmentManager());
                    break;
                case SET_HOST:
                    HostSettingActivity.start(getContext());
                    break;
                case ONLINE_LIST:
                    OnlineListDialog.newInstance(presenter).show(getFragmentManager());
                    break;
                case BLACK_LIST:
                    ChatRoomBlackListActivity.start(getContext());
                    break;
                case ROOM_PASSWORD:
                    PasswordSettingDialog.newInstance().show(getFragmentManager());
                    break;
                case MY_PACKAGE: {
                    String url = ApiConstants.StaticWeb.My_Package.getUrl();
                    ARouter.getInstance().build(url).navigation(getContext());
                    break;
                }
                case MUSIC:
                    showMusicPlaylist();
                    break;
                case DISPATCH_ORDER:
                    // With no current order id, the dispatch-order creation screen opens; with
                    // one, its detail screen opens.
                    if (TextUtils.isEmpty(RoomUtils.getCurrentOrderId())) {
                        DispatchOrderActivity.start(getContext(), RoomUtils.getChatroomId());
                    } else {
                        DispatchOrderDetailActivity.start(getContext(), RoomUtils.getChatroomId());
                    }
                    break;
                default:
                    break;
            }
        }).show(getFragmentManager());
    }

    @Override
    protected void parseIntent(Bundle savedInstanceState) {
        // The Handler binds to the looper of the thread running parseIntent, and handleMessage
        // later runs on that same looper.
        handler = new Handler(this);
    }

    @Override
    protected void initPresenter() {

        // getActivity is cast to ChatRoomActivity, so this fragment must be hosted by that
        // activity; the isAdded guard keeps the call from running with no activity attached.
        if (!isAdded()) {
            return;
        }

        presenter = ((ChatRoomActivity) getActivity()).getPresenter();
        if (this.presenter == null) {
            return;
        }
        // Attaching this fragment as the view lets the presenter call the RoomPresenterView
        // methods below, such as onMessagesReceived and showUserCard.
        this.presenter.attachView(this);
    }

    @Override
    protected void initView() {
        // Both entry buttons read RoomUtils.getRoomInfo(), so they are wired only once room info
        // is ready.
        if (!RoomUtils.isRoomInfoReady()) {
            return;
        }
        initSkewerEntry();
        initHitEggEntry();
    }

    protected void hideSkewerButton() {
        if (ivSkewer.getVisibility() != View.GONE) {
            ivSkewer.setVisibility(View.GONE);
        }
    }

    void initRecyclerView() {
        // The layout manager overrides only smooth scrolling. Jumps through scrollToPosition are
        // not affected.
        messageLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(BaseTemplateFragment.this.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel
                                    (DisplayMetrics displayMetrics) {
                                // Milliseconds per pixel: 200 per inch of screen. At 400 dpi that
                                // gives 0.5 ms per pixel, so a 1000 px scroll takes about half a
                                // second.
                                return 200f / displayMetrics.densityDpi;
                            }

                            @Override
                            protected int getVerticalSnapPreference() {
                                // Aligns the target message's bottom edge with the bottom of the
                                // list when the scroll ends.
                                return LinearSmoothScroller.SNAP_TO_END;
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        // messageAdapter is created here, and onActivityCreated, isAtBottom, handleMessage and
        // onResume all use it, so this must run before them.
        messageAdapter = new RoomMessageAdapter(null);
        messageAdapter.openLoadAnimation(3);
        rcvRoomMsgList.addItemDecoration(new ItemDecoration(0, ResourceUtils.getDimension(R.dimen.dp_6)));
        rcvRoomMsgList.setLayoutManager(messageLayoutManager);
        rcvRoomMsgList.setAdapter(messageAdapter);
        rcvRoomMsgList.addOnScrollListener(scrollListener);
        // Records every touch action for the scroll listener. Returning false leaves the event to
        // the RecyclerView, so normal scrolling is unchanged.
        rcvRoomMsgList.setOnTouchListener((v, event) -> {
            scrollState = event.getAction();
            return false;
        });
    }

    /**
     * The tool button appears only when the current permissions allow at least one room tool.
     */
    void updateToolButton() {
        List<RoomTool> tools = ChatRoomPermissions.getAvailableTools();
        if (tools.isEmpty()) {
            ivTool.setVisibility(View.GONE);
        } else {
            ivTool.setVisibility(View.VISIBLE);
            ivTool.setBackgroundResource(R.drawable.icon_chatroom_toolkit);
        }
    }

    /**
     * Refreshes the open gift dialog's list of seated guests. The dismiss listeners null
     * giftDialog, so a closed dialog is skipped.
     */
    void refreshGiftDialog() {
        if (giftDialog != null && giftDialog.isVisible()) {
            giftDialog.updateRewardGuests(collectSeatGuests());
        }
    }

    /**
     * The mute flag is read from the audio controller but written through the message manager. For
     * example, if the user is unmuted, setMuted(true) is called. Unmuting is refused with a toast
     * when the message manager also reports a mute.
     */
    void toggleMute() {
        if (!RoomUtils.isRoomInfoReady()) {
            return;
        }

        boolean mute = RoomUtils.getAudioController().isMute();
        if (mute && ChatRoomMessageManager.getInstance().isMuted()) {
            ToastUtils.showToastResId(R.string.seat_muted);
        } else {
            ChatRoomMessageManager.getInstance().setMuted(!mute);
        }
    }

    /**
     * Opens the gift dialog with every occupied seat as a possible recipient. The dismiss listener
     * clears the field, so refreshGiftDialog and onStop see only a live dialog.
     */
    void showGiftDialog() {
        if (!isAdded()) {
            return;
        }
        if (!RoomUtils.isRoomInfoReady()) {
            return;
        }
        giftDialog = GiftDialog.newInstance(presenter, collectSeatGuests());
        giftDialog.setOnDismissListener(dialog -> giftDialog = null);
        giftDialog.show(getParentFragmentManager());
    }

    /**
     * Same dialog, but targeted at the user from the card instead of the seated guests, using the
     * card's id, nickname and avatar.
     */
    protected void showGiftDialogForUser(ChatroomUserCardModel model) {
        String userId = model.UserId;
        String nickName = model.NickName;
        String avatar = model.Avatar;
        giftDialog = GiftDialog.newInstance(presenter, userId, nickName, avatar);
        giftDialog.setOnDismissListener(dialog -> giftDialog = null);
        giftDialog.show(getParentFragmentManager());
    }

    /**
     * Guest order is the host seat first, then the other seats in list order, and only occupied
     * seats are included. Each seat view's model is given the view's seat number before the
     * template-specific reward guests are built.
     */
    private List<RewardGuestModel> collectSeatGuests() {
        List<SeatModel> seats = new ArrayList<>();
        if (hostSeat.isOccupied()) {
            SeatModel seat = hostSeat.getSeatModel();
            seat.setSeatNumber(hostSeat.getSeatNumber());
            seats.add(seat);
        }
        for (SeatView seatView : seatViews) {
            if (seatView.isOccupied()) {
                SeatModel seat = seatView.getSeatModel();
                seat.setSeatNumber(seatView.getSeatNumber());
                seats.add(seat);
            }
        }
        return RoomUtils.buildRewardGuests(RoomUtils.getRoomTemplate(), seats);
    }

    void openRankList() {
        RoomRankListActivity.Companion.start(getContext());
    }

    /**
     * Shows the skewer button at most once. A visible button returns early, and an empty icon URL
     * leaves it hidden.
     */
    protected void updateSkewerButton() {
        if (ivSkewer.getVisibility() == View.VISIBLE) {
            return;
        }
        String url = RoomUtils.getRoomInfo().SkewerBtnIcon;
        if (!TextUtils.isEmpty(url)) {
            ivSkewer.setVisibility(View.VISIBLE);
            ChatImageHelper.displayWithPlaceholder(url, ivSkewer, 0);
        }
    }

    private void initSkewerEntry() {
        ivSkewer.setOnClickListener(view -> new RockSkewerDialog().show(getFragmentManager()));
    }

    /**
     * The hit-egg button is shown and made clickable only when room info provides an icon URL.
     * Otherwise it keeps its layout visibility.
     */
    private void initHitEggEntry() {
        String url = RoomUtils.getRoomInfo().HiteggBtnIcon;
        if (!TextUtils.isEmpty(url)) {
            ivHitEgg.setVisibility(View.VISIBLE);
            ChatImageHelper.displayCircleDefault(url, ivHitEgg);
            ivHitEgg.setOnClickListener((view) -> {
                HitEggDialog.newInstance().show(getFragmentManager());
            });
        }
    }

    @Override
    public boolean isActive() {
        // The presenter can use this to skip view updates once the fragment is detached.
        return isAdded();
    }

    @Override
    public void updateSeatProgress(int seatIndex, int seconds) {
        // seatIndex goes straight into seatViews, so an index outside 0..size-1 throws.
        seatViews.get(seatIndex).updateProgress(seconds);
    }

    @Override
    public void startSeatProgress(int seatIndex, int time) {
        seatViews.get(seatIndex).setMaxProgress(time);
    }

    @Override
    public void showQueuePosition(int position) {
        // Shows the user's own place in the queue as the button text.
        btnQueue.setText(String.valueOf(position));
    }

    @Override
    public void showQueueSize(int queueSize) {
        // A queue size of 0 or less switches to the host queue icon and clears the text; a
        // positive size shows the count on the other icon.
        btnQueue.setBackgroundResource(queueSize > 0 ? R.drawable.audio_chat_room_queue : R.drawable.icon_chatroom_host_queue);
        btnQueue.setText(queueSize > 0 ? String.valueOf(queueSize) : "");
    }

    @Override
    public void showQueueBadge(int count) {
        // A count of zero or below hides the badge instead of showing 0.
        if (count <= 0) {
            txvNotifyCount.setVisibility(View.GONE);
        } else {
            txvNotifyCount.setVisibility(View.VISIBLE);
            txvNotifyCount.setText(String.valueOf(count));
        }
    }

    @Override
    public void resetSeatCharm(String userId) {
        // An empty user id resets the host seat and every occupied seat. Otherwise only the seat
        // holding that user is reset, with the host seat checked first because findSeatByUserId
        // does not search it.
        if (TextUtils.isEmpty(userId)) {
            if (hostSeat != null) {
                hostSeat.setCharm(0);
            }
            for (SeatView seat : seatViews) {
                if (seat.isOccupied()) {
                    seat.setCharm(0);
                }
            }
        } else {
            if (hostSeat != null && TextUtils.equals(hostSeat.getUserId(), userId)) {
                hostSeat.setCharm(0);
            } else {
                SeatView seat = findSeatByUserId(userId);
                if (seat == null) {
                    return;
                }
                seat.setCharm(0);
            }
        }
    }

    @Override
    public void showUserSpeaking(String userId) {
        // For a user id, the ripple starts on the host seat if that user holds it, else on the
        // first regular seat holding them; with no match, nothing happens.
        removeSeatUser(userId);
    }

    @Override
    public void showSeatFrame(RoomSeatFrameAttachment attachment) {
        // Only regular seats are searched, and only an occupied one is updated. When the
        // attachment does not ask for a decoration, null is passed to clear the frame.
        SeatView seat = findSeatByUserId(attachment.getUserId());
        if (seat == null || !seat.isOccupied()) {
            return;
        }
        seat.setFrame(attachment.isSetAvatarDecoration() ? attachment.getAvatarDecoration() : null);
    }

    private void removeSeatUser(String userId) {
        if (hostSeat.isUserInSeat(userId)) {
            hostSeat.startRipple();
        } else {
            for (SeatView seat : seatViews) {
                if (seat.isUserInSeat(userId)) {
                    seat.startRipple();
                    break;
                }
            }
        }
    }

    /**
     * 根据userId查找麦位
     *
     * @return SeatView
     */
    SeatView findSeatByUserId(String userId) {
        // An empty id returns null at once, so empty seats are never matched. The host seat is not
        // part of seatViews and is never returned.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        for (SeatView seat : seatViews) {
            if (seat.isUserInSeat(userId)) {
                return seat;
            }
        }
        return null;
    }

    protected void onSeatAction(SeatView seat) {
        // An occupied seat opens the user's card, or the leave-seat confirm for the current user.
        // An empty seat gives operators and the presiding host the manage menu and sends everyone
        // else down the join path.
        boolean hasHost = RoomUtils.isCurrentUserOperator() || RoomUtils.isCurrentUserPresiding();
        // hasHost is ignored for occupied seats, so operators also open the user card or
        // leave-seat confirm there.
        if (seat.isOccupied()) {
            onSeatUserClicked(seat);
        } else if (hasHost) {
            showSeatManageMenu(seat);
        } else {
            onSeatEmptyClicked(seat);
        }
    }

    /**
     * The room owner always gets the host-seat menu, whether or not the seat is taken. Other users
     * load the occupant's card, or request an anchor seat when the host seat is empty.
     */
    protected void onHostSeatClicked(SeatView seat) {
        if (RoomUtils.isCurrentRoomOwner()) {
            ChatRoomMenuHelper.getInstance().createUserSelectMenu(new ChatRoomMenuHelper.UserSelectCallback() {
                @Override
                public void onSelectHost() {
                    HostSettingActivity.start(BaseTemplateFragment.this.getContext());
                }

                @Override
                public void onUpSelf() {
                    presenter.requestAnySeat(SeatRole.ANCHOR);
                }

                @Override
                public void onDownUser(String userId) {
                    presenter.cancelPresider(userId);
                }
            }).show(getFragmentManager());
        } else if (seat.isOccupied()) {
            presenter.loadUserCard(seat.getUserId());
        } else {
            presenter.requestAnySeat(SeatRole.ANCHOR);
        }
    }

    /**
     * With showUI false, the seat is left at once with no prompt.
     */
    protected void confirmDownSeat(boolean showUI) {
        if (showUI) {
            DialogHelper.showConfirmDialog(getContext(), ResourceUtils.getString(R.string.down_seat_confirm), (dialog, which) -> {
                if (presenter != null) {
                    presenter.leaveSeat();
                }
            });
        } else {
            if (presenter != null) {
                presenter.leaveSeat();
            }
        }
    }

    void confirmClearCrystal(final SeatView seat) {
        // Only operators get the confirm; for anyone else, a charm tap does nothing. The confirm
        // clears the charm for this seat's user only.
        if (RoomUtils.isCurrentUserOperator() && presenter != null) {
            DialogHelper.showConfirm(getContext(), "清空 [" + seat.getSeatModel().getNickName() + "] 的晶石",
                    (dialog, which) -> {
                        presenter.clearCharm(RoomUtils.getChatroomId(), seat.getUserId());
                    });
        }
    }

    private void showRoomUserInfoDialog(ChatroomUserCardModel model) {
        boolean presiding = RoomUtils.isPresidingUser(model.UserId);
        boolean micClosed = false;
        boolean hasProgress = false;
        int seatIndex = -1;

        // Seat details are looked up only for the presiding user. Everyone else's card gets no
        // voice, no progress and seat index -1.
        if (presiding) {
            SeatView seat = findSeatByUserId(model.UserId);
            if (seat != null) {
                micClosed = seat.isMicClosed();
                seatIndex = seat.getSeatIndex();
                hasProgress = seat.hasProgress();
            }
        }

        RoomUserInfoDialog dialog = RoomUserInfoDialog.newInstance(model, micClosed, seatIndex, hasProgress);
        // The callbacks look up the seat again at click time, so a user who has left their seat by
        // then makes the seat actions return without effect.
        dialog.setCallback(new RoomUserInfoDialog.Callback2() {
            @Override
            public void setMuteVoice(String uid, boolean showVoice) {
                SeatView seat = findSeatByUserId(uid);
                if (seat == null) {
                    return;
                }
                if (showVoice) {
                    // showVoice true unmutes the user's seat and false mutes it; both act on the
                    // seat index, not the user id.
                    presenter.unmuteSeat(seat.getSeatIndex());
                } else {
                    presenter.muteSeat(seat.getSeatIndex());
                }
            }

            @Override
            public void onReward() {
                showGiftDialogForUser(model);
            }

            @Override
            public void toHome(String userId) {
                // Opening the homepage or order page leaves the room screen, so the floating room
                // window is shown alongside it.
                RouterNavigator.openHomepage(getContext(), userId);
                RoomUtils.showFloatWindow(getContext(), true);
            }

            @Override
            public void createOrder(String userId) {
                RouterNavigator.openOrderCreate(getContext(), userId, RoomUtils.getChatroomId(), RoomUtils.getCurrentOrderId());
                RoomUtils.showFloatWindow(getContext(), true);
            }

            @Override
            public void kickOutRoom(String userId) {
                presenter.kickOutUser(userId);
            }

            @Override
            public void lockSeat(String userId) {
                SeatView seat = findSeatByUserId(userId);
                if (seat == null) {
                    return;
                }
                presenter.lockSeat(seat.getSeatIndex());
            }

            @Override
            public void stopCountdown() {
                // Uses the card's user id rather than a callback argument, so the countdown acts
                // on the seat of the user the dialog was opened for.
                SeatView seat = findSeatByUserId(model.UserId);
                if (seat == null) {
                    return;
                }
                presenter.stopSeatCountdown(seat.getSeatIndex());
            }

            @Override
            public void makeUserLeaveSeat(String userId) {
                // Passes the target user id to a room info reload; nothing on the seat views
                // changes here.
                presenter.reloadRoomInfo(userId);
            }

            @Override
            public void startCountdown() {
                SeatView seat = findSeatByUserId(model.UserId);
                if (seat == null) {
                    return;
                }
                showSeatDurationPicker(seat);
            }
        });
        dialog.show(getParentFragmentManager());
    }

    private void showApplyUpSeat(SeatRole seatRole, int selectedSeatIndex) {
        // A dialog that is still added is reused rather than stacked. The confirm sends the same
        // seat request that free-seat rooms send directly.
        if (applyUpSeatDialog != null && applyUpSeatDialog.isAdded()) {
            return;
        }
        applyUpSeatDialog = new ApplyUpSeatDialog();
        applyUpSeatDialog.setApplyListener(view -> {
            if (presenter != null) {
                presenter.requestSeat(seatRole, selectedSeatIndex);
            }
        });
        applyUpSeatDialog.show(getChildFragmentManager());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tapping a message loads the user card for the id its title holds. The size check drops
        // taps on positions past the data, and an empty title is ignored.
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= adapter.getData().size()) {
                return;
            }

            String userId = ((BaseMessage) adapter.getData().get(position)).getTitle();
            if (!TextUtils.isEmpty(userId)) {
                presenter.loadUserCard(userId);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Batches come from onMessagesReceived as the Handler's obj.
        if (msg.what == MSG_NOTIFY_MESSAGE) {
            @SuppressWarnings("unchecked")
            List<BaseMessage> messages = (List<BaseMessage>) msg.obj;
            List<BaseMessage> data = messageAdapter.getData();
            int totalSize = data.size() + messages.size();
            // When the total would pass 200, the batch is appended and the oldest 100 are removed.
            // For example, 180 existing plus 30 new gives 210, trimmed to 110. Because the total
            // exceeds 200, at least 100 items are always there to remove.
            if (totalSize > 200) {
                data.addAll(messages);
                data.subList(0, 100).clear();
                messageAdapter.notifyDataSetChanged();
            } else {
                messageAdapter.addData(messages);
            }

            // While following, one coalesced scroll is scheduled. Otherwise the batch size is
            // added to the unread count shown on the button.
            if (autoScroll) {
                scheduleScrollToBottom();
            } else {
                unreadCount += messages.size();
                updateNewMsgButton(unreadCount);
            }

            // totalSize counts the list before trimming, so any non-empty first batch triggers
            // this one-time jump.
            if (firstLoad && totalSize > 0) {
                firstLoad = false;
                rcvRoomMsgList.scrollToPosition(messageAdapter.getBottomDataPosition());
            }
        } else if (msg.what == MSG_SCROLL_BOTTOM) {
            int bottomPosition = messageAdapter.getBottomDataPosition();
            if (lastBottomPosition == -1) {
                lastBottomPosition = bottomPosition;
            }
            // A bottom position lower than last time means trimming shrank the list, for example
            // from 209 to 109. The list then jumps, since animating back up would scroll the wrong
            // way; growth animates instead.
            if (bottomPosition < lastBottomPosition) {
                rcvRoomMsgList.scrollToPosition(bottomPosition);
            } else {
                rcvRoomMsgList.smoothScrollToPosition(bottomPosition);
            }
            lastBottomPosition = bottomPosition;
        }
        // Returning true marks every message as handled, including unknown what codes.
        return true;
    }

    @Override
    public void onMessagesReceived(List<BaseMessage> messages) {
        // Callers on any thread are funnelled onto the handler's looper, so the adapter and
        // autoScroll are only touched there.
        handler.obtainMessage(MSG_NOTIFY_MESSAGE, messages).sendToTarget();
    }

    @Override
    protected void onFragmentFirstVisible() {
        if (this.presenter != null) {
            this.presenter.onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen animates to the newest message. With no data there is no bottom
        // to scroll to.
        if (messageAdapter.getData().isEmpty()) {
            return;
        }

        rcvRoomMsgList.smoothScrollToPosition(messageAdapter.getBottomDataPosition());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both dialogs are closed when the fragment stops, and the references are dropped so a
        // later refreshGiftDialog finds nothing.
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        if (giftDialog != null) {
            giftDialog.dismiss();
            giftDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        rcvRoomMsgList.removeOnScrollListener(scrollListener);
        // Clears queued batches and delayed scrolls so none reaches the list after its view is
        // destroyed; handler is not usable after this.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroyView();
    }

    /**
     * Super admins are stopped with a toast first. Radio rooms send the request directly once a
     * current room user id exists. Other rooms send it directly when free seating is on, and
     * otherwise go through the apply dialog.
     */
    protected void requestUpSeat(SeatRole seatRole, int selectedSeatIndex) {
        if (RoomUtils.isSuperAdminUser()) {
            ToastUtils.showToastResId(R.string.tip_super_manager_up_seat);
            return;
        }
        if (RoomUtils.isRadioRoom()) {
            if (TextUtils.isEmpty(RoomUtils.getCurrentRoomUserId())) {
                ToastUtils.showToastResId(R.string.tip_no_host);
                return;
            }
            if (presenter != null) {
                presenter.requestSeat(seatRole, selectedSeatIndex);
            }
        } else {
            if (RoomUtils.isFreeSeatEnabled()) {
                if (presenter != null) {
                    presenter.requestSeat(seatRole, selectedSeatIndex);
                }
            } else {
                showApplyUpSeat(seatRole, selectedSeatIndex);
            }
        }
    }

    /**
     * An index of -1 asks for a seat of that role without choosing a position.
     */
    void requestUpSeatAuto(SeatRole seatRole) {
        requestUpSeat(seatRole, -1);
    }

    @Override
    public void showActivities(List<ChatRoomActivityModel> activityList) {
        // A null or empty list leaves the banner in whatever state it was in.
        if (activityList == null || activityList.isEmpty()) {
            return;
        }
        RecyclerBannerAdapter adapter = new RecyclerBannerAdapter(getContext(), activityList);
        bannerActivity.setAdapter(adapter);
        bannerActivity.setBannerData(activityList);
        bannerActivity.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserCard(ChatroomUserCardModel model) {
        showRoomUserInfoDialog(model);
    }

    boolean isValidSeatIndex(int index) {
        // True only for 0..size-1. For example, with 8 seats, indexes 0 to 7 pass and -1 fails.
        return index >= 0 && index < seatViews.size();
    }
}
