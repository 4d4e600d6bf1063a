/*
 * Plays queued blind-date animations one at a time, so overlapping requests never run on the same
 * views at once. enqueue adds a BlindDateAnimationModel and calls playNext, which does nothing
 * while the shared playing flag is set. A model marked isInLove is handed to
 * DateAnimationView.showBlindDate. Any other model flies the single ImageView from its start view
 * to its end view in three chained phases. Both paths clear playing when they finish and call
 * playNext again, which drains the queue in order.
 */
package cn.fenlador.chatroom.ui.room.template;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.fenlador.chatroom.entity.local.BlindDateAnimationModel;
import cn.fenlador.chatroom.ui.room.DateAnimationView;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BlindDateAnimationQueue {
    private ImageView imageView;
    private DateAnimationView animationView;

    private ConcurrentLinkedQueue<BlindDateAnimationModel> animationQueue = new ConcurrentLinkedQueue<>();
    private boolean playing = false;

    public BlindDateAnimationQueue(ImageView imageView, DateAnimationView animationView) {
        this.imageView = imageView;
        this.animationView = animationView;
    }

    /**
     * Returns at once while a run is in progress or nothing is queued. Only completion callbacks
     * that clear playing first can start the next model.
     */
    private void playNext() {
        if (animationQueue.isEmpty() || playing) {
            return;
        }

        // The flag is raised before anything starts, so an enqueue call made during this run only
        // adds to the queue.
        playing = true;
        BlindDateAnimationModel model = animationQueue.poll();

        // In-love models skip the fly-over entirely, and completion is signalled by the callback
        // passed to showBlindDate.
        if (model.isInLove) {
            this.animationView.showBlindDate(model, () -> {
                playing = false;
                playNext();
            });
            return;
        }

        // 动画起始位置
        int[] startLocation = getScreenLocation(model.startView);

        // 动画终点位置
        int[] endLocation = getScreenLocation(model.endView);

        imageView.setVisibility(View.VISIBLE);
        // The cast requires the ImageView to sit in a FrameLayout. The margins receive raw screen
        // coordinates from getScreenLocation.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        params.setMargins(startLocation[0], startLocation[1], 0, 0);
        imageView.invalidate();

        // 创建第一阶段的动画（透明度和缩放）
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        // Phase one grows the image to 1.5x while it fades in, and phase three carries on from
        // 1.5x to 2x.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.5f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.5f);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(alpha1, scaleX1, scaleY1);
        animatorSet1.setDuration(1000);

        // 创建第二阶段的动画（位移）
        ObjectAnimator translationX2 = ObjectAnimator.ofFloat(imageView, "translationX", endLocation[0] - startLocation[0]);
        // Single-value animators run from the current translation, which the end listener resets
        // to 0. For example, start (100, 200) and end (400, 800) give a move of +300 on x and +600
        // on y.
        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(imageView, "translationY", endLocation[1] - startLocation[1]);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(translationX2, translationY2);
        animatorSet2.setDuration(1500);

        // 创建第三阶段的动画（消失）
        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(imageView, "scaleX", 1.5f, 2f);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(imageView, "scaleY", 1.5f, 2f);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(alpha3, scaleX3, scaleY3);
        animatorSet3.setDuration(500);

        // 创建AnimatorSet将三个阶段的动画串联起来
        AnimatorSet animatorSet = new AnimatorSet();
        // The phases run back to back, 1000 + 1500 + 500 = 3000 ms in total.
        animatorSet.playSequentially(animatorSet1, animatorSet2, animatorSet3);

        // 启动动画
        animatorSet.start();

        // The listener is added after start(). The set has a non-zero duration, so it ends on a
        // later frame and this callback is still reached.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ImageView view = imageView;
                view.setVisibility(View.GONE);

                // 重置数值
                view.setAlpha(1.0f);
                // Translation goes back to 0 so the next model's deltas are measured from the
                // start margin again. Scale needs no reset because phase one always starts it at
                // 1f.
                view.setTranslationX(0);
                view.setTranslationY(0);

                playing = false;
                playNext();
            }
        });
    }

    // 添加动画
    public void enqueue(BlindDateAnimationModel animation) {
        // If nothing is playing, the new model starts immediately; otherwise it waits its turn.
        animationQueue.offer(animation);
        playNext();
    }

    private int[] getScreenLocation(View view) {
        // Filled as {x, y} in screen pixels by View.getLocationOnScreen.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }
}
