package cn.fenlador.chatroom.ui.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The combo count of a gift effect: "x" and the count, in large bold italic type with a shadow.
 * An empty or "0" count hides the text.
 */
public class RewardCountView extends AppCompatTextView {

    public RewardCountView(Context context) {
        this(context, null);
    }

    public RewardCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.rgb(0xFF, 0xD5, 0x4F));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
        setShadowLayer(4f, 0f, 2f, Color.argb(0x80, 0, 0, 0));
    }

    public void setData(String count) {
        if (count == null || count.trim().isEmpty() || "0".equals(count.trim()) || "null".equals(count.trim())) {
            setText("");
            return;
        }
        setText("x" + count.trim());
    }
}
