package cn.fenlador.baselib.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fenlador.baselib.BaseModule;

/**
 * Sizes and the checked/unchecked look of selectable items.
 */
public class ViewUtils {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(int dp) {
        return dip2px(BaseModule.getContext(), dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(BaseModule.getContext());
    }

    /**
     * Background drawable checkedRes when checked, else normalRes.
     */
    public static void setBackgroundCheckableDrawable(View view, int checkedRes, int normalRes, boolean checked) {
        view.setBackgroundResource(checked ? checkedRes : normalRes);
    }

    /**
     * Text color checkedColor when checked, else normalColor (color values, not ids).
     */
    public static void setTextCheckableColor(TextView textView, int checkedColor, int normalColor, boolean checked) {
        textView.setTextColor(checked ? checkedColor : normalColor);
    }
}
