/*
 * A pull-to-refresh header for SmartRefreshLayout, built from a logo image and a ring image
 * stacked at the centre. While the user drags, onMoving grows the logo from 0.2 to full size in
 * step with the pull. On release, onReleased makes the ring visible and spins it without end. When
 * the refresh ends, onFinish fades the ring out over 300 ms, then cancels the spin, and asks the
 * layout to wait 600 ms before springing back.
 */
package cn.fenlador.baselib.utils.thirdlib.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.fenlador.baselib.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class CommonRefreshHeader extends InternalAbstract implements RefreshHeader {
    /**
     * The smallest logo scale, used at rest and as the floor while the header springs back.
     */
    private static final float defaultScale = 0.2f;

    private ImageView mLogoImageView;
    private ImageView mRefreshImageView;
    private Animation mRefreshAnimation;
    private Context mContext;

    public CommonRefreshHeader(Context context) {
        this(context, null);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        //LogoImage
        mLogoImageView = new ImageView(mContext);
        mLogoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mLogoImageView.setScaleX(defaultScale);
        mLogoImageView.setScaleY(defaultScale);
        mLogoImageView.setImageResource(R.drawable.icon_header_refresh_logo);


        //Animate Progress
        mRefreshImageView = new ImageView(mContext);
        mRefreshImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRefreshImageView.setImageResource(R.drawable.icon_header_refresh_circle);
        // The ring stays hidden until the first release; after that, stopAnimation leaves it
        // visible but at alpha 0.
        mRefreshImageView.setVisibility(View.INVISIBLE);
        mRefreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRefreshAnimation.setInterpolator(new LinearInterpolator());
        mRefreshAnimation.setRepeatCount(Animation.INFINITE);
        mRefreshAnimation.setDuration(1000);

        LayoutParams LP = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        LP.addRule(CENTER_IN_PARENT);

        // The ring is added first so the logo draws over it; both views share one centred,
        // wrap-content params object.
        addView(mRefreshImageView, LP);
        addView(mLogoImageView, LP);
    }

    private void startAnimation() {
        mRefreshImageView.setVisibility(VISIBLE);
        // Alpha must be reset here because the previous stopAnimation faded it to 0.
        mRefreshImageView.setAlpha(1f);
        mRefreshImageView.startAnimation(mRefreshAnimation);
    }

    private void stopAnimation() {
        mRefreshImageView.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cancelling only after the fade ends keeps the ring turning while it
                        // fades out.
                        mRefreshAnimation.cancel();
                        mRefreshImageView.clearAnimation();
                    }
                })
                .start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopAnimation();
        return 600;//延迟600毫秒之后再弹回
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);

        // This is the pull progress as a fraction of header height: an offset of 120 over a height
        // of 240 gives 0.5, so the logo is drawn at half size.
        float scale = offset * 1f / height;
        if (isDragging) {
            // 只要有滑动，就让Logo跟随滑动变大
            if (scale > defaultScale && scale <= 1f) {
                mLogoImageView.setScaleX(scale);
                mLogoImageView.setScaleY(scale);
            } else if (scale > 1f) {
                mLogoImageView.setScaleX(1f);
                mLogoImageView.setScaleY(1f);
            }
        } else {
            // 回弹的时候，避免头部小时logo取消动画
            if (scale < defaultScale) {
                mLogoImageView.setScaleX(defaultScale);
                mLogoImageView.setScaleY(defaultScale);
            }
        }

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
        // 松手加载动画
        startAnimation();
    }

}
