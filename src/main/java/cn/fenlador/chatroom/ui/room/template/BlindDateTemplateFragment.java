/*
 * Runs the blind-date room layout: one host seat plus eight performer seats, a section view that
 * moves through PREPARE, SELECTED and PUBLISH, and host-only action buttons that ask the presenter
 * to change section. The presenter calls back through the RoomUpdateListener and view methods to
 * bind seats, apply selections and results, and switch sections. Those callbacks update seat masks
 * from shared state: onHostSeat (the user holds the host seat), upSeatStatus (which seat button is
 * shown) and selectedSeatIndex (the user's own performer position, or -1). The action buttons and
 * the pairing animation come from ViewStubs that are inflated on first use, so both may be absent.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.local.BlindDateAnimationModel;
import cn.fenlador.chatroom.entity.local.BlindDateResult;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.helper.ChatRoomUtils;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForHostDialog;
import cn.fenlador.chatroom.ui.enqueue.EnqueueListForUserDialog;
import cn.fenlador.chatroom.ui.room.DateAnimationView;
import cn.fenlador.chatroom.ui.room.RoomUpdateListener;
import cn.fenlador.chatroom.widget.AlphaButton;
import cn.fenlador.chatroom.widget.AlphaTextView;
import cn.fenlador.chatroom.widget.SeatView;
import cn.fenlador.chatroom.widget.SectionView;

import java.util.ArrayList;

public class BlindDateTemplateFragment extends BaseTemplateFragment implements RoomUpdateListener {

    @BindView(R2.id.userAvatar)
    ImageView userAvatar;

    @BindView(R2.id.masterStatus)
    View masterStatus;

    @BindView(R2.id.txvHostName)
    TextView txvHostName;

    @BindView(R2.id.txvRoomPopularity)
    TextView txvRoomPopularity;

    @BindView(R2.id.tvToPrevRoomWeeklyRevenue)
    TextView tvToPrevRoomWeeklyRevenue;

    @BindView(R2.id.sectionView)
    SectionView sectionView;

    @BindView(R2.id.seatHost)
    SeatView seatHost;

    @BindView(R2.id.seatFirst)
    SeatView seatFirst;
    @BindView(R2.id.seatSecond)
    SeatView seatSecond;
    @BindView(R2.id.seatThird)
    SeatView seatThird;
    @BindView(R2.id.seatFourth)
    SeatView seatFourth;
    @BindView(R2.id.seatFifth)
    SeatView seatFifth;
    @BindView(R2.id.seatSixth)
    SeatView seatSixth;
    @BindView(R2.id.seatSeventh)
    SeatView seatSeventh;
    @BindView(R2.id.seatEighth)
    SeatView seatEighth;

    @BindView(R2.id.btnUpDownSeat)
    AlphaTextView btnUpDownSeat;
    @BindView(R2.id.ivOnOrOffMic)
    AlphaButton ivOnOrOffMic;

    /**
     * Both action buttons stay null until inflateActionButtons runs, and they are always set
     * together, so a null check on the first covers both.
     */
    private AlphaButton actionFirstButton;
    private AlphaButton actionSecondButton;

    /**
     * Stays null unless the blind-date animation stub is found and inflated in
     * inflateAnimationQueue.
     */
    private BlindDateAnimationQueue animationController; // 牵手动画控制器

    public static BlindDateTemplateFragment newInstance() {
        Bundle args = new Bundle();
        BlindDateTemplateFragment fragment = new BlindDateTemplateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assumes RoomUtils.getRoomInfo() and its RoomOwner are already loaded, because it reads them
     * without null checks, unlike onChatRoomOwnerClick.
     */
    protected void bindRoomOwnerHeader() {
        ChatRoomCreateModel roomInfo = RoomUtils.getRoomInfo();
        ChatImageHelper.displaySmallCircle(roomInfo.RoomOwner.Avatar, userAvatar);
        txvHostName.setText(roomInfo.RoomOwner.NickName);
        showWeeklyIncome(roomInfo.WeeklyTotalIncome, roomInfo.ToPrevRoomWeeklyRevenue);
    }

    /**
     * seatViews positions 0–7 hold the performers bound with roles 1–8, so a seatIndex passed to
     * seatViews.get is one less than the seat's bound number. The host seat stays out of the list
     * and gets its own listener, which ignores charm clicks.
     */
    protected void initSeats() {
        seatViews = new ArrayList<>(8);

        seatHost.bindRole(SeatRole.ANCHOR, 0);
        hostSeat = seatHost;

        seatFirst.bindRole(SeatRole.Performer, 1);
        seatSecond.bindRole(SeatRole.Performer, 2);
        seatThird.bindRole(SeatRole.Performer, 3);
        seatFourth.bindRole(SeatRole.Performer, 4);
        seatFifth.bindRole(SeatRole.Performer, 5);
        seatSixth.bindRole(SeatRole.Performer, 6);
        seatSeventh.bindRole(SeatRole.Performer, 7);
        seatEighth.bindRole(SeatRole.Performer, 8);

        seatViews.add(seatFirst);
        seatViews.add(seatSecond);
        seatViews.add(seatThird);
        seatViews.add(seatFourth);
        seatViews.add(seatFifth);
        seatViews.add(seatSixth);
        seatViews.add(seatSeventh);
        seatViews.add(seatEighth);

        seatHost.setSeatClickedListener(new SeatView.SeatClickListener() {
            @Override
            public void onIconClick(SeatView view) {
                onHostSeatClicked(seatHost);
            }

            @Override
            public void onCharmClick(SeatView view) {
            }
        });
        for (SeatView seatView : seatViews) {
            seatView.setSeatClickedListener(seatClickListener);
        }

        updateUpDownSeatButton();
    }

    @Override
    public void setOwnerOnline(boolean online) {
        masterStatus.setBackgroundResource(online ? R.drawable.audio_shape_stroke_green : R.drawable.audio_shape_stroke_gray);
    }

    /**
     * Routes a performer-seat tap by the current section: PREPARE uses the base behaviour, while
     * SELECTED and PUBLISH get their own handlers, which refuse taps on empty seats.
     */
    @Override
    protected void onSeatAction(SeatView view) {
        Section section = sectionView.getCurrentSection();
        switch (section) {
            case PREPARE:
                super.onSeatAction(view);
                break;
            case SELECTED:
                onSelectSectionSeatClick(view);
                break;
            case PUBLISH:
                onPublishSectionSeatClick(view);
                break;
        }
    }

    @Override
    public void showGuestControls() {
        upSeatStatus = UpSeatButtonStatus.SeatDown;
        btnQueue.setVisibility(View.GONE);
        updateMicButton();
        updateUpDownSeatButton();
    }

    @Override
    public void showUserControls() {
        // Turns the fragment back into the not-seated state. The host action buttons are hidden
        // through hideActionButtons.
        onHostSeat = false;
        // SeatUp means the user is not seated, so the button offers to go on mic and
        // updateMicButton leaves the mic button alone.
        upSeatStatus = UpSeatButtonStatus.SeatUp;
        btnQueue.setVisibility(View.GONE);
        ivOnOrOffMic.setVisibility(View.GONE);
        updateUpDownSeatButton();
        hideActionButtons();
    }

    @Override
    public boolean resetHostSeat() {
        if (!seatHost.isOccupied()) {
            return false;
        }
        seatHost.reset();
        refreshGiftDialog();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_templet_blinddate;
    }

    @Override
    public void showEnqueueListForUser() {
        EnqueueListForUserDialog.newInstance(presenter).show(getFragmentManager());
    }

    @Override
    public void showEnqueueControls() {
        ivOnOrOffMic.setVisibility(View.GONE);
        btnUpDownSeat.setVisibility(View.GONE);
        btnQueue.setVisibility(View.VISIBLE);
        btnQueue.setBackgroundResource(R.drawable.audio_chat_room_queue);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // The base initPresenter may leave presenter null; in that case no listener is registered
        // and room updates never reach this fragment.
        if (presenter == null)
            return;

        presenter.setRoomUpdateListener(this);
    }

    @Override
    protected void initView() {
        // Order matters: seatViews is filled in initSeats before later steps, and the
        // animation stub is inflated last.
        super.initView();
        bindRoomOwnerHeader();
        initSeats();
        initRecyclerView();
        updateToolButton();
        inflateAnimationQueue();
    }

    @Override
    public void onSeatSelectionCleared(int seatIndex) {
        if (!isValidSeatIndex(seatIndex)) return;

        SeatView seatView = seatViews.get(seatIndex);
        if (!seatView.hasSelectUser()) return;

        if (seatIndex == selectedSeatIndex) {
            int targetIndex = seatView.getSelectIndex();
            if (isValidSeatIndex(targetIndex))
                seatViews.get(targetIndex).setMaskRes(0);
        } else if (onHostSeat) {
            seatView.setMaskRes(0);
        }

        seatView.setUserInfo((String) null, -1);
    }

    @OnClick(R2.id.ll_master_status)
    public void onChatRoomOwnerClick() {
        if (presenter == null) return;

        ChatRoomCreateModel model = RoomUtils.getRoomInfo();
        if (model == null || model.RoomOwner == null) return;

        presenter.loadUserCard(model.RoomOwner.UserId);
    }

    @OnClick(R2.id.ivOnOrOffMic)
    public void onMuteClicked() {
        toggleMute();
        refreshMuteState();
        updateMicButton();
    }

    @OnClick(R2.id.btnQueue)
    public void onQueueClicked() {
        presenter.showEnqueueList();
    }

    @OnClick(R2.id.ivGift)
    public void onShowGiftDialog() {
        showGiftDialog();
    }

    @OnClick(R2.id.rlRank)
    public void onShowRankList() {
        openRankList();
    }

    @OnClick(R2.id.btnUpDownSeat)
    public void onUpDownSeatClicked() {
        // Seated users step down through confirmDownSeat. Unseated users take the host seat if
        // they own the room; otherwise they ask for an automatic seat with MALE or FEMALE,
        // depending on ChatRoomUserUtils.getGender() under ChatRoomUtils.isFlagOn.
        if (upSeatStatus == UpSeatButtonStatus.SeatUp) {
            if (RoomUtils.isCurrentRoomOwner()) {
                onHostSeatClicked(seatHost);
            } else {
                requestUpSeatAuto(ChatRoomUtils.isFlagOn(ChatRoomUserUtils.getGender()) ? SeatRole.MALE : SeatRole.FEMALE);
            }
        } else if (upSeatStatus == UpSeatButtonStatus.SeatDown) {
            confirmDownSeat(false);
        }
    }

    @Override
    public void showWeeklyIncome(String weeklyTotalIncome, String toPrevWeeklyRevenue) {
        txvRoomPopularity.setText(ResourceUtils.getString(R.string.room_popularity_num, weeklyTotalIncome));
        // An empty or null comparison text hides the comparison line instead of showing a blank
        // label.
        if (TextUtils.isEmpty(toPrevWeeklyRevenue)) {
            tvToPrevRoomWeeklyRevenue.setVisibility(View.GONE);
        } else {
            tvToPrevRoomWeeklyRevenue.setVisibility(View.VISIBLE);
            tvToPrevRoomWeeklyRevenue.setText(toPrevWeeklyRevenue);
        }
    }

    @Override
    public void showSeatViewIdle(int seatIndex) {
        SeatView seatView = seatViews.get(seatIndex);
        seatView.showIdle();
    }

    @Override
    public void unmuteSeatView(int seatIndex) {
        SeatView seatView = seatViews.get(seatIndex);
        seatView.setMuted(false);
        updateMicButton();
    }

    @Override
    public void muteSeatView(int seatIndex) {
        SeatView seatView = seatViews.get(seatIndex);
        seatView.setMuted(true);
        updateMicButton();
    }

    @Override
    public void showHostControls() {
        // onHostSeat has to be set before updateActionButtons, which hides the buttons unless it
        // is true.
        onHostSeat = true;
        upSeatStatus = UpSeatButtonStatus.SeatDown;
        btnQueue.setVisibility(View.VISIBLE);
        btnQueue.setBackgroundResource(R.drawable.icon_chatroom_host_queue);
        btnQueue.setText("");
        updateMicButton();
        updateUpDownSeatButton();
        updateActionButtons(sectionView.getCurrentSection());
    }

    @Override
    public void playHostSeatEmotion(String emotionUrl, ChatRoomGame game) {
        seatHost.playEmotion(emotionUrl, game);
    }

    @Override
    public void playSeatEmotion(int seatIndex, String emotionUrl, ChatRoomGame game) {
        SeatView seatView = seatViews.get(seatIndex);
        seatView.playEmotion(emotionUrl, game);
    }

    @Override
    public void refreshRewardGuests() {
        refreshGiftDialog();
    }

    @Override
    public void lockSeatView(int seatIndex) {
        SeatView seatView = seatViews.get(seatIndex);
        seatView.lock();
    }

    @Override
    public void onSectionSelected(Section section, int time) {
        // Order: the section and its timer first, then the host buttons for that section, then the
        // seat masks that updateSeatsForSection draws for it.
        sectionView.setSectionWithTime(section, time);
        updateActionButtons(section);
        updateSeatsForSection(section);
    }

    @Override
    public void onSeatSelected(int seatIndex, String selectedUserId, int selectedIndex) {
        if (!isValidSeatIndex(seatIndex)) return;

        SeatView seatView = seatViews.get(seatIndex);
        // Clears any earlier choice first, so the old chosen seat's mask is gone before the new
        // choice is stored.
        if (seatView.hasSelectUser()) {
            onSeatSelectionCleared(seatIndex);
        }

        seatView.setUserInfo(selectedUserId, selectedIndex);

        // On the user's own seat, the chosen seat at selectedIndex gets a gender mask. For the
        // host, any chooser is marked instead. Other users see no change beyond the stored choice.
        if (seatIndex == selectedSeatIndex) {
            markChosenSeat(seatViews.get(selectedIndex));
        } else if (onHostSeat) {
            seatView.setMaskRes(R.drawable.voiceroom_date_host_chosen);
        }
    }

    @Override
    public void bindHostSeatView(SeatModel afterModel) {
        seatHost.bindSeatModel(afterModel);
        refreshGiftDialog();
    }

    @Override
    public void showEnqueueListForHost() {
        EnqueueListForHostDialog.newInstance(presenter).show(getFragmentManager());
    }

    @Override
    public void bindSeatView(SeatModel seatModel, int seatIndex, boolean skipRefresh) {
        SeatView seatView = seatViews.get(seatIndex);
        seatView.bindSeatModel(seatModel);
        // selectedSeatIndex is the seatViews seatIndex of the current user's own seat. It is -1
        // when the user is not on a performer seat.
        if (ChatRoomUserUtils.isCurrentUser(seatModel.getUserId()))
            selectedSeatIndex = seatIndex;
        if (!skipRefresh)
            refreshGiftDialog();
    }

    @Override
    public void resetSeatView(int seatIndex) {
        seatViews.get(seatIndex).reset();
        // Clears the user's own seat index when their own seat is the one reset. Later clicks in
        // SELECTED then fall back to the default seat action.
        if (seatIndex == selectedSeatIndex)
            selectedSeatIndex = -1;
        refreshGiftDialog();
    }

    @Override
    public void onBlindDateResult(BlindDateResult result) {
        SeatView sponsor = findSeatByUserId(result.getToken());
        if (sponsor == null) return;

        sponsor.openMic();
        if (onHostSeat) {
            sponsor.setMaskRes(0);
        }

        if (TextUtils.isEmpty(result.getSelectToken())) return;

        SeatView responder = findSeatByUserId(result.getSelectToken());
        if (responder == null) return;

        if (animationController == null) return;

        BlindDateAnimationModel animationModel = buildAnimationModel(sponsor, responder, result);
        animationController.enqueue(animationModel);
    }

    @Override
    public void updateSeatCharm(ChatRoomRoundCharmModel.UserCharmInfoModel model) {
        SeatView seatView = findSeatByUserId(model.UserId);
        if (seatView == null) return;

        seatView.setCharm(model.getCurrentCharm());
    }

    /**
     * Looks the stub up through the activity, not the fragment view. After a ViewStub is inflated
     * it leaves the view tree, so a later call finds null and keeps the existing controller.
     */
    private void inflateAnimationQueue() {
        if (getActivity() == null) return;

        ViewStub viewStub = getActivity().findViewById(R.id.vsBlindDateAnimation);
        if (viewStub == null) return;

        viewStub.inflate();

        ImageView ivLove = getActivity().findViewById(R.id.ivLove);
        DateAnimationView successView = getActivity().findViewById(R.id.togetherSuccessView);
        animationController = new BlindDateAnimationQueue(ivLove, successView);
    }

    /**
     * Non-hosts never see the buttons. Each button's tag holds the ActionButtonTag that its click
     * runs: PREPARE shows only Start; SELECTED shows Reset and Publish; PUBLISH shows only Reset,
     * on the second button.
     */
    private void updateActionButtons(Section section) {
        if (!onHostSeat) {
            hideActionButtons();
            return;
        }

        inflateActionButtons();

        switch (section) {
            case PREPARE:
                actionFirstButton.setVisibility(View.GONE);
                actionSecondButton.setVisibility(View.VISIBLE);
                actionSecondButton.setBackgroundResource(R.drawable.icon_chatroom_date_start);
                actionSecondButton.setTag(BlindDateTemplateFragment.ActionButtonTag.ACTION_START);
                break;
            case SELECTED:
                actionFirstButton.setVisibility(View.VISIBLE);
                actionSecondButton.setVisibility(View.VISIBLE);
                actionFirstButton.setBackgroundResource(R.drawable.icon_chatroom_date_reset);
                actionFirstButton.setTag(BlindDateTemplateFragment.ActionButtonTag.ACTION_RESET);
                actionSecondButton.setBackgroundResource(R.drawable.icon_chatroom_date_publish);
                actionSecondButton.setTag(BlindDateTemplateFragment.ActionButtonTag.ACTION_PUBLISH);
                break;
            case PUBLISH:
                actionFirstButton.setVisibility(View.GONE);
                actionSecondButton.setVisibility(View.VISIBLE);
                actionSecondButton.setBackgroundResource(R.drawable.icon_chatroom_date_reset);
                actionSecondButton.setTag(BlindDateTemplateFragment.ActionButtonTag.ACTION_RESET);
                break;
        }
    }

    private void hideActionButtons() {
        if (actionFirstButton != null) {
            actionFirstButton.setVisibility(View.GONE);
            actionSecondButton.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the stub only once; later calls return at once. The click listeners read the tag
     * when clicked, so updateActionButtons can change a button's action by retagging it without
     * adding a new listener.
     */
    private void inflateActionButtons() {
        if (actionFirstButton != null) {
            return;
        }

        ViewStub viewStub = findViewById(R.id.vsBlindDateAction);
        viewStub.inflate();

        actionFirstButton = findViewById(R.id.btnActionFirst);
        actionSecondButton = findViewById(R.id.btnActionSecond);

        actionFirstButton.setOnClickListener(view -> onActionButtonClicked((Integer) actionFirstButton.getTag()));
        actionSecondButton.setOnClickListener(view -> onActionButtonClicked((Integer) actionSecondButton.getTag()));
    }

    private void updateMicButton() {
        // Only seated users (SeatDown) get the mic button; its icon shows the audio controller's
        // current mute state.
        if (upSeatStatus != UpSeatButtonStatus.SeatDown) {
            return;
        }

        ivOnOrOffMic.setVisibility(View.VISIBLE);
        boolean isMute = RoomUtils.getAudioController().isMute();
        ivOnOrOffMic.setBackgroundResource(isMute ? R.drawable.icon_chatroom_speak_mute : R.drawable.icon_chatroom_speak_notmute);
    }

    /**
     * Unseated users get no masks. Each occupied seat's mask is cleared first, so PREPARE leaves
     * every seat clear. In SELECTED, the host sees a chosen mask on every seat that has made a
     * choice, and a seated performer sees a gender mask only on the seat whose user they chose. In
     * PUBLISH, only the host sees the post mask, on seats not yet published.
     */
    private void updateSeatsForSection(Section section) {
        if (upSeatStatus == UpSeatButtonStatus.SeatUp) {
            return;
        }

        for (SeatView seatView : seatViews) {
            if (!seatView.isOccupied()) {
                continue;
            }

            seatView.setMaskRes(0);
            switch (section) {
                case SELECTED:
                    if (onHostSeat) {
                        if (seatView.hasSelectUser()) {
                            seatView.setMaskRes(R.drawable.voiceroom_date_host_chosen);
                        }
                        continue;
                    }

                    if (!isValidSeatIndex(selectedSeatIndex)) {
                        continue;
                    }

                    String selectToken = seatViews.get(selectedSeatIndex).getSelectUserId();
                    if (TextUtils.isEmpty(selectToken)) {
                        continue;
                    }

                    if (TextUtils.equals(selectToken, seatView.getUserId())) {
                        markChosenSeat(seatView);
                    }
                    break;
                case PUBLISH:
                    if (!onHostSeat) {
                        continue;
                    }

                    if (seatView.getSeatModel().isPublished()) {
                        continue;
                    }

                    seatView.setMaskRes(R.drawable.voiceroom_date_seat_post);
                    break;
            }
        }
    }

    private void markChosenSeat(SeatView seatView) {
        seatView.setMaskRes(seatView.isMale() ? R.drawable.icon_chatroom_chosed_man : R.drawable.icon_chatroom_chosed_woman);
    }

    private void onPublishSectionSeatClick(SeatView seatView) {
        if (!seatView.isOccupied()) {
            ToastUtil.show("公布环节不能上麦");
            return;
        }

        // The host's tap publishes an occupied seat whose choice is not yet public; any other tap,
        // including the host tapping a seat already published, uses the base seat action.
        if (onHostSeat && !seatView.getSeatModel().isPublished()) {
            presenter.publishSelection(seatView.getUserId(), seatView.getSeatIndex());
        } else {
            super.onSeatAction(seatView);
        }
    }

    private void onSelectSectionSeatClick(SeatView seatView) {
        if (!seatView.isOccupied()) {
            ToastUtil.show("心得环节不能上麦");
            return;
        }

        // Applies only when the user sits on a performer seat. Tapping their own seat does
        // nothing; tapping the seat already chosen cancels that choice; tapping any other occupied
        // seat chooses it. Unseated users fall back to the base seat action.
        if (selectedSeatIndex >= 0) {
            if (ChatRoomUserUtils.isCurrentUser(seatView.getUserId())) return;

            SeatView selectedSeat = seatViews.get(selectedSeatIndex);
            if (selectedSeat != null && selectedSeat.hasSelectUser() && selectedSeat.getSelectUserId().equals(seatView.getUserId())) {
                presenter.cancelSelection(seatView.getUserId(), seatView.getSeatIndex());
            } else {
                presenter.selectUser(seatView.getUserId(), seatView.getSeatIndex());
            }
        } else {
            super.onSeatAction(seatView);
        }
    }

    /**
     * Stops counting at the second occupied performer seat. For example, with seats 1 and 3 taken
     * it returns true on the second; with one seat taken it shows a tip toast and returns false.
     */
    private boolean hasEnoughPerformers() {
        int performerCount = 0;
        for (SeatView seatView : seatViews) {
            if (!seatView.isOccupied()) continue;
            if (++performerCount >= 2) return true;
        }
        ToastUtils.showToastResId(R.string.tip_blind_date_start);
        return false;
    }

    private void onActionButtonClicked(int tag) {
        switch (tag) {
            case BlindDateTemplateFragment.ActionButtonTag.ACTION_START:
                // Starting needs at least two seated performers; Reset and Publish change section
                // without that check.
                if (!hasEnoughPerformers()) return;
                presenter.changeSection(Section.SELECTED);
                break;
            case BlindDateTemplateFragment.ActionButtonTag.ACTION_RESET:
                presenter.changeSection(Section.PREPARE);
                break;
            case BlindDateTemplateFragment.ActionButtonTag.ACTION_PUBLISH:
                presenter.changeSection(Section.PUBLISH);
                break;
        }
    }

    private void updateUpDownSeatButton() {
        btnUpDownSeat.setVisibility(View.VISIBLE);
        if (upSeatStatus == UpSeatButtonStatus.SeatUp) {
            btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_wait_mic);
            // With free seating on, non-owners don't get the go-on-mic button, while room owners
            // still do.
            if (RoomUtils.isFreeSeatEnabled() && !RoomUtils.isCurrentRoomOwner()) {
                btnUpDownSeat.setVisibility(View.GONE);
            } else {
                btnUpDownSeat.setVisibility(View.VISIBLE);
            }
        } else {
            btnUpDownSeat.setBackgroundResource(R.drawable.icon_chatroom_leave_mic);
        }
    }

    /**
     * The first seat is the chooser and the second the chosen seat. A seat not reporting female
     * counts as male, and the names and avatars come from the result rather than from the seats.
     */
    private BlindDateAnimationModel buildAnimationModel(SeatView first, SeatView second, BlindDateResult data) {
        BlindDateAnimationModel result = new BlindDateAnimationModel();
        result.startView = first.getSeatView();
        result.endView = second.getSeatView();
        result.isInLove = data.isInLove();
        result.firstIsMale = !first.isFemale();
        result.firstAvatar = data.getAvatar();
        result.firstNickname = data.getNickname();
        result.secondIsMale = !second.isFemale();
        result.secondAvatar = data.getSelectAvatar();
        result.secondNickname = data.getSelectNickname();
        return result;
    }

    /**
     * The int values are boxed into each button's tag and unboxed in the click listener, so a
     * missing tag would fail the (Integer) cast there.
     */
    private static final class ActionButtonTag {
        static final int ACTION_START = 1;
        static final int ACTION_RESET = 2;
        static final int ACTION_PUBLISH = 3;
    }
}
