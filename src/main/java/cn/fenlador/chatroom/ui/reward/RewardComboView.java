/*
 * Shows a whole number as a row of digit images and plays a drop-and-pulse animation each time the
 * number is set. The two-argument constructor inflates the pulse animator, links its end to the
 * registered OnCountAnimationEndListener and reads two pixel sizes. setData then rebuilds the
 * digit children and plays the pulse together with a fresh downward slide. Only that constructor
 * prepares the animator and the sizes, so setData relies on the view being built through it, as
 * when inflated from a layout.
 */
package cn.fenlador.chatroom.ui.reward;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenlador.chatroom.R;

/**
 * 连刷次数view, 带动画效果
 */
public class RewardComboView extends LinearLayout {

    /**
     * Inflated once per view and reused by every setData call. Its end is the event that reaches
     * countListener.
     */
    private AnimatorSet pulseAnimator;
    /**
     * Rebuilt on each setData. It is kept in a field so a set that is still running can be
     * cancelled first.
     */
    private AnimatorSet countAnimatorSet;//次数动画
    private OnCountAnimationEndListener countListener;

    /**
     * Pixel distance the count starts above its rest position, read from margin_ten. It is zero
     * until the two-argument constructor runs.
     */
    private int translationDistance = 0;
    private int digitPadding = 0;
    /**
     * Indexed by digit value, so slot 0 holds the image for '0' and slot 9 the image for '9'.
     */
    private final int[] digitDrawables = new int[]{
            R.drawable.dashang_zero,
            R.drawable.dashang_one,
            R.drawable.dashang_two,
            R.drawable.dashang_three,
            R.drawable.dashang_four,
            R.drawable.dashang_five,
            R.drawable.dashang_six,
            R.drawable.dashang_seven,
            R.drawable.dashang_eight,
            R.drawable.dashang_nine,
    };

    public RewardComboView(Context context) {
        super(context);
    }

    /**
     * Appends one ImageView for a digit character, padded by digitPadding on every side. A
     * character outside '0' to '9', such as the '-' of a negative count, matches no case and adds
     * nothing.
     */
    private void addDigitView(char number) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setPadding(digitPadding, digitPadding, digitPadding, digitPadding);
        switch (number) {
            case '0':
                imageView.setImageResource(digitDrawables[0]);
                addView(imageView);
                break;
            case '1':
                imageView.setImageResource(digitDrawables[1]);
                addView(imageView);
                break;
            case '2':
                imageView.setImageResource(digitDrawables[2]);
                addView(imageView);
                break;
            case '3':
                imageView.setImageResource(digitDrawables[3]);
                addView(imageView);
                break;
            case '4':
                imageView.setImageResource(digitDrawables[4]);
                addView(imageView);
                break;
            case '5':
                imageView.setImageResource(digitDrawables[5]);
                addView(imageView);
                break;
            case '6':
                imageView.setImageResource(digitDrawables[6]);
                addView(imageView);
                break;
            case '7':
                imageView.setImageResource(digitDrawables[7]);
                addView(imageView);
                break;
            case '8':
                imageView.setImageResource(digitDrawables[8]);
                addView(imageView);
                break;
            case '9':
                imageView.setImageResource(digitDrawables[9]);
                addView(imageView);
                break;
        }
    }

    /**
     * For example, count 120 becomes the chars '1', '2', '0' and three images from left to right.
     * A count of -5 shows only '5', because the minus sign is skipped.
     */
    public void setData(int count) {
        clearAnimation();
        removeAllViews();
        char[] chars = String.valueOf(count).toCharArray();
        for (char c : chars) {
            addDigitView(c);
        }

        // Cancelling the previous set first stops its slide from competing with the new one.
        // pulseAnimator is shared, so the new set starts it again.
        if (countAnimatorSet != null && countAnimatorSet.isRunning())
            countAnimatorSet.cancel();

        countAnimatorSet = new AnimatorSet();
        setTranslationY(0);
        // Moves from translationDistance pixels above rest down to 0 in 200 ms while the pulse
        // plays. For example, a distance of 20 px starts the digits at -20 and ends them at 0.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(this, "translationY", -translationDistance, 0);
        translationAnimator.setDuration(200);

        // The end callback hangs on pulseAnimator's own listener, not on this set, so it reports
        // when the pulse finishes.
        countAnimatorSet.playTogether(translationAnimator, pulseAnimator);
        countAnimatorSet.start();
    }

    //计数动画监听
    public void setOnCountAnimationEndListener(OnCountAnimationEndListener listener) {
        // Only one listener is kept. A later call replaces the earlier one, and null stops
        // notifications.
        countListener = listener;
    }

    public interface OnCountAnimationEndListener {
        void onCountAnimationEnd();
    }

    public RewardComboView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A local listener, separate from the countListener field of the same name. It forwards
        // only onAnimationEnd; its other callbacks do nothing.
        Animator.AnimatorListener countListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (RewardComboView.this.countListener != null)
                    RewardComboView.this.countListener.onCountAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        pulseAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_dashang_count);
        pulseAnimator.addListener(countListener);
        // Points every child animator of the inflated set at this view, so the pulse animates the
        // whole digit row.
        pulseAnimator.setTarget(this);

        // Both sizes are read in whole pixels from dimension resources.
        translationDistance = getResources().getDimensionPixelSize(R.dimen.margin_ten);
        digitPadding = getResources().getDimensionPixelSize(R.dimen.margin_two);
    }
}
