// Stand-in for QMUI arch (com.qmuiteam:arch, 1.x API), which no registry here serves.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame the real library wraps a swipe-back page's content in; here a plain FrameLayout. */
public class SwipeBackLayout extends FrameLayout {
    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
