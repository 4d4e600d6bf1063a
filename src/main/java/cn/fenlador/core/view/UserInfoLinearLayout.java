package cn.fenlador.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the profile editor showing a value of the user (nickname, age/sign, hobbies...).
 * When there is no value, the content label is shown in its place as a hint.
 */
public class UserInfoLinearLayout extends LinearLayout {

    private final TextView contentView;

    public UserInfoLinearLayout(Context context) {
        this(context, null);
    }

    public UserInfoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Clears the value and shows the label as its hint.
     */
    public void setContentLabel(String label) {
        contentView.setText("");
        contentView.setHint(label);
    }
}
