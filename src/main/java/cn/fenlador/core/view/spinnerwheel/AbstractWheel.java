/*
 * Vertical picker that lays out adapter rows itself around a float scroll position counted in
 * items. Drags and animations move it through setPosition, which clamps it with a small overscroll
 * margin, derives the rounded current item, tells listeners when it changes and places the rows
 * again. scrollTo animates to a whole index and always ends on it. Every layout pass rebuilds the
 * rows, passing recycled ones to the adapter as convert views; nothing shows or responds to touch
 * until an adapter with items is set.
 */
package cn.fenlador.core.view.spinnerwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import cn.fenlador.core.view.spinnerwheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical spinner wheel: shows VISIBLE_ITEMS rows of its adapter with the current item on the
 * centre line between two divider lines. Dragging scrolls the rows, a fling keeps going and every
 * scroll ends snapped on one item; a tap on another row scrolls to it. Changing listeners hear
 * each change of the centred item.
 */
public class AbstractWheel extends ViewGroup {

    /**
     * Rows in the view's height: measuring asks for itemHeight times this, plus padding.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Fallback row height, kept until a measured row reports a positive height.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /** How far (in items) the wheel may be pulled past either end. */
    private static final float OVERSCROLL_ITEMS = 0.3f;

    /**
     * A null adapter counts as zero items, which turns off touch and positioning.
     */
    private AbstractWheelAdapter viewAdapter;
    /**
     * Null and duplicate listeners are refused on add.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /** Scroll position in items: 0 = first item centred. currentItem = round(position). */
    private float position;
    /**
     * Within 0..count-1 whenever there are items; setViewAdapter clamps it without telling
     * listeners.
     */
    private int currentItem;
    /**
     * Pixel height of one row; converts finger travel into item travel.
     */
    private int itemHeight;

    /**
     * Detached rows kept for reuse as convert views; the last one added is reused first.
     */
    private final List<View> recycled = new ArrayList<>();

    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * lastY is the previous move's y for per-move deltas; downY is the press y for the touch-slop
     * test.
     */
    private float lastY;
    private float downY;
    private boolean dragging;
    /**
     * Non-null only while a snap animation runs.
     */
    private ValueAnimator scrollAnimator;

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        dividerPaint.setColor(Color.parseColor("#E5E5E5"));
        // One dp thick, never below one pixel.
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // 40 dp in pixels, rounded: density 2.75 gives 110.
        itemHeight = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- public API ----

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        // A running animation would otherwise keep calling setPosition against the new adapter.
        stopScrolling();
        this.viewAdapter = adapter;
        // Rows of the old adapter are not reused by the new one.
        removeAllViewsInLayout();
        recycled.clear();
        int count = getItemsCount();
        // Keeps the old index while valid: index 7 with a new 5-item adapter becomes 4; an empty
        // adapter gives 0.
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        position = currentItem;
        requestLayout();
        invalidate();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Centres index (clamped to the adapter's range) at once, telling the changing listeners when
     * the current item changes.
     */
    public void setCurrentItem(int index) {
        stopScrolling();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // E.g. 12 with 10 items centres index 9.
        index = Math.max(0, Math.min(index, count - 1));
        position = index;
        updateCurrentItem(index);
        // Jumps without animation; with no width yet, layoutItems does nothing and onLayout places
        // the rows later.
        layoutItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null && !changingListeners.contains(listener)) {
            changingListeners.add(listener);
        }
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    // ---- position ----

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void setPosition(float newPosition) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Lets the wheel go 0.3 items past either end: with 10 items the position stays within
        // -0.3..9.3, while the index derived next stays 0..9.
        position = Math.max(-OVERSCROLL_ITEMS, Math.min(newPosition, count - 1 + OVERSCROLL_ITEMS));
        // Math.round switches the centred item at the midpoint, e.g. 2.5 gives 3.
        int index = Math.max(0, Math.min(Math.round(position), count - 1));
        updateCurrentItem(index);
        layoutItems();
    }

