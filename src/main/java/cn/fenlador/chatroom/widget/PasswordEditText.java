/*
 * Splits a four-character code across four single-character boxes inflated from a layout, and
 * keeps their combined value in text. A text watcher on each box stores its one character in the
 * matching digit field. It then moves focus to the next box when filled or back to the previous
 * one when emptied, and calls updatePassword, which joins the four digits and reports the result
 * to the registered PasswordListener. setPassword fills the boxes from a string, which drives the
 * same watchers. Attaching to a window shows or hides the soft keyboard depending on whether a
 * full code is present.
 */
package cn.fenlador.chatroom.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.KeyBoardUtil;
import cn.fenlador.chatroom.R;

//  验证码输入框, 用于输入四位数密码
public class PasswordEditText extends LinearLayout {

    /**
     * Called from updatePassword with the joined digits, including partial values such as "13"
     * when the second and fourth boxes are empty.
     */
    public interface PasswordListener {
        void onPasswordChanged(String pwd);
    }

    private PasswordListener listener;

    /**
     * Each digit starts null, and updatePassword does nothing until all four have been set at
     * least once, either by typing into or clearing their box; after that an empty box is stored
     * as "".
     */
    private String firstDigit;
    private String secondDigit;
    private String thirdDigit;
    private String fourthDigit;

    /**
     * Set true only by the fourth box's watcher and reset by the other three, so the keyboard is
     * hidden only when the code is completed from the last box.
     */
    private boolean lastDigitFilled; //最后一位数字是否输入
    private String text = "";

    /**
     * Holds the same four boxes as the fields below, in on-screen order, so setPassword can
     * address them by index.
     */
    private EditText[] editTexts = new EditText[4];
    private EditText firstEdit;
    private EditText secondEdit;
    private EditText thirdEdit;
    private EditText fourthEdit;

    public PasswordEditText(Context context) {
        super(context);
        initView(context, null);
    }


    /**
     * Only one listener is held: this replaces any earlier one, and passing null stops
     * notifications.
     */
    public void addTextChangedListener(PasswordListener l) {
        this.listener = l;
    }

    public int getLayoutId() {
        return R.layout.layout_pwd_edit;
    }

    /**
     * Last value built by updatePassword or set by setPassword; starts as "".
     */
    public String getText() {
        return text;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null or shorter value counts as incomplete, so the keyboard is raised for the first
        // box; a full four-character code instead lets the container hold focus and hides the
        // keyboard after 100 ms.
        if (text == null || text.length() < 4) {
        	//输入框显示时自动弹出软键盘
            KeyBoardUtil.showKeyBoard(firstEdit);
        } else {
            setFocusable(true);
            setFocusableInTouchMode(true);
            postDelayed(() -> {
                KeyBoardUtil.hideKeyBoard(getContext());
            }, 100);
        }
    }

