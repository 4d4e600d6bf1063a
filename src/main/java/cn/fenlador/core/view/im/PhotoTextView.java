/*
 * Text view fixed to centred single-line text, with a String setText that turns null into empty
 * text.
 */
package cn.fenlador.core.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Page indicator of the image browser ("3/5"). Centred, single-line text.
 */
public class PhotoTextView extends AppCompatTextView {

    public PhotoTextView(Context context) {
        this(context, null);
    }

    public PhotoTextView(Context context, AttributeSet attrs) {
        // Passing the platform text view style keeps the default text styling when inflated
        // without an explicit style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PhotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public void setText(String text) {
        // Null becomes an empty string.
        super.setText(text == null ? "" : text);
    }
}
