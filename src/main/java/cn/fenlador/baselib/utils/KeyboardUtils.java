package cn.fenlador.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard for a field, or for whatever has focus on a screen.
 */
public class KeyboardUtils {

    public static void openSoftKeyboard(EditText editText) {
        KeyBoardUtil.showKeyBoard(editText);
    }

    public static void closeSoftKeyboard(EditText editText) {
        KeyBoardUtil.hideKeyBoard(editText);
    }

    /**
     * Closes the keyboard of the activity behind the context (a view's context may wrap it).
     */
    public static void closeSoftKeyboard(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            KeyBoardUtil.hideKeyBoard((Activity) c);
        }
    }

    public static void closeSoftKeyboard(View view) {
        KeyBoardUtil.hideKeyBoard(view);
    }
}
