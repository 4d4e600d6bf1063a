package cn.fenlador.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.qmuiteam.qmui.widget.QMUIViewPager;

/**
 * QMUIViewPager that survives the touch-event crash of ViewPager with nested multi-touch
 * ("pointerIndex out of range" IllegalArgumentException): such an event is dropped instead.
 */
public class FixQMUIViewPager extends QMUIViewPager {

    public FixQMUIViewPager(Context context) {
        super(context);
    }

    public FixQMUIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
