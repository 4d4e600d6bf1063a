package cn.fenlador.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "last active" hint of a user row (e.g. "3分钟前"); hidden when the user has none.
 */
public class ViewUserDistance extends AppCompatTextView {

    public ViewUserDistance(Context context) {
        super(context);
    }

    public ViewUserDistance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActiveTimeHint(String activeTimeHint) {
        if (TextUtils.isEmpty(activeTimeHint)) {
            setText("");
            setVisibility(GONE);
        } else {
            setText(activeTimeHint);
            setVisibility(VISIBLE);
        }
    }
}
