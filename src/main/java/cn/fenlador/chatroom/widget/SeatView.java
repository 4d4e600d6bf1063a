/*
 * Draws one chat-room seat: avatar, name, charm count, crown, mute icon, frame and role
 * decorations, plus a speaking ripple, a boss countdown and game and emotion animations. bindRole
 * must run first: it creates the SeatModel, inflates the role-specific ViewStubs and shows the
 * idle state. bindSeatModel then fills the seat, and reset, lock and showIdle clear it again. One
 * Handler owned by the view drives the ripple stop timer, the once-a-second progress countdown and
 * the hiding of finished emotions, and its queue is emptied when the view leaves the window. The
 * room template is a static shared by every SeatView and steers how names, borders, ripples and
 * charm are shown.
 */
package cn.fenlador.chatroom.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.view.clicks.ViewClicksKt;

import cn.fenlador.baselib.baseui.DisposableDelegate;
import cn.fenlador.baselib.baseui.IDisposableManager;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ImageFormatUtils;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.helper.ApiResultObserver;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.model.RoomTemplate;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.SeatStatus;

import com.github.penfeizhou.animation.gif.GifDrawable;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 聊天室麦位 View
 */
public class SeatView extends FrameLayout implements Handler.Callback, IDisposableManager {

    /**
     * Name-row icons for Blind_Date non-anchor seats, picked with seatNumber - 1, so refreshName
     * expects seat numbers 1 to 8 here; for example a male on seat 3 gets icon_mic_sort_man_3.
     */
    private static final int[] MAN_SEAT_ICONS = new int[]{R.drawable.icon_mic_sort_man_1, R.drawable.icon_mic_sort_man_2, R.drawable.icon_mic_sort_man_3,
            R.drawable.icon_mic_sort_man_4, R.drawable.icon_mic_sort_man_5, R.drawable.icon_mic_sort_man_6, R.drawable.icon_mic_sort_man_7, R.drawable.icon_mic_sort_man_8};

    /**
     * Female counterpart of MAN_SEAT_ICONS, indexed the same way.
     */
    private static final int[] WOMAN_SEAT_ICONS = new int[]{R.drawable.icon_mic_sort_woman_1, R.drawable.icon_mic_sort_woman_2, R.drawable.icon_mic_sort_woman_3,
            R.drawable.icon_mic_sort_woman_4, R.drawable.icon_mic_sort_woman_5, R.drawable.icon_mic_sort_woman_6, R.drawable.icon_mic_sort_woman_7, R.drawable.icon_mic_sort_woman_8};

    /**
     * Callbacks for taps on the avatar and on the charm label; bindClicks throttles both to one
     * per second.
     */
    public interface SeatClickListener {

        void onIconClick(SeatView seat);

        void onCharmClick(SeatView seat);
    }

    /**
     * Handler message codes: the first ticks the boss progress down once a second, the second
     * hides the emotion and result views after playback.
     */
    private static final int MSG_BOSS_PROGRESS_CHANGED = 1;
    private static final int MSG_BOSS_EMOTION_PLAY_OVER = 2;


    /**
     * Static, so one value is shared by all seats; it is read each time names, ripples, borders,
     * charm or boss views are refreshed.
     */
    private static RoomTemplate roomTemplate;

    /**
     * Collects the Rx subscriptions from click streams and image loads passed to register; all are
     * released in onDetachedFromWindow.
     */
    private DisposableDelegate disposableDelegate = new DisposableDelegate();

    @BindView(R2.id.ivRipple)
    ImageView ivRipple;

    @BindView(R2.id.ivSeatIcon)
    ImageView ivSeatIcon;

    @BindView(R2.id.ivSeatMask)
    ImageView ivSeatMask;

    @BindView(R2.id.ivCrown)
    ImageView ivCrown;

    @BindView(R2.id.txvCharm)
    TextView txvCharm;

    @BindView(R2.id.txvName)
    TextView txvName;

    @BindView(R2.id.ivMute)
    ImageView ivMute;

    /**
     * Boss-only views, inflated in inflateBossBg; they stay null for every other role.
     */
    private ImageView bossBgView;

    private ImageView bossDecorateView;

    /**
     * Inflated in inflateProgress for every role except ANCHOR, so it stays null on anchor seats.
     */
    private CircleProgressView bossProgressView;

    /**
     * Inflated the first time setFrame has to show a frame.
     */
    private ImageView seatFrameView;

