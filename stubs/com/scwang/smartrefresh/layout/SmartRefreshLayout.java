// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here serves.
// A plain pull-to-refresh / pull-to-load-more container: it holds one content view, a header above it and a
// footer below it, moves them together while the user pulls, and calls the listeners. Only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private enum State { NONE, PULL_DOWN, PULL_UP, REFRESHING, LOADING }

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mReboundDuration = 300;
    private boolean mEnableRefresh = true;
    /**
     * Load more starts switched on here. In SmartRefreshLayout 1.1 it starts off and is switched
     * on when a load-more listener is set, unless setEnableLoadMore was called first.
     */
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private State mState = State.NONE;
    private int mSpinner;            // > 0: content pulled down (header shows), < 0: pulled up (footer shows)
    private float mDownY;
    private float mLastY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp2px(100);
        mFooterHeight = dp2px(60);
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mHeader == null) mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                if (mFooter == null) mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContent == null) findChildren();
        if (mHeader == null && sHeaderCreator != null) {
            mHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null && sFooterCreator != null) {
            mFooter = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mFooter.setNoMoreData(mNoMoreData);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) mAnimator.cancel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentW = 0, contentH = 0;
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            contentW = mContent.getMeasuredWidth() + padW;
            contentH = mContent.getMeasuredHeight() + padH;
        }
        int width = resolveSize(Math.max(contentW, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentH, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerW = MeasureSpec.makeMeasureSpec(Math.max(0, width - padW), MeasureSpec.EXACTLY);
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.measure(innerW, MeasureSpec.makeMeasureSpec(Math.max(0, height - padH), MeasureSpec.EXACTLY));
        }
        if (mHeader != null) {
            mHeader.getView().measure(innerW, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        if (mFooter != null) {
            mFooter.getView().measure(innerW, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (mContent != null) mContent.layout(left, top, right, bottom);
        if (mHeader != null) mHeader.getView().layout(left, top - mHeaderHeight, right, top);
        if (mFooter != null) mFooter.getView().layout(left, bottom, right, bottom + mFooterHeight);
        applySpinner(false);
    }

    // ---- moving ----

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner(dragging);
    }

    private void applySpinner(boolean dragging) {
        if (mContent != null) mContent.setTranslationY(mSpinner);
        if (mHeader != null) {
            mHeader.getView().setTranslationY(mSpinner);
            if (mSpinner >= 0) {
                int offset = mSpinner;
                mHeader.onMoving(dragging, offset * 1f / mHeaderHeight, offset, mHeaderHeight, mHeaderHeight * 2);
            }
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(mSpinner);
            if (mSpinner <= 0) {
                int offset = -mSpinner;
                mFooter.onMoving(dragging, offset * 1f / mFooterHeight, offset, mFooterHeight, mFooterHeight * 2);
            }
        }
    }

    private void animateSpinner(int to, int delay, Runnable end) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(mReboundDuration);
        mAnimator.setStartDelay(delay);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && end != null) end.run();
            }
        });
        mAnimator.start();
    }

    // ---- touch ----

    private boolean canPullDown() {
        return mEnableRefresh && mContent != null && !mContent.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return mEnableLoadMore && !mNoMoreData && mContent != null && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == State.REFRESHING || mState == State.LOADING) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mState = State.NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && canPullDown()) {
                    mState = State.PULL_DOWN;
                } else if (dy < -mTouchSlop && canPullUp()) {
                    mState = State.PULL_UP;
                }
                mLastY = ev.getY();
                return mState == State.PULL_DOWN || mState == State.PULL_UP;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != State.PULL_DOWN && mState != State.PULL_UP) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() && (canPullDown() || canPullUp());
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // half the finger's way, so the pull feels heavier
                int spinner = (int) ((ev.getY() - mDownY) / 2);
                if (mState == State.PULL_DOWN) {
                    // The pull moves at a fixed half of the finger's way and stops at twice the
                    // header height (the footer works the same way). SmartRefreshLayout instead
                    // slows the pull with a damping curve and by default stops it at 2.5 times the
                    // height.
                    spinner = Math.max(0, Math.min(spinner, mHeaderHeight * 2));
                } else {
                    spinner = Math.min(0, Math.max(spinner, -mFooterHeight * 2));
                }
                mLastY = ev.getY();
                moveSpinner(spinner, true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == State.PULL_DOWN && mSpinner >= mHeaderHeight) {
                    startRefresh();
                } else if (mState == State.PULL_UP && -mSpinner >= mFooterHeight) {
                    startLoadMore();
                } else {
                    mState = State.NONE;
                    animateSpinner(0, 0, null);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        mState = State.REFRESHING;
        if (mHeader != null) mHeader.onReleased(this, mHeaderHeight, mHeaderHeight * 2);
        animateSpinner(mHeader != null ? mHeaderHeight : 0, 0, null);
        if (mHeader != null) mHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mState = State.LOADING;
        if (mFooter != null) mFooter.onReleased(this, mFooterHeight, mFooterHeight * 2);
        animateSpinner(mFooter != null ? -mFooterHeight : 0, 0, null);
        if (mFooter != null) mFooter.onStartAnimator(this, mFooterHeight, mFooterHeight * 2);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    // ---- RefreshLayout ----

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp2px(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp2px(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The rebound starts at once, waiting only for the delay the header's onFinish returns.
        // SmartRefreshLayout's own no-argument finishRefresh also waits until the refresh has
        // shown for at least 300 ms.
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == State.REFRESHING) {
            int delay = mHeader != null ? mHeader.onFinish(this, success) : 0;
            animateSpinner(0, Math.max(0, delay), () -> mState = State.NONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == State.LOADING) {
            int delay = mFooter != null ? mFooter.onFinish(this, success) : 0;
            animateSpinner(0, Math.max(0, delay), () -> mState = State.NONE);
        }
        return this;
    }

    /** Shows the header and starts a refresh as if the user had pulled; false when refreshing is off or busy. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState == State.REFRESHING || mState == State.LOADING) return false;
        startRefresh();
        return true;
    }
}
