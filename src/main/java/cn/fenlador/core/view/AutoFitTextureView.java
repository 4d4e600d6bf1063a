/*
 * TextureView that can be given an aspect ratio and then sizes itself to the largest rectangle of
 * that shape inside the space its parent offers. With no ratio, or a zero in either part, it takes
 * the offered width and height as they are. All sizes come from integer arithmetic, so fractions
 * are truncated.
 */
package cn.fenlador.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;// 宽高比的宽度
    private int ratioHeight = 0;// 宽高比的高度

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the shape kept from the next layout on, e.g. 3, 4 for a portrait 4:3 preview.
     */
    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        // requestLayout makes onMeasure run again so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size super.onMeasure records is replaced by the setMeasuredDimension calls below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取控件的长宽
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        //未设置宽高比时直接使用测量的宽高
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(measureWidth, measureHeight);
        } else {
            //宽度不足时按宽度计算高度，否则按高度计算宽度
            if (measureWidth < measureHeight * ratioWidth / ratioHeight) {
                setMeasuredDimension(measureWidth, ratioHeight * measureWidth / ratioWidth);
            } else {
                // Example with ratio 3:4 and 1080x1200 offered: 1200*3/4 = 900 is not above 1080,
                // so height wins and width becomes 3*1200/4 = 900, giving 900x1200.
                setMeasuredDimension(ratioWidth * measureHeight / ratioHeight, measureHeight);
            }
        }
    }
}
