package cn.fenlador.chatroom.ui.base;

import android.view.Gravity;
import android.view.WindowManager;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;

/**
 * A dialog that covers the whole screen (image preview, password pad): full width and height, no
 * dimming behind it, drawn under the status bar.
 */
public abstract class BaseFullscreenDialogFragment extends BaseDialogFragment {

    public BaseFullscreenDialogFragment() {
    }

    @Override
    protected void initWindowSize(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }

    @Override
    protected float dimAmount() {
        return 0f;
    }

    @Override
    protected int gravity() {
        return Gravity.FILL;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
