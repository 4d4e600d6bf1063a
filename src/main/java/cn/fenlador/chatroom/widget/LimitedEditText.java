/*
 * Text box with a length limit and a live counter, built from layout_limited_edittext. The
 * constructor reads the hint and maxLength attributes before initView, because initView uses both
 * for the hint, the input filter and the counter text. getContent and setContent read and write
 * the bound edit text.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;

public class LimitedEditText extends RelativeLayout {
    private String hint;
    private int maxLength;

    @BindView(R2.id.edNotice)
    EditText edNotice;
    @BindView(R2.id.tvCount)
    TextView tvCount;

    public String getContent() {
        // Leading and trailing whitespace is removed, so the returned string can be shorter than
        // the count shown.
        return edNotice.getText().toString().trim();
    }

    public void setContent(String content) {
        edNotice.setText(content);
    }

    public LimitedEditText(Context context) {
        this(context, null);
    }

    public LimitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitedEditText);
        hint = typedArray.getString(R.styleable.LimitedEditText_hint);
        // With no maxLength attribute the limit is 300. The hint stays null when its attribute is
        // missing.
        maxLength = typedArray.getInt(R.styleable.LimitedEditText_maxLength, 300);
        typedArray.recycle();

        initView(context);
    }


    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view, so ButterKnife binds the annotated
        // fields of this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_limited_edittext, this, true);
        ButterKnife.bind(rootView);
        edNotice.setHint(hint);
        // LengthFilter cuts typed or pasted text at maxLength characters, which also caps the
        // counter at maxLength.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        edNotice.setFilters(filters);
        edNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The counter changes only after an edit, including one made by setContent. It
                // shows the current length against maxLength through the limit_format string.
                tvCount.setText(ResourceUtils.getString(R.string.limit_format, editable.length(), maxLength));
                // Reaching the limit switches the counter to the warning color. With the default
                // 300, the 300th character turns it from middle_gray1 to diamond_diwang_nick.
                if (editable.length() >= maxLength) {
                    tvCount.setTextColor(getResources().getColor(R.color.diamond_diwang_nick));
                } else {
                    tvCount.setTextColor(getResources().getColor(R.color.middle_gray1));
                }
            }
        });

    }
}