    /**
     * Inflated together with skewerResultView in inflateSkewer.
     */
    private ImageView skewerView;

    private GameEmojiView skewerResultView;

    /**
     * Inflated together with resultView on the first playEmotion.
     */
    private ImageView emotionView;

    private GameEmojiView resultView;

    /**
     * Uses this view as its Callback, so every message lands in handleMessage.
     */
    private Handler seatHandler;

    /**
     * When false, showBossViews shows the progress view without text and starts no countdown.
     */
    private boolean bossSeatNeedProgress = true;

    /**
     * One-based seat number set by bindRole; -1 until then.
     */
    private int seatNumber = -1;

    /**
     * Last frame and avatar URLs applied, compared before loading so the same image is not loaded
     * twice; resetSeat empties them so the next bind loads again.
     */
    private String frameUrl;

    private String avatarUrl;

    private String crownUrl;

    /**
     * Last charm value written to the label, used to skip rewriting the same text.
     */
    private long charmValue;

    private SeatRole seatRole = SeatRole.Performer;

    private SeatStatus seatStatus = SeatStatus.IDLE;

    /**
     * Null until bindRole creates it; most methods use it without a null check, so bindRole must
     * come first.
     */
    private SeatModel seatModel;

    private ObjectAnimator rippleAnimator;

    private SeatClickListener seatClickListener;

    private ObjectAnimator bossBgAnimator;

    /**
     * Two-step stop flag for the ripple: scheduleRippleStop sets it on one pass and stops the
     * ripple on the next, while startRipple clears it in between to keep the ripple going.
     */
    private boolean rippleStopPending = false;

    /**
     * Last name applied; refreshName returns early when the model's name matches it.
     */
    private String userName;

    /**
     * When false, an anchor seat hides its name label.
     */
    private boolean showHostName = true;

    /**
     * All three constructors finish in initView, so the layout and bindings exist however the view
     * is created.
     */
    public SeatView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SeatView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A ViewStub can inflate only once and is gone from the tree afterwards, so the non-null field
     * marks it as already done.
     */
    private void inflateSeatFrame() {
        if (seatFrameView != null) {
            return;
        }
        ((ViewStub) findViewById(R.id.vsSeatFrame)).inflate();
        seatFrameView = findViewById(R.id.ivSeatFrame);
    }

    /**
     * The skewer image and the result view come from one stub, so both fields are set here
     * together.
     */
    private void inflateSkewer() {
        if (skewerView != null) {
            return;
        }
        ((ViewStub) findViewById(R.id.vsSkewer)).inflate();
        skewerView = findViewById(R.id.ivSkewer);
        skewerResultView = (GameEmojiView) findViewById(R.id.skewerResult);
    }

    /**
     * ButterKnife.bind must run before initRippleAnimator, which animates the bound ivRipple; the
     * Handler must exist before any method posts to it.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_seat, this);
        ButterKnife.bind(this, this);

        seatHandler = new Handler(this);

        bindClicks();

        initRippleAnimator();
    }

    /**
     * Each pass waits 2200 ms, then stops the ripple if the flag is already set, or sets it and
     * waits again. With the flag clear at 0 s and no further startRipple call, the first pass at
     * 2.2 s sets it and the second at 4.4 s stops the ripple.
     */
    private void scheduleRippleStop() {
        seatHandler.postDelayed(() -> {
            if (rippleStopPending) {
                stopRipple();
            } else {
                rippleStopPending = true;
                scheduleRippleStop();
            }
        }, 2200L);
    }

    /**
     * The rotation is started only when not already running, so a repeated bind does not restart
     * it. Dispatch_ORDER rooms show no progress view; elsewhere the countdown resumes from the
     * model's progress, or only the text is turned off when bossSeatNeedProgress is false.
     */
    private void showBossViews() {
        bossBgView.setVisibility(VISIBLE);
        bossDecorateView.setVisibility(VISIBLE);
        if (!getBossBgAnimator().isRunning()) {
            getBossBgAnimator().cancel();
            getBossBgAnimator().start();
        }

        if (roomTemplate != RoomTemplate.Dispatch_ORDER) {
            bossProgressView.setVisibility(VISIBLE);
            if (bossSeatNeedProgress) {
                setBossSeatProgress(seatModel.getProgress());
            } else {
                bossProgressView.setNeedDrawText(false);
            }
        }
    }

