/*
 * Image button that paints an extra foreground drawable over its normal content. The drawable
 * comes from android:foreground in XML or from setForeground. setForeground attaches it as a
 * callback target and sizes it to the view. onSizeChanged, drawableStateChanged,
 * drawableHotspotChanged and jumpDrawablesToCurrentState then keep its bounds, state and hotspot
 * in step with the button, and draw paints it last.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;

import cn.fenlador.chatroom.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class ForegroundImageButton extends QMUIAlphaImageButton {

    /**
     * Only setForeground assigns this; while it is null every override below skips its extra step.
     */
    private Drawable foreground;

    public ForegroundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is read through this class's own styleable, and the TypedArray is recycled
        // once the drawable is taken out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundImageButton, 0, 0);
        Drawable frontDrawable = a.getDrawable(R.styleable.ForegroundImageButton_android_foreground);
        if (frontDrawable != null) {
            setForeground(frontDrawable);
        }
        a.recycle();

        // Sets the outline to the view rectangle, so shadows and outline clipping follow the full
        // bounds on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the background and image first, so the foreground is drawn on top of
        // them.
        super.draw(canvas);

        if (foreground != null) {
            foreground.draw(canvas);
        }
    }

    /**
     * Returning false tells the framework that no offscreen layer is needed when the view is drawn
     * with partial alpha.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);

        // Moves the foreground's hotspot with the touch point so effects such as ripples start
        // where the finger is, on API 21 and later.
        if (foreground != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    /**
     * Keeps the foreground covering the whole view from (0,0) to the new width and height.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foreground != null) {
            foreground.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again does nothing. Otherwise the old drawable is detached and
        // its scheduled callbacks are cancelled, then the new one gets the current size, this view
        // as its callback and the current drawable state before the redraw.
        if (foreground != drawable) {
            if (foreground != null) {
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (foreground != null) {
                foreground.setBounds(0, 0, getWidth(), getHeight());
                setWillNotDraw(false);
                foreground.setCallback(this);
                if (foreground.isStateful()) {
                    foreground.setState(getDrawableState());
                }
            } else {
                setWillNotDraw(false);
            }
            invalidate();
        }
    }

    /**
     * Accepting the foreground here lets its own invalidations and animations redraw this view.
     */
    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == foreground;
    }

}
