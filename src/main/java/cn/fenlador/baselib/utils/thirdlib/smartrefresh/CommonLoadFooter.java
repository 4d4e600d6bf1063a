/*
 * A load-more footer for SmartRefreshLayout that shows a 24dp ring image centred in the footer and
 * spins it while a load runs. The layout calls onStartAnimator when loading begins, which starts
 * the rotation, and onFinish when it ends, which clears it. Detaching from the window clears the
 * rotation too.
 */
package cn.fenlador.baselib.utils.thirdlib.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.fenlador.baselib.R;
import cn.fenlador.baselib.utils.DensityUtil;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class CommonLoadFooter extends InternalAbstract implements RefreshFooter {

    private ImageView mRefreshImageView;
    private Animation mRefreshAnimation;
    private Context mContext;

    public CommonLoadFooter(Context context) {
        this(context, null);
    }

    public CommonLoadFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_HORIZONTAL); // let Animate Progress show at centre

        // Progress
        mRefreshImageView = new ImageView(mContext);
        mRefreshImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRefreshImageView.setImageResource(R.drawable.icon_header_refresh_circle);
        // Turns one full circle around the image's centre. With repeat count 1 it plays twice,
        // about two seconds at 1000 ms each, then stops, and fillAfter keeps the last frame.
        mRefreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRefreshAnimation.setInterpolator(new LinearInterpolator());
        mRefreshAnimation.setRepeatCount(1);
        mRefreshAnimation.setFillAfter(true);
        mRefreshAnimation.setDuration(1000);

        RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(24),
                DensityUtil.dip2px(24)
        );
        // CENTER_IN_PARENT comes from the RelativeLayout that InternalAbstract extends, and it
        // centres the ring in the footer.
        LP.addRule(CENTER_IN_PARENT);
        addView(mRefreshImageView, LP);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer slide in with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    private void startAnimation() {
        mRefreshImageView.startAnimation(mRefreshAnimation);
    }

    private void stopAnimation() {
        mRefreshImageView.clearAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopAnimation();
        // Zero tells the layout to close the footer at once, with no wait after the spin stops.
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        startAnimation();
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // False reports that this footer does not handle the no-more-data state.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

}
