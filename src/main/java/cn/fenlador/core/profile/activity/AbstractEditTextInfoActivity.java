/*
 * Base for one-field profile editors. Subclasses supply the Intent key, the title, the info type
 * sent to the server, the maximum length and the validation rule. parseIntent reads the starting
 * text, and initView fills the EditText behind a length filter and keeps a "length/max" counter
 * updated on each edit. save trims and checks the text, keeps it in value and asks
 * EditInfoPresenterImpl to update it; only the success callback returns it with RESULT_OK.
 */
package cn.fenlador.core.profile.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.user.Hobby;
import cn.fenlador.core.R;
import cn.fenlador.core.profile.contract.EditInfoView;
import cn.fenlador.core.profile.presenter.EditInfoPresenterImpl;

import java.util.List;

/**
 * Shared screen of the one-line profile editors (nickname, signature): the text comes in and goes
 * back under extraKey(); "保存" posts it with EditInfoPresenterImpl and returns it with RESULT_OK
 * once the server took it.
 */
abstract class AbstractEditTextInfoActivity extends BaseActivity implements EditInfoView {

    private EditInfoPresenterImpl presenter;
    private EditText etInfo;
    private TextView tvCount;
    /**
     * Starts as the incoming text and is replaced by the text sent, so the success callback
     * returns exactly what the server accepted.
     */
    private String value;

    protected abstract String extraKey();

    protected abstract String title();

    protected abstract String infoType();

    protected abstract int maxLength();

    /** @return an error text to show, or null when the text may be saved */
    protected abstract String check(String text);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_text_info;
    }

    @Override
    protected void parseIntent(Intent intent) {
        value = intent.getStringExtra(extraKey());
    }

    @Override
    protected void initPresenter() {
        presenter = new EditInfoPresenterImpl(this);
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(title())
                .rightText(getString(R.string.save), view -> save())
                .showNavIcon();
    }

    @Override
    protected void initView() {
        etInfo = findViewById(R.id.et_edit_info);
        tvCount = findViewById(R.id.tvCount);
        // setFilters replaces any filters already on the field; subclasses change the limit rule
        // by overriding lengthFilter.
        etInfo.setFilters(new InputFilter[]{lengthFilter()});
        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        if (value != null) {
            etInfo.setText(value);
            // setText has already refreshed the counter through the watcher; this puts the cursor
            // after the existing text.
            etInfo.setSelection(etInfo.length());
        }
        // Needed when no text came in, since no edit fired the watcher: the counter then shows
        // "0/max".
        showCount();
    }

    protected InputFilter lengthFilter() {
        return new InputFilter.LengthFilter(maxLength());
    }

    private void showCount() {
        // Counts the field's characters, e.g. "hello" with a max of 30 shows "5/30".
        tvCount.setText(etInfo.length() + "/" + maxLength());
    }

    private void save() {
        // The trimmed text is both checked and sent, so text of only spaces arrives at check as
        // "".
        String text = etInfo.getText().toString().trim();
        String error = check(text);
        if (error != null) {
            cn.fenlador.baselib.utils.ToastUtil.show(error);
            return;
        }
        value = text;
        // The screen stays open until updateUserInoSuccess is called.
        presenter.updateUserInfo(infoType(), text);
    }

    @Override
    public void updateUserInoSuccess() {
        Intent data = new Intent();
        data.putExtra(extraKey(), value);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void loadHobbies(List<Hobby> hobbies) {
    }

    @Override
    public FragmentManager getV4FragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaching stops the presenter from calling back into a destroyed activity.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