    /**
     * Removes a queued hide message so an older playback cannot hide the one about to start.
     */
    private void hideEmotion() {
        emotionView.setImageDrawable(null);
        resultView.clearResults();
        resultView.setVisibility(View.GONE);
        seatHandler.removeMessages(MSG_BOSS_EMOTION_PLAY_OVER);
    }

    /**
     * Status goes back to IDLE and the URL caches become empty; the progress tick is removed only
     * when the model's progress is zero or less after reset, so a running countdown can outlive a
     * reset.
     */
    private void resetSeat() {
        seatModel.reset();
        seatStatus = SeatStatus.IDLE;
        charmValue = 0;
        frameUrl = avatarUrl = "";
        if (seatModel.getProgress() <= 0) {
            seatHandler.removeMessages(MSG_BOSS_PROGRESS_CHANGED);
        }

        refreshCrown(false);

        hideSkewer();

        setMaskRes(0);

        setCharm(0L);

        setFrame(null);
    }

    private void refreshName() {
        // An anchor seat hides its label when showHostName is false, but the text below is still
        // updated.
        if (seatRole == SeatRole.ANCHOR) {
            if (!showHostName) {
                txvName.setVisibility(GONE);
            }
        }

        String newUserName = seatModel.getUserName();
        if (TextUtils.equals(newUserName, userName)) {
            return;
        }

        userName = newUserName;

        // Background and side icon are cleared first, so a seat that stops being a Blind_Date seat
        // loses its gender icon.
        txvName.setBackground(null);
        txvName.setCompoundDrawablePadding(0);
        txvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // With no user, an anchor shows a placeholder string (radio rooms use their own), while
        // other seats show empty text.
        if (TextUtils.isEmpty(userName)) {
            if (seatRole == SeatRole.ANCHOR) {
                txvName.setText(getContext().getString(roomTemplate == RoomTemplate.Radio ? R.string.host_seat_radio : R.string.host_seat));
            } else {
                txvName.setText(userName);
            }
        } else {
            // Anchors get the name inside a format string; other seats use the bare name, cut to 7
            // characters plus "...", so "abcdefghij" becomes "abcdefg...".
            String formatName = getContext().getString(
                    roomTemplate == RoomTemplate.Radio ? R.string.format_host_name_radio : R.string.format_host_name, userName);

            if (seatRole != SeatRole.ANCHOR) {
                formatName = userName;
            }

            if (seatRole != SeatRole.ANCHOR && formatName.length() > 7) {
                formatName = formatName.substring(0, 7) + "...";
            }
            txvName.setText(formatName);

            // Blind_Date non-anchor seats add a gender and seat-number icon left of the name with
            // 4 dp padding.
            if (roomTemplate == RoomTemplate.Blind_Date) {
                if (seatRole != SeatRole.ANCHOR) {
                    int icon = seatModel.isMale() ? MAN_SEAT_ICONS[seatNumber - 1] : WOMAN_SEAT_ICONS[seatNumber - 1];
                    txvName.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                    txvName.setCompoundDrawablePadding(DeviceInfo.dp2px(4f));
                }
            }
        }
    }

    /**
     * Posted instead of run directly, so it runs after any start that startRipple has already
     * posted.
     */
    private void stopRipple() {
        seatHandler.post(() -> {
            ivRipple.setVisibility(GONE);
            rippleAnimator.cancel();
        });
    }