    private void updateCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates a copy, so a listener may add or remove listeners from inside its callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void scrollTo(int targetIndex) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        final int target = Math.max(0, Math.min(targetIndex, count - 1));
        stopScrolling();
        float distance = Math.abs(target - position);
        // Already on the target: set it exactly without starting an animation.
        if (distance < 0.001f) {
            setPosition(target);
            return;
        }
        scrollAnimator = ValueAnimator.ofFloat(position, target);
        // 150 ms plus 60 ms per item, capped at 800: 3 items take 330 ms and 11 or more hit the
        // cap.
        scrollAnimator.setDuration((long) Math.min(800, 150 + distance * 60));
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        // Each frame goes through setPosition, so listeners hear every index passed on the way.
        scrollAnimator.addUpdateListener(animation -> setPosition((Float) animation.getAnimatedValue()));
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Lands exactly on the target, whatever value the last animated frame had.
                setPosition(target);
            }
        });
        scrollAnimator.start();
    }

    private void stopScrolling() {
        if (scrollAnimator != null) {
            ValueAnimator animator = scrollAnimator;
            scrollAnimator = null;
            // Listeners go before cancel, because cancel also ends the animator and the end
            // handler would otherwise snap to the old target after a new touch or scroll took
            // over.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Rows never get the touch; the wheel handles taps itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel returns false, leaving the gesture to its parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                // Stops a scrolling parent from taking the gesture once the finger is on the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Movement within the touch slop stays a tap.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down brings earlier items to the centre.
                    setPosition(position - (y - lastY) / itemHeight);
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    // Velocity is in pixels per second; a fling adds a quarter of the items it
                    // would cover in one second, sign flipped because an upward fling moves to
                    // later items: itemHeight 100 and velocity -2000 give +5 items.
                    float travel = Math.abs(velocity) > minFlingVelocity ? -velocity / itemHeight / 4f : 0f;
                    // Without a fling this still snaps to the nearest whole item.
                    scrollTo(Math.round(position + travel));
                } else {
                    // Tap: the touched row scrolls to the centre line.
                    float fromCentre = event.getY() - getHeight() / 2f;
                    // A tap 150 px below centre, with itemHeight 100 at position 4, scrolls to
                    // round(5.5) = 6.
                    scrollTo(Math.round(position + fromCentre / itemHeight));
                    // Reports the tap as a click so a click listener set on the wheel also runs.
                    performClick();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest item.
                scrollTo(Math.round(position));
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Consumes every event, so move and up events of the gesture keep coming here.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        // Also ends the drag, so the next press starts as a possible tap.
        dragging = false;
    }

    // ---- measure / layout / draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getItemsCount();
        int maxWidth = 0;
        if (count > 0) {
            // Row height and natural width come from a row built for the current item.
            View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            // Probe row for the current item, built from a recycled row when one exists.
            View probe = viewAdapter.getItemView(currentItem, convert, this);
            // When the adapter returned a new view, the unused convert view goes back to the list.
            if (probe != convert && convert != null) {
                recycled.add(convert);
            }
            ensureLayoutParams(probe);
            probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A zero-height row keeps the previous itemHeight, so measuring never sets it to zero.
            if (probe.getMeasuredHeight() > 0) {
                itemHeight = probe.getMeasuredHeight();
            }
            // The natural width follows the current item's row only.
            maxWidth = probe.getMeasuredWidth();
            // A probe not attached to a parent is kept for reuse; one that is already a child
            // stays where it is.
            if (probe.getParent() == null) {
                recycled.add(probe);
            }
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // With the default 110 px rows this asks for 550 px plus padding, within the parent's
        // limit.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /**
     * Rebuilds the rows around the current position and places them, fading rows away from the
     * centre line.
     */
    private void layoutItems() {
        int count = getItemsCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0 and no rows are built.
        if (width <= 0) {
            return;
        }
        // half is 3: two visible rows on each side of the centre plus one more, so rows sliding in
        // at the edges already exist.
        int half = VISIBLE_ITEMS / 2 + 1;
        // Position 4.4 with 10 items builds indexes 1..8; position 0.2 builds 0..4.
        int first = Math.max(0, (int) Math.floor(position) - half);
        int last = Math.min(count - 1, (int) Math.ceil(position) + half);

        // Every child goes to the recycle list first; removing from the end keeps the remaining
        // indexes valid.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            removeViewInLayout(child);
            recycled.add(child);
        }

        // Top of the centre slot, the band between the two divider lines.
        float centreTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2f;
        for (int index = first; index <= last; index++) {
            View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View row = viewAdapter.getItemView(index, convert, this);
            if (row != convert && convert != null) {
                recycled.add(convert);
            }
            ensureLayoutParams(row);
            // The in-layout add does not request another layout from inside a layout pass.
            addViewInLayout(row, -1, row.getLayoutParams(), true);
            row.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            // Offset from the centre slot by the distance in items: index 5 at position 4.4 sits
            // 0.6 rows below it.
            int top = Math.round(centreTop + (index - position) * itemHeight);
            row.layout(getPaddingLeft(), top, getPaddingLeft() + width, top + itemHeight);
            float distance = Math.abs(index - position);
            // Alpha drops 0.3 per item from the centre, floored at 0.2: distance 1 gives 0.7, 2
            // gives 0.4, 3 or more gives 0.2.
            row.setAlpha(Math.max(0.2f, 1f - distance * 0.3f));
        }
        invalidate();
    }

    private void ensureLayoutParams(View row) {
        // Rows built without params get match-width, wrap-height ones, so they can be added and
        // measured.
        if (row.getLayoutParams() == null) {
            row.setLayoutParams(generateDefaultLayoutParams());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Rows placed partly outside are clipped to the padded area.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        super.dispatchDraw(canvas);
        canvas.restore();
        // Divider lines above and below the centre row.
        float centreTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2f;
        // Drawn after the restore, so the dividers are not clipped and lie over the rows.
        canvas.drawLine(getPaddingLeft(), centreTop, getWidth() - getPaddingRight(), centreTop, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centreTop + itemHeight, getWidth() - getPaddingRight(), centreTop + itemHeight, dividerPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends any animation and releases the velocity tracker, so nothing keeps running on a
        // detached view.
        stopScrolling();
        recycleVelocityTracker();
        super.onDetachedFromWindow();
    }
}
