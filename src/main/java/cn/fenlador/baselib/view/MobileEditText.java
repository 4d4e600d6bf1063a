/*
 * Keeps a phone-number field in the form of 3, 4 and 4 digits separated by spaces by rewriting the
 * Editable after every edit. beforeTextChanged notes whether the edit removed a lone group space.
 * afterTextChanged then drops the digit before that space, extracts up to 11 digits with digitsOf
 * and writes back the result of format. The formatting flag stops these rewrites from re-entering
 * the watcher.
 */
package cn.fenlador.baselib.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of a mainland mobile number, shown in groups "138 0013 8000" while typing (spaces are
 * inserted and removed by the field itself). The listener hears whether the field is empty and
 * whether all 11 digits are in.
 */
public class MobileEditText extends AppCompatEditText {

    private static final int PHONE_LENGTH = 11;

    public interface InputListener {
        void onTextChange(boolean isEmpty);

        void onInputComplete(boolean complete);
    }

    private InputListener inputListener;
    private boolean formatting;
    /**
     * Index of a group space removed by a single backspace, or -1; set in beforeTextChanged and
     * consumed once in afterTextChanged.
     */
    private int deletedSpaceAt = -1;

    public MobileEditText(Context context) {
        super(context);
        init();
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 11 digits plus the two group spaces
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_LENGTH + 2)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!formatting) {
                    // Only a one-character deletion whose removed character is a space counts, and
                    // any other edit resets the index to -1; the watcher's own rewrites are
                    // skipped so they cannot overwrite it.
                    deletedSpaceAt = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                formatting = true;
                // Without this step, format would put the space straight back and backspace would
                // seem to do nothing. For example, "138 0" with its space removed becomes "1380",
                // and deleting index 2 then gives "130". Index 0 is excluded because no digit
                // comes before it.
                if (deletedSpaceAt > 0 && deletedSpaceAt <= s.length()) {
                    // a lone group space was removed: take the digit before it as well
                    s.delete(deletedSpaceAt - 1, deletedSpaceAt);
                }
                deletedSpaceAt = -1;
                String digits = digitsOf(s);
                String formatted = format(digits);
                // Rewrites only when the text differs from its formatted form; the nested watcher
                // call this causes returns at once because formatting is still true.
                if (!formatted.contentEquals(s)) {
                    s.replace(0, s.length(), formatted);
                }
                formatting = false;
                // Runs after every edit other than the watcher's own rewrites, once formatting is
                // cleared; onInputComplete is true only at exactly 11 digits.
                if (inputListener != null) {
                    inputListener.onTextChange(digits.isEmpty());
                    inputListener.onInputComplete(digits.length() == PHONE_LENGTH);
                }
            }
        });
    }

    private static String digitsOf(CharSequence s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        if (sb.length() > PHONE_LENGTH) {
            sb.setLength(PHONE_LENGTH);
        }
        return sb.toString();
    }

    /**
     * "13800138000" -> "138 0013 8000"; shorter input is grouped as far as it goes.
     */
    private static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the 4th and the 8th digit, never at the end: "1380" gives "138
            // 0", and "138" stays as it is.
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * The number without the group spaces.
     */
    public String getPhoneNumber() {
        return getText() == null ? "" : digitsOf(getText());
    }
}
