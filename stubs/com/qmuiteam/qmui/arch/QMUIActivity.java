// Stand-in for QMUI arch (com.qmuiteam:arch, 1.x API), which no registry here serves.
// A plain AppCompat base activity: the swipe-back gesture of the real library is not part of this stand-in,
// so the hooks below are only there for subclasses to override.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    /** How far (px) the page behind starts shifted left while this page is swiped back. */
    protected int backViewInitOffset() {
        return 0;
    }

    /** Whether the page is laid out under a translucent status bar. */
    protected boolean translucentFull() {
        return false;
    }

    /** Whether this page may be swiped back. */
    protected boolean canDragBack() {
        return true;
    }

    /** Called when a swipe-back drag starts. */
    protected void onDragStart() {
    }

    /** The back key lands here, so that subclasses can take it over. */
    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