    /**
     * Built on first use, so non-boss seats never create it: a linear 0 to 360 degree turn every
     * 10 s, repeating forever.
     */
    private ObjectAnimator getBossBgAnimator() {
        if (bossBgAnimator == null) {
            bossBgAnimator = ObjectAnimator.ofFloat(bossBgView, "rotation", 0f, 360f);
            bossBgAnimator.setDuration(10000);
            bossBgAnimator.setInterpolator(new LinearInterpolator());
            bossBgAnimator.setRepeatCount(ValueAnimator.INFINITE);
            bossBgAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        return bossBgAnimator;
    }

    /**
     * Blind_Date non-anchor seats get a male or female ripple; every other seat gets the normal
     * one.
     */
    private void setRippleRes(boolean isMan) {
        if (roomTemplate == RoomTemplate.Blind_Date && seatRole != SeatRole.ANCHOR) {
            if (isMan) {
                ivRipple.setImageResource(R.drawable.sound_ripple_male);
            } else {
                ivRipple.setImageResource(R.drawable.sound_ripple_female);
            }
        } else {
            ivRipple.setImageResource(R.drawable.sound_ripple_normal);
        }
    }

    /**
     * Changing it does not redraw bound seats; each seat picks it up on its next refresh.
     */
    public static void setRoomTemplate(RoomTemplate template) {
        roomTemplate = template;
    }

    /**
     * Stops the rotation and the countdown; in Dispatch_ORDER rooms the progress view is left
     * alone, as showBossViews never shows it there.
     */
    private void hideBossViews() {
        getBossBgAnimator().cancel();
        seatHandler.removeMessages(MSG_BOSS_PROGRESS_CHANGED);
        bossBgView.setVisibility(GONE);
        bossDecorateView.setVisibility(GONE);
        if (roomTemplate != RoomTemplate.Dispatch_ORDER) {
            bossProgressView.setVisibility(GONE);
        }
    }

    /**
     * Called only from bindRole for the Boss role.
     */
    private void inflateBossBg() {
        ((ViewStub) findViewById(R.id.vsBossBg)).inflate();
        bossBgView = findViewById(R.id.ivBossBg);
        bossDecorateView = findViewById(R.id.ivBossDecorate);
    }

    /**
     * Anchor seats get no progress view; other seats show it at once if the model already carries
     * progress.
     */
    private void inflateProgress() {
        if (seatRole == SeatRole.ANCHOR) {
            return;
        }
        ((ViewStub) findViewById(R.id.vsProgress)).inflate();
        bossProgressView = (CircleProgressView) findViewById(R.id.cvBossProgress);
        bossProgressView.setNeedDrawProgress(false);

        int progress = seatModel.getProgress();
        if (progress > 0) {
            bossProgressView.setVisibility(VISIBLE);
            setBossSeatProgress(progress);
        }
    }

    /**
     * Inflates once; later calls reuse the same views.
     */
    private void inflateEmotion() {
        if (emotionView != null) {
            return;
        }
        ((ViewStub) findViewById(R.id.vsEmoji)).inflate();
        emotionView = findViewById(R.id.gfEmotion);
        resultView = findViewById(R.id.vgResult);
    }

    /**
     * throttleFirst drops taps within one second of the last accepted one, so a double tap gives
     * one callback.
     */
    private void bindClicks() {
        register(ViewClicksKt.clicks(ivSeatIcon).throttleFirst(1, TimeUnit.SECONDS).subscribe(object -> onIconClicked()));
        register(ViewClicksKt.clicks(txvCharm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onCharmClicked()));
    }

    /**
     * Called from bindRole only for Gold, Silver and Bronze seats, so the switch sets the tier
     * background for each of them.
     */
    private void inflateSeatBg() {
        ((ViewStub) findViewById(R.id.vsSeatBg)).inflate();
        ImageView seatBg = findViewById(R.id.ivSeatBackground);

        switch (seatRole) {
            case Gold:
                seatBg.setImageResource(R.drawable.icon_guard_seat_frame_gold);
                break;
            case Silver:
                seatBg.setImageResource(R.drawable.icon_guard_seat_frame_silver);
                break;
            case Bronze:
                seatBg.setImageResource(R.drawable.icon_guard_seat_frame_bronze);
                break;
        }
    }

    /**
     * Each one-second cycle grows the ripple to 1.3 times its size while fading it from opaque to
     * clear, repeating until cancelled; the view starts hidden.
     */
    private void initRippleAnimator() {
        ivRipple.setVisibility(GONE);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        rippleAnimator = ObjectAnimator.ofPropertyValuesHolder(ivRipple, pvhX, pvhY, pvhAlpha);
        rippleAnimator.setDuration(1000);
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    /**
     * BUSY is set only by bindSeatModel, and a non-empty user id is also required.
     */
    public boolean isOccupied() {
        return seatStatus == SeatStatus.BUSY && !TextUtils.isEmpty(seatModel.getUserId());
    }

    public boolean isMuted() {
        return seatModel != null && seatModel.isMuted();
    }

    public boolean isFemale() {
        return seatModel != null && !seatModel.isMale();
    }

    public boolean isGuarded() {
        return seatModel.isGuarded();
    }

    /**
     * Zero-based index; -2 before bindRole.
     */
    public int getSeatIndex() {
        return seatNumber - 1;
    }

    public SeatModel getSeatModel() {
        return seatModel;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public SeatRole getSeatRole() {
        return seatRole;
    }

    public SeatStatus getSeatStatus() {
        return seatStatus;
    }

    public View getSeatView() {
        return ivSeatIcon;
    }

    public int getSelectIndex() {
        return seatModel.getSelectIndex();
    }

    public String getSelectUserId() {
        return seatModel.getSelectUserId();
    }

    /**
     * Returns an empty string rather than a stale id when the seat is not occupied.
     */
    public String getUserId() {
        return isOccupied() ? seatModel.getUserId() : "";
    }

    public boolean isMicClosed() {
        return seatModel != null && seatModel.isMicClosed();
    }

    /**
     * Each tick takes one from the model's progress; at zero it hides the view and stops,
     * otherwise setBossSeatProgress redraws and queues the next tick, which works because the
     * message being handled is no longer queued. Progress 3 reaches 2, 1, 0 over three seconds,
     * then hides. The Handler's own handleMessage does nothing, so returning false is harmless.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_BOSS_PROGRESS_CHANGED) {
            int newProgress = seatModel.getProgress() - 1;
            seatModel.setProgress(newProgress);
            if (newProgress <= 0) {
                bossProgressView.setVisibility(GONE);
                seatHandler.removeMessages(MSG_BOSS_PROGRESS_CHANGED);
                return true;
            } else {
                setBossSeatProgress(seatModel.getProgress());
            }
        }

        // Arrives 2 s after playback ends and hides both views if they were inflated.
        if (msg.what == MSG_BOSS_EMOTION_PLAY_OVER) {
            if (resultView != null) {
                resultView.setVisibility(View.GONE);
            }
            if (emotionView != null) {
                emotionView.setVisibility(View.GONE);
            }
        }

        return false;
    }

    public void reset() {
        resetSeat();

        showIdle();
    }

    /**
     * LOCKED is set after resetSeat and the helpers, because resetSeat sets the status back to
     * IDLE.
     */
    public void lock() {
        resetSeat();

        setMicActive(false);

        refreshName();

        stopRipple();
        if (seatRole == SeatRole.Boss) {
            hideBossViews();
        }

        seatStatus = SeatStatus.LOCKED;
        ivSeatIcon.setImageResource(R.drawable.icon_chatroom_seat_lock);
    }

    public void onCharmClicked() {
        if (seatClickListener != null) {
            seatClickListener.onCharmClick(this);
        }
    }

    public void onIconClicked() {
        if (seatClickListener != null) {
            seatClickListener.onIconClick(this);
        }
    }

    /**
     * Drops all subscriptions and every queued message and post (ripple, countdown, emotion hide)
     * and stops the rotation; only the rotation is restarted on reattach.
     */
    @Override
    protected void onDetachedFromWindow() {
        disposableDelegate.unregister();
        seatHandler.removeCallbacksAndMessages(null);
        if (bossBgAnimator != null) {
            bossBgAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Restarts only the boss rotation, and only when the boss background is still visible.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bossBgAnimator != null && bossBgView.getVisibility() == VISIBLE && !bossBgAnimator.isRunning()) {
            bossBgAnimator.start();
        }
    }

    /**
     * Boss seats show their own empty-seat icon; setProgressValue reapplies the progress left in
     * the model, so a countdown can keep running on an empty seat.
     */
    public void showIdle() {
        resetSeat();

        seatStatus = SeatStatus.IDLE;
        setMicActive(false);
        if (seatRole == SeatRole.Boss) {
            hideBossViews();
            ivSeatIcon.setImageResource(R.drawable.icon_chatroom_boss_seat);
        } else {
            ivSeatIcon.setImageResource(R.drawable.icon_chatroom_seat);
        }
        refreshName();
        stopRipple();
        setProgressValue(seatModel.getProgress());
    }

    /**
     * Only updates the model; no view changes.
     */
    public void openMic() {
        seatModel.setMicOpened(true);
    }

    /**
     * Returns false, without animating, for seats that are unoccupied, muted or mic-closed. While
     * the ripple runs, a call only clears the stop flag to extend it; otherwise it posts the start
     * and begins a new stop chain.
     */
    public boolean startRipple() {
        if (!isOccupied() || isMuted() || isMicClosed()) {
            return false;
        }

        if (rippleAnimator.isRunning()) {
            rippleStopPending = false;
            return true;
        }

        seatHandler.post(() -> {
            ivRipple.setVisibility(VISIBLE);
            ivRipple.setAlpha(1f);
            rippleAnimator.start();
        });
        scheduleRippleStop();
        return true;
    }

    @Override
    public void register(@Nullable Disposable disposables) {
        disposableDelegate.register(disposables);
    }

    public boolean isMale() {
        return seatModel != null && seatModel.isMale();
    }

    public void setBossSeatNeedProgress(boolean needProgress) {
        bossSeatNeedProgress = needProgress;
    }

    /**
     * Queues the one-second tick only when none is pending, so repeated calls do not stack ticks.
     */
    public void setBossSeatProgress(int progress) {
        bossProgressView.setProgress(progress);
        if (seatHandler.hasMessages(MSG_BOSS_PROGRESS_CHANGED)) {
            return;
        }
        seatHandler.sendEmptyMessageDelayed(MSG_BOSS_PROGRESS_CHANGED, 1000);
    }

    public void setNeedShowHostName(boolean isNeed) {
        showHostName = isNeed;
    }

    public void setSeatClickedListener(SeatClickListener listener) {
        seatClickListener = listener;
    }

    private void setMuteVisible(boolean is2Show) {
        ivMute.setVisibility(is2Show ? VISIBLE : GONE);
    }

    /**
     * Guard-tier seats keep their tier background and ignore frames. An empty URL hides an
     * inflated frame; an unchanged URL only makes the frame visible without reloading.
     */
    public void setFrame(String url) {

        if (getSeatRole() == SeatRole.Gold || getSeatRole() == SeatRole.Silver || getSeatRole() == SeatRole.Bronze) {
            return;
        }

        if (TextUtils.isEmpty(url) && seatFrameView != null) {
            seatFrameView.setVisibility(View.GONE);
            return;
        }
        inflateSeatFrame();
        seatFrameView.setVisibility(View.VISIBLE);

        if (TextUtils.equals(frameUrl, url)) {
            return;
        }

        frameUrl = url;
        ChatImageHelper.displayNoDefault(seatFrameView, frameUrl);
    }

    /**
     * The model is created before inflateProgress reads its progress; then the boss and guard-tier
     * decorations are inflated and the seat is shown idle. A new SeatModel replaces any earlier
     * one.
     */
    public void bindRole(SeatRole role, int index) {
        seatRole = role;
        seatModel = new SeatModel();
        seatNumber = index;

        if (role == SeatRole.Boss) {
            inflateBossBg();
        }
        inflateProgress();

        if (role == SeatRole.Gold || role == SeatRole.Bronze || role == SeatRole.Silver) {
            inflateSeatBg();
        }
        showIdle();
    }

    /**
     * Ignores zero or negative values; otherwise the progress is filled to the maximum and the
     * countdown starts, so 60 counts down over 60 seconds.
     */
    public void setMaxProgress(int maxProgress) {
        if (maxProgress <= 0) {
            return;
        }
        bossProgressView.setMaxProgress(maxProgress);
        setProgressValue(maxProgress);
    }

    /**
     * 这里配置麦位的遮罩层蒙版
     */
    public void setMaskRes(@DrawableRes int maskRes) {
        ivSeatMask.setImageResource(maskRes);
    }

    /**
     * When unmuting a seat the model still marks muted through setMicActive, the mute icon stays
     * visible.
     */
    public void setMuted(boolean isMuted) {
        seatModel.setMicClosed(isMuted);

        if (!isMuted && seatModel.isMuted()) {
            return;
        }

        setMuteVisible(isMuted);
    }

    public boolean hasSelectUser() {
        return !TextUtils.isEmpty(seatModel.getSelectUserId());
    }

    /**
     * An empty URL just hides; otherwise any earlier game result is hidden behind the new skewer
     * image.
     */
    public void showSkewer(String skewerUrl) {
        if (TextUtils.isEmpty(skewerUrl)) {
            hideSkewer();
            return;
        }
        inflateSkewer();
        skewerView.setVisibility(VISIBLE);
        skewerResultView.setVisibility(GONE);
        ChatImageHelper.displayWithPlaceholder(skewerUrl, skewerView, 0);
    }

    /**
     * Positive progress shows the view and starts the countdown; zero or less hides it when it
     * exists.
     */
    public void setProgressValue(int progress) {
        seatModel.setProgress(progress);
        if (progress > 0) {
            bossProgressView.setVisibility(VISIBLE);
            setBossSeatProgress(progress);
        } else {
            if (bossProgressView != null) {
                bossProgressView.setVisibility(GONE);
            }
        }
    }

    /**
     * The progress from the previous model is copied onto the new one, so a running countdown
     * survives a rebind. setMuted runs before setMicActive because setMicActive(false) returns
     * early on a mic-closed seat; with mic closed and not muted, setMuted(true) shows the icon and
     * it stays.
     */
    public void bindSeatModel(SeatModel model) {
        seatStatus = SeatStatus.BUSY;

        int preProgress = seatModel.getProgress();

        seatModel = model;
        seatModel.setProgress(preProgress);

        setRippleRes(seatModel.isMale());
        setFrame(seatModel.getFrameUrl());
        showSkewer(model.getSkewerUrl());

        refreshName();

        setCharm(seatModel.getCharm());
        refreshCrown(true);
        loadAvatar(seatModel.getAvatar(), seatModel.isMale());

        // 配置麦位的静音和是否根据声音显示波纹动画
        setMuted(seatModel.isMicClosed());
        setMicActive(seatModel.isMuted());

        if (seatRole == SeatRole.Boss) {
            showBossViews();
        }
        setProgressValue(seatModel.getProgress());
    }

    /**
     * resetSeat passes false to hide the crown and clear its cache; with true, an unchanged URL is
     * not reloaded.
     */
    public void refreshCrown(boolean needRequest) {
        String icon = seatModel.getCrownUrl();
        if (!needRequest || TextUtils.isEmpty(icon)) {
            crownUrl = "";
            ivCrown.setVisibility(GONE);
            return;
        }

        if (TextUtils.equals(crownUrl, icon)) {
            return;
        }
        crownUrl = icon;

        ivCrown.setVisibility(VISIBLE);
        ImageLoader.displayImageNoDefault(ivCrown, icon);
    }

    /**
     * Does nothing before the skewer stub is inflated.
     */
    public void hideSkewer() {
        if (skewerView == null) {
            return;
        }

        skewerView.setVisibility(GONE);
        skewerResultView.setVisibility(View.GONE);
    }

    /**
     * The second flag is passed on as the gender used for the border colour. Non-GIF URLs go
     * through formatterAvatar first, while GIF URLs are used as given; an unchanged URL skips the
     * load.
     */
    private void loadAvatar(String avatar, boolean isBig) {
        if (TextUtils.equals(avatarUrl, avatar)) {
            return;
        }
        avatarUrl = avatar;
        String newUrl = avatarUrl;
        if (!ChatImageHelper.isGifUrl(avatarUrl)) {
            newUrl = ImageFormatUtils.formatterAvatar(avatarUrl);
        }

        loadSeatImage(newUrl, ivSeatIcon, isBig);
    }

    /**
     * Blind_Date non-anchor seats get a male or female border colour; all others get white, with
     * dp_half width.
     */
    private void loadSeatImage(String url, ImageView iv, boolean isMan) {
        int strokeColor;

        if (roomTemplate == RoomTemplate.Blind_Date && seatRole != SeatRole.ANCHOR) {
            strokeColor = isMan ? ResourceUtils.getColor(R.color.seat_border_man) : ResourceUtils.getColor(R.color.seat_border_woman);
        } else {
            strokeColor = ResourceUtils.getColor(R.color.white);
        }

        ChatImageHelper.displayCircleWithBorder(url, iv, ResourceUtils.getDimension(R.dimen.dp_half), strokeColor);
    }

    /**
     * Ignores negative values and changes of less than 5; with progress 30, 27 is ignored but 24
     * is applied.
     */
    public void updateProgress(int newProgress) {
        if (newProgress < 0) {
            return;
        }

        if (Math.abs(seatModel.getProgress() - newProgress) < 5) {
            return;
        }

        setProgressValue(newProgress);
    }

    /**
     * true marks the model muted and shows the mute icon; false is ignored while the mic is
     * closed, so the icon stays.
     */
    public void setMicActive(boolean isActive) {
        if (!isActive && seatModel.isMicClosed()) {
            return;
        }

        seatModel.setMuted(isActive);
        setMuteVisible(isActive);
    }

    /**
     * Matches either the user id or the account id, and only on an occupied seat.
     */
    public boolean isUserInSeat(String userId) {
        return isOccupied() && (TextUtils.equals(seatModel.getUserId(), userId) || TextUtils.equals(seatModel.getAccountId(), userId));
    }

    /**
     * Writes to the model only; nothing is redrawn and the status is unchanged.
     */
    public void setUserInfo(String userId, int sex) {
        seatModel.setUserId(userId);
        seatModel.setSex(sex);
    }

    public boolean hasProgress() {
        return seatModel.getProgress() > 0;
    }

    /**
     * Anchor seats show no charm except in Play rooms. Zero or less hides the label without
     * writing the model; an unchanged value skips the text update.
     */
    public void setCharm(long charm) {
        if (!(roomTemplate == RoomTemplate.Play || seatRole != SeatRole.ANCHOR)) {
            return;
        }

        if (charm <= 0) {
            charmValue = 0;
            txvCharm.setVisibility(GONE);
            return;
        }

        seatModel.setCharm(charm);

        if (charmValue == charm) {
            return;
        }
        charmValue = charm;

        txvCharm.setText(String.valueOf(charmValue));
        txvCharm.setVisibility(VISIBLE);
    }

    /**
     * Shows the results in place of the skewer, then hides both after 3 s with the View's own
     * postDelayed rather than seatHandler.
     */
    public void showGameResult(List<String> result) {
        if (result == null || result.isEmpty()) {
            return;
        }

        inflateSkewer();
        skewerView.setVisibility(GONE);

        skewerResultView.setVisibility(VISIBLE);

        ChatRoomGame tmp = new ChatRoomGame();
        tmp.results = result;
        skewerResultView.setDataForSeatView(tmp);

        postDelayed(this::hideSkewer, 3000);
    }

    /**
     * URLs ending in "png" (case-sensitive) are played with loadApng; any other URL is downloaded
     * and played as a GIF. In both cases, after the animation several results go to resultView, a
     * single one is shown as an image in emotionView, and none hides the view; two seconds later
     * the hide message clears them.
     */
    public void playEmotion(String bgUrl, ChatRoomGame game) {
        inflateEmotion();
        hideEmotion();

        if (bgUrl != null && bgUrl.endsWith("png")) {
            List<String> results = game.results;
            boolean hasResults = results != null && !results.isEmpty();

            emotionView.setVisibility(VISIBLE);
            register(ChatImageHelper.loadApng(bgUrl, emotionView, 3, new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationStart(Drawable drawable) {
                    emotionView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Drawable drawable) {
                    emotionView.clearAnimation();
                    emotionView.setImageDrawable(null);
                    if (hasResults) {
                        if (game.results.size() > 1) {
                            resultView.setVisibility(VISIBLE);
                            resultView.setDataForSeatView(game);
                        } else {
                            ChatImageHelper.displayNoDefault(emotionView, game.results.get(0));
                        }
                        seatHandler.sendEmptyMessageDelayed(MSG_BOSS_EMOTION_PLAY_OVER, 2000);
                    } else {
                        emotionView.setVisibility(View.GONE);
                    }
                }
            }).subscribe());
        } else {
            register(ChatImageHelper.downloadFile(bgUrl)
                    .subscribeWith(new ApiResultObserver<File>() {
                        @Override
                        public void onNext(File result) {
                            playGifEmotion(result, game);
                        }
                    }));
        }
    }

    /**
     * Stops a GIF still on the view so two animations do not run at once. The loop limit of 3 lets
     * the animation end so the callback fires, and the callback unregisters itself so it runs
     * once.
     */
    private void playGifEmotion(File apng, ChatRoomGame responseBody) {
        List<String> results = responseBody.results;
        boolean hasResults = results != null && !results.isEmpty();
        Drawable oldDrawable = emotionView.getDrawable();
        if (oldDrawable instanceof GifDrawable) {
            ((GifDrawable) oldDrawable).stop();
        }

        GifDrawable apngDrawable = GifDrawable.fromFile(apng.getAbsolutePath());
        apngDrawable.setLoopLimit(3);
        apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable d) {
                super.onAnimationEnd(d);
                apngDrawable.unregisterAnimationCallback(this);
                if (hasResults) {
                    if (responseBody.results.size() > 1) {
                        emotionView.setVisibility(GONE);
                        resultView.setVisibility(VISIBLE);
                        resultView.setDataForSeatView(responseBody);
                    } else {
                        ChatImageHelper.displayNoDefault(emotionView, responseBody.results.get(0));
                    }
                    seatHandler.sendEmptyMessageDelayed(MSG_BOSS_EMOTION_PLAY_OVER, 2000);
                } else {
                    emotionView.setVisibility(GONE);
                }
            }
        });

        // The drawable is set after the callback is registered, so the callback catches the end of
        // the animation.
        emotionView.setImageDrawable(apngDrawable);
        if (emotionView.getVisibility() != VISIBLE) {
            emotionView.setVisibility(VISIBLE);
        }
    }
}
