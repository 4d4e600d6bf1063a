/*
 * Shows one gift-sending banner and controls when it hides. show fills in the sender, gift and
 * recipient, slides the whole view in from the left while fading it in, and runs the gift icon
 * animation set. When the slide ends, setGiftData reveals the group and combo counters.
 * RewardComboView reports the end of its count animation through onCountAnimationEnd, which is
 * passed on as onGiftEnd. scheduleHide posts a delayed message that fades the view out and then
 * reports onHidden.
 */
package cn.fenlador.chatroom.ui.reward;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.SpanUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.helper.ChatImageHelper;

/**
 * describe: 礼物赠送
 */

public class RewardAnimationView extends FrameLayout implements RewardComboView.OnCountAnimationEndListener, Handler.Callback {

    @BindView(R2.id.rewardGroupView)
    RewardGroupView rewardGroupView;
    @BindView(R2.id.rewardComboView)
    RewardComboView rewardComboView;
    @BindView(R2.id.bossAvatar)
    ImageView       bossAvatar;
    @BindView(R2.id.ivGift)
    ImageView       ivGift;
    @BindView(R2.id.ivX)
    ImageView       ivX;
    @BindView(R2.id.txvRewardName)
    TextView        txvRewardName;
    @BindView(R2.id.txvName)
    TextView        txvName;
    @BindView(R2.id.llCount)
    LinearLayout llCount;
    @BindView(R2.id.llGroupCount)
    LinearLayout llGroupCount;
    @BindView(R2.id.txvSendTogether)
    TextView txvSendTogether;
    @BindView(R2.id.clBackground)
    ConstraintLayout clBackground;

    /**
     * The gift currently on screen. isSameGift reads it, so show or setGiftData must have run
     * before isSameGift is called.
     */
    private RewardInfo giftData;

    private AnimatorSet animatorSet;

    public interface OnAnimationEndListener {

        void onGiftEnd();

        void onHidden();
    }

    private OnAnimationEndListener listener;


    public RewardAnimationView(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_reward_view, this);
        ButterKnife.bind(this, this);
        rewardComboView.setOnCountAnimationEndListener(this);

        // Gift icon animation: the translationY leg runs 200 ms from -200 to 0, and the
        // translationX leg waits 200 ms and then does the same. Both play together with the
        // inflated animator_gift_position animator. setTarget points all three at ivGift,
        // replacing the view passed to ofFloat.
        Animator giftPos = AnimatorInflater.loadAnimator(getContext(), R.animator.animator_gift_position);
        ObjectAnimator giftAnimatorY = ObjectAnimator.ofFloat(this, "translationY", -200, 0);
        giftAnimatorY.setDuration(200);
        ObjectAnimator giftAnimatorX = ObjectAnimator.ofFloat(this, "translationX", -200, 0);
        giftAnimatorX.setDuration(200);
        giftAnimatorX.setStartDelay(200);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(giftAnimatorX, giftAnimatorY, giftPos);
        animatorSet.setTarget(ivGift);
        // This view is the Handler's callback, on the looper of the thread that builds the view.
        handler = new Handler(this);
    }

    /**
     * Any pending hide is cancelled first, so repeated calls push the fade back to 2000 ms after
     * the last call.
     */
    public void scheduleHide() {
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 2000);
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void onCountAnimationEnd() {
        if (listener != null)
            listener.onGiftEnd();
    }

    private boolean animating = false;
    private Handler handler;

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1001 is the only one handled. It fades the view to alpha 0 over 400 ms, then
        // clears animating and reports onHidden. Visibility is left unchanged; the next show
        // resets alpha.
        if (msg.what == 1001) {
            animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                            if (listener != null) {
                                listener.onHidden();
                            }
                        }
                    }).start();
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        rewardComboView.setOnCountAnimationEndListener(null);
        // Drops the pending hide so it cannot run after the view is detached.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    public void setGiftData(RewardInfo data) {
        // Cancels any hide scheduled earlier, so the banner is not faded while the new counts are
        // showing.
        handler.removeMessages(1001);
        giftData = data;
        int groupCount = data.getGroupCount();
        // The group counter, group view and send-together label appear only for groups larger than
        // 1; a count of 0 or 1 hides all three. The combo counter is always shown and receives the
        // combo count.
        if (groupCount > 1) {
            llGroupCount.setVisibility(VISIBLE);
            rewardGroupView.setVisibility(VISIBLE);
            txvSendTogether.setVisibility(View.VISIBLE);
            rewardGroupView.setData(groupCount);
        } else {
            llGroupCount.setVisibility(GONE);
            rewardGroupView.setVisibility(GONE);
            txvSendTogether.setVisibility(View.GONE);
        }

        int count = data.getComboCount();
        llCount.setVisibility(VISIBLE);
        rewardComboView.setData(count);
    }

    public void show(RewardInfo data) {
        animating = true;
        giftData = data;
        setVisibility(VISIBLE);
        bindData(data);
        // The counters stay hidden during the slide-in; setGiftData reveals them in the end
        // callback.
        llCount.setVisibility(GONE);
        llGroupCount.setVisibility(GONE);
        ivGift.setAlpha(0f);
        animatorSet.start();
        // The view starts fully transparent and one measured width to the left, then animates to
        // alpha 1 and translation 0 over 300 ms. If the view has not been measured yet, the width
        // is 0 and it only fades in.
        setAlpha(0);
        setTranslationX(-getMeasuredWidth());
        animate().alpha(1)
                .translationX(0)
                .setInterpolator(new DecelerateInterpolator(1.2f))
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setGiftData(data);
                    }
                })
                .start();
    }

    private void bindData(RewardInfo data) {
        ChatImageHelper.displaySmallCircle(data.getAvatar(), bossAvatar);
        ChatImageHelper.displayCircleDefault(data.getGiftIcon(), ivGift);
        txvName.setText(data.getNickName());

        SpanUtils spanUtils = new SpanUtils();
        // Builds the reward line as the action text in its own colour, a dp_4 space, then the
        // recipient's nickname.
        spanUtils.append(data.getActionText()).setForegroundColor(data.getActionTextColor())
                .appendSpace(ResourceUtils.getDimension(R.dimen.dp_4));
        spanUtils.append(data.getToNickName());
        txvRewardName.setText(spanUtils.create());

    }

    public RewardAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public boolean isSameGift(RewardInfo data) {
        // Two gifts count as the same when the sender nickname, recipient avatar and gift name all
        // match; TextUtils.equals treats two nulls as equal. Group and combo counts are not
        // compared.
        return TextUtils.equals(giftData.getNickName(), data.getNickName()) &&
                TextUtils.equals(giftData.getToAvatar(), data.getToAvatar()) &&
                TextUtils.equals(giftData.getGiftName(), data.getGiftName());
    }

    public RewardAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
