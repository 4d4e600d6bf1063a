/*
 * Image view that keeps a checked flag and shows one of two drawable resources to match it.
 * setStateDrawables and setChecked (toggle goes through setChecked) both end in refreshDrawable,
 * so the right image shows whichever of them is called first.
 */
package cn.fenlador.core.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that shows one drawable when unchecked and another when checked (setStateDrawables).
 */
public class CheckableImageView extends AppCompatImageView implements Checkable {

    private boolean checked;
    /**
     * Zero means no resource is set for that state.
     */
    private int uncheckedRes;
    private int checkedRes;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStateDrawables(@DrawableRes int uncheckedRes, @DrawableRes int checkedRes) {
        this.uncheckedRes = uncheckedRes;
        this.checkedRes = checkedRes;
        refreshDrawable();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawable();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void refreshDrawable() {
        // A state whose resource is zero leaves whatever image was last shown; e.g. checked with
        // checkedRes 0 keeps the previous drawable.
        int res = checked ? checkedRes : uncheckedRes;
        if (res != 0) {
            setImageResource(res);
        }
    }
}
