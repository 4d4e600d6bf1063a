/*
 * Plays a banner for a gift sent to all guests. show fills in the gift icon and sender name. The
 * banner then scales open horizontally, holds, and fades out, after which the view hides itself
 * and notifies the listener. The animators are built once in initViews, which the three-argument
 * constructor runs and the other constructors chain to, and they are reused for every show. The
 * animating flag, reported by isAnimating, stays true from show until the fade ends.
 */
package cn.fenlador.chatroom.ui.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.im.attachment.RewardAllGuestAttachment;

/**
 * 全员礼物 动画类
 */
public class RewardAllAnimationView extends FrameLayout {

    @BindView(R2.id.tv_m1)
    TextView tvM1;
    @BindView(R2.id.tv_m2)
    TextView tvM2;
    @BindView(R2.id.tv_m3)
    TextView tvM3;
    @BindView(R2.id.iv_liwu)
    ImageView ivLiwu;
    @BindView(R2.id.banner)
    RelativeLayout banner;

    /**
     * Built once and restarted by every show; when it ends it starts the hide set.
     */
    AnimatorSet showAnimator;
    OnAnimationEndListener listener;

    private boolean animating;

    public RewardAllAnimationView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The listener is dropped on detach, so a fade that ends afterwards still hides the view but
     * notifies no one.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.listener = null;
    }

    public void setListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    public RewardAllAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_reward_all_anim_view, this);
        ButterKnife.bind(this, inflate);

        // Scales horizontally from 0 to 1 over 400 ms; the overshoot interpolator lets the banner
        // pass full width briefly before it settles.
        ObjectAnimator bannerAnimator = ObjectAnimator.ofFloat(banner, "scaleX", 0, 1);
        bannerAnimator.setDuration(400);

        showAnimator = new AnimatorSet();
        showAnimator.play(bannerAnimator);
        showAnimator.setInterpolator(new OvershootInterpolator());

        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(banner, "alpha", 1f, 0);
        hideAnimator.setDuration(300);
        AnimatorSet hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.play(hideAnimator);
        // The 4200 ms delay counts from the end of the show animation, and the fade then takes 300
        // ms. One banner therefore lasts about 400 + 4200 + 300 = 4900 ms.
        hideAnimatorSet.setStartDelay(4200);

        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideAnimatorSet.start();
            }
        });

        hideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });

    }

    public RewardAllAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void show(RewardAllGuestAttachment attachment) {
        animating = true;
        String NickName = attachment.NickName;
        String iconUrl = attachment.GiftStaticUrl;
        setVisibility(View.VISIBLE);
        ChatImageHelper.displayCircleDefault(iconUrl, ivLiwu);
        tvM2.setText(NickName);
        // Alpha is reset because the previous fade left the banner at 0.
        banner.setAlpha(1f);
        showAnimator.start();
    }

    public boolean isAnimating() {
        return animating;
    }

    public interface OnAnimationEndListener {
        void onAnimationFinished();
    }
}
