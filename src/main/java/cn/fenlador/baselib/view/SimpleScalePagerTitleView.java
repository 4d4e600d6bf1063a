package cn.fenlador.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import cn.fenlador.baselib.R;

import com.flyco.tablayout.listener.OnTabSelectListener;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SimpleScalePagerTitleView extends SimplePagerTitleView {

    private static final int MAX_VALUE = 99;

    private final RectF redPointRectF;
    private final Paint redPointPaint;
    private int redCount = 0;
    private int redPointColor;
    private float redR;

    private OnTabSelectListener mListener;

    private float selectSize = 16f;
    private float normalSize = 14f;

    private float mMinScale;

    public SimpleScalePagerTitleView(Context context) {
        super(context);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        setAnchor();
        setGravity(Gravity.BOTTOM);
        setNormalColor(0xFF9B9B9B);
        setSelectedColor(0xFF111111);
        setTextSize(selectSize);
        // Text is laid out at the selected size and scaled down when unselected: 14 / 16 = 0.875,
        // so idle tabs draw at 87.5% of 16sp.
        mMinScale = normalSize / selectSize;

        redR = dp2px(7);
        redPointColor = ContextCompat.getColor(context, R.color.color_ff5151);

        redPointRectF = new RectF();
        redPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPointPaint.setTextSize(dp2px(12));
        redPointPaint.setColor(redPointColor);
        redPointPaint.setStyle(Paint.Style.FILL);
        redPointPaint.setTextAlign(Paint.Align.CENTER);

        // Width and height are still 0 in the constructor, so the pivot is set after layout. A
        // bottom-centre pivot keeps the text base fixed while it scales.
        post(() -> {
            setPivotX(getWidth() / 2f);
            setPivotY(getHeight());
        });
    }

    private float dp2px(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void setAnchor() {
        setIncludeFontPadding(false);
        Paint.FontMetricsInt fontMetrics = getPaint().getFontMetricsInt();
        // Negative top padding lifts the text by the gap between top and ascent plus half that
        // gap, rounded up, so it sits against the bottom gravity.
        int bottomOffset = (int) Math.ceil(Math.abs((fontMetrics.top - fontMetrics.ascent) / 2.0));
        int textHeight = Math.abs(fontMetrics.top - fontMetrics.ascent);
        setPadding((int) dp2px(15), -(bottomOffset + textHeight), (int) dp2px(15), 0);
    }

    public int getRedCount() {
        return redCount;
    }

    public void hideRedDot() {
        showRedDot(0);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (mListener != null) {
            mListener.onTabReselect(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redCount > 0) {
            // Counts above 99 are drawn as "99".
            String num = String.valueOf(redCount > MAX_VALUE ? MAX_VALUE : redCount);
            float textWidth = redPointPaint.measureText(num);
            // The badge is at least 2 * redR (14dp) wide, so a single digit gives a circle and
            // longer text gives a pill.
            float tab_width = Math.max(textWidth, redR * 2);
            float tab_height = redR * 2;
            // Two-digit counts get an extra 5dp on the left.
            float margin = redCount < 10 ? 0 : dp2px(5);
            float offset = dp2px(4);
            redPointRectF.left = getWidth() - margin - tab_width - redR;
            redPointRectF.top = offset + getPaddingTop();
            redPointRectF.right = getWidth() - redR;
            redPointRectF.bottom = offset + tab_height + getPaddingTop();
            redPointPaint.setColor(redPointColor);
            canvas.drawRoundRect(redPointRectF, redR, redR, redPointPaint);

            Paint.FontMetrics fontMetrics = redPointPaint.getFontMetrics();
            // Centres the glyphs vertically: the rect's middle, minus descent, plus half of ascent
            // + descent.
            float baseline = redPointRectF.top + redPointRectF.height() / 2 - fontMetrics.descent + (fontMetrics.descent + Math.abs(fontMetrics.ascent)) / 2; //文字基线
            redPointPaint.setColor(Color.WHITE);
            canvas.drawText(num, redPointRectF.centerX(), baseline, redPointPaint);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Goes from mMinScale at enterPercent 0 to 1 at 1; 0.5 gives 0.9375 with the default rate.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Mirror of onEnter: 1 at leavePercent 0 down to mMinScale at 1.
        setScaleX((mMinScale - 1.0f) * leavePercent + 1.0f);
        setScaleY((mMinScale - 1.0f) * leavePercent + 1.0f);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (mListener != null) {
            mListener.onTabSelect(index);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Does not redraw; showRedDot also invalidates.
     */
    public void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    /**
     * Replaces the 14/16 minimum used by onEnter and onLeave.
     */
    public void setScaleRate(float scaleRate) {
        mMinScale = scaleRate;
    }

    public void showRedDot(int count) {
        this.redCount = count;
        invalidate();
    }
}