    /**
     * Called from each constructor; attrs may be null, as from the one-argument constructor, in
     * which case every styled attribute falls back to its default.
     */
    public void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(getLayoutId(), this);
        firstEdit = (EditText) rootView.findViewById(R.id.et1);
        secondEdit = (EditText) rootView.findViewById(R.id.et2);
        thirdEdit = (EditText) rootView.findViewById(R.id.et3);
        fourthEdit = (EditText) rootView.findViewById(R.id.et4);
        boolean isClearBg = ta.getBoolean(R.styleable.PasswordEditText_edt_clear_background, false);
        // -1 means no color was given, and the boxes keep the layout's own text color.
        int textColor = ta.getInt(R.styleable.PasswordEditText_edt_textColor, -1);
        // Without the clear-background flag, which defaults to false, every box gets the
        // bg_pwd_edt drawable.
        if (!isClearBg) {
            firstEdit.setBackgroundResource(R.drawable.bg_pwd_edt);
            secondEdit.setBackgroundResource(R.drawable.bg_pwd_edt);
            thirdEdit.setBackgroundResource(R.drawable.bg_pwd_edt);
            fourthEdit.setBackgroundResource(R.drawable.bg_pwd_edt);
        }
        if (textColor != -1) {
            firstEdit.setTextColor(textColor);
            secondEdit.setTextColor(textColor);
            thirdEdit.setTextColor(textColor);
            fourthEdit.setTextColor(textColor);
        }
        editTexts[0] = firstEdit;
        editTexts[1] = secondEdit;
        editTexts[2] = thirdEdit;
        editTexts[3] = fourthEdit;
        // Focus starts in the first box so typing fills the code from the left.
        firstEdit.requestFocus();
        firstEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Length 1 is a normal entry and 0 a deletion. Anything longer, e.g. "35" after
                // typing into a filled box, is cut to its last character "5", and that setText
                // re-enters this watcher with length 1.
                if (text.length() == 1) {
                    firstDigit = text;
                    lastDigitFilled = false;
                    updatePassword();
                    // Places the caret at the end of the next box, after any character it already
                    // holds.
                    secondEdit.requestFocus();
                    secondEdit.setSelection(secondEdit.getText().length());
                } else if (text.length() == 0) {
                    firstDigit = "";
                    updatePassword();
                } else {
                    firstEdit.setText(text.substring(text.length() - 1));
                }
            }
        });
        secondEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() == 1) {
                    secondDigit = text;
                    lastDigitFilled = false;
                    updatePassword();
                    thirdEdit.requestFocus();
                    thirdEdit.setSelection(thirdEdit.getText().length());
                } else if (text.length() == 0) {
                    secondDigit = "";
                    // Emptying the second box steps focus back to the first with the caret at its
                    // end, so a further backspace deletes the first digit.
                    firstEdit.requestFocus();
                    firstEdit.setSelection(firstEdit.getText().length());
                    updatePassword();
                } else {
                    secondEdit.setText(text.substring(text.length() - 1));
                }
            }
        });
        thirdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() == 1) {
                    thirdDigit = text;
                    lastDigitFilled = false;
                    updatePassword();
                    fourthEdit.requestFocus();
                    fourthEdit.setSelection(fourthEdit.getText().length());
                } else if (text.length() == 0) {
                    thirdDigit = "";
                    secondEdit.requestFocus();
                    secondEdit.setSelection(secondEdit.getText().length());
                    updatePassword();
                } else {
                    thirdEdit.setText(text.substring(text.length() - 1));
                }
            }
        });
        fourthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() == 1) {
                    // The last box sets the flag before updatePassword so that a complete code
                    // entered here closes the keyboard; it has no next box to move to.
                    lastDigitFilled = true;
                    fourthDigit = text;
                    updatePassword();
                } else if (text.length() == 0) {
                    fourthDigit = "";
                    thirdEdit.requestFocus();
                    thirdEdit.setSelection(thirdEdit.getText().length());
                    updatePassword();
                } else {
                    fourthEdit.setText(text.substring(text.length() - 1));
                }
            }
        });
        ta.recycle();
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 更新密码
     */
    public void updatePassword() {
        // Until every digit field has been set once, nothing is joined or reported.
        if (firstDigit == null || secondDigit == null || thirdDigit == null || fourthDigit == null) {
            return;
        }
        // Example: "1", "2", "", "4" joins to "124", length 3, so the code counts as incomplete
        // and the container cannot take focus.
        text = firstDigit + secondDigit + thirdDigit + fourthDigit;
        // Length 4 only when every box holds exactly one character.
        if (text.length() == 4) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            // Editing an earlier box of a full code leaves lastDigitFilled false, so the keyboard
            // stays open.
            if (lastDigitFilled) {
                fourthEdit.clearFocus();
                KeyBoardUtil.hideKeyBoard(getContext());
            }
        } else {
            setFocusable(false);
            setFocusableInTouchMode(false);
        }
        if (listener != null) {
            listener.onPasswordChanged(text);
        }
    }

    /**
     * 设置密码
     *
     * @param pwd 密码内容
     * @param len 密码长度
     */
    public void setPassword(String pwd, int len) {
        // A null pwd or one longer than len clears all boxes; e.g. setPassword("12345", 4) empties
        // them.
        if (pwd == null || pwd.length() > len) {
            pwd = "";
        }
        // Each setText below runs the matching box's watcher, which may call updatePassword and
        // replace this value with the joined digits.
        text = pwd;
        for (int i = 0; i < editTexts.length; i++) {
            // Box i receives pwd's i-th character, and boxes past its end are emptied.
            if (i < pwd.length()) {
                editTexts[i].setText(pwd.substring(i, i + 1));
            } else {
                editTexts[i].setText("");
            }
        }
        // Focus moves to the first empty box, e.g. index 2 for "12"; a full code leaves focus
        // where the watchers put it.
        if (pwd.length() < editTexts.length) {
            editTexts[pwd.length()].requestFocus();
        }
    }

    /**
     * Unlike onAttachedToWindow, hands the activity to the keyboard helper along with the first
     * box.
     */
    public void showKeyboard(Activity activity) {
        KeyBoardUtil.showKeyBoard(activity, firstEdit);
    }

}
