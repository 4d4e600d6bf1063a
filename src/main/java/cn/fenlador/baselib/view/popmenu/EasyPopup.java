package cn.fenlador.baselib.view.popmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup menu placed relative to an anchor view. Built with create().setContext(..)
 * .setContentView(..)...apply(), then shown with showAtAnchorView.
 */
public class EasyPopup {

    /** Vertical placement against the anchor. */
    public static final int V_CENTER = 0;
    public static final int V_ABOVE = 1;
    public static final int V_BELOW = 2;
    public static final int V_ALIGN_TOP = 3;
    public static final int V_ALIGN_BOTTOM = 4;

    /** Horizontal placement against the anchor. */
    public static final int H_CENTER = 0;
    public static final int H_LEFT = 1;
    public static final int H_RIGHT = 2;
    public static final int H_ALIGN_LEFT = 3;
    public static final int H_ALIGN_RIGHT = 4;

    private Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private PopupWindow popupWindow;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPopup setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * Whether the popup takes focus and a touch outside (or Back) closes it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    /**
     * Builds the popup window from the settings.
     */
    public EasyPopup apply() {
        if (contentView == null) {
            throw new IllegalStateException("content view not set");
        }
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    /**
     * Shows the popup next to anchor: vertical is one of the V_ values, horizontal one of the H_
     * values, then moved by x / y px.
     */
    public void showAtAnchorView(View anchor, int vertical, int horizontal, int x, int y) {
        if (popupWindow == null) {
            apply();
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = width > 0 ? width : contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // showAsDropDown offsets are relative to the anchor's bottom-left corner
        int offsetX;
        switch (horizontal) {
            case H_LEFT:
                offsetX = -popupWidth;
                break;
            case H_RIGHT:
                offsetX = anchorWidth;
                break;
            case H_ALIGN_LEFT:
                offsetX = 0;
                break;
            case H_ALIGN_RIGHT:
                offsetX = anchorWidth - popupWidth;
                break;
            case H_CENTER:
            default:
                offsetX = (anchorWidth - popupWidth) / 2;
                break;
        }
        int offsetY;
        switch (vertical) {
            case V_ABOVE:
                offsetY = -anchorHeight - popupHeight;
                break;
            case V_BELOW:
                offsetY = 0;
                break;
            case V_ALIGN_TOP:
                offsetY = -anchorHeight;
                break;
            case V_ALIGN_BOTTOM:
                offsetY = -popupHeight;
                break;
            case V_CENTER:
            default:
                offsetY = -(anchorHeight + popupHeight) / 2;
                break;
        }
        popupWindow.showAsDropDown(anchor, offsetX + x, offsetY + y);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
