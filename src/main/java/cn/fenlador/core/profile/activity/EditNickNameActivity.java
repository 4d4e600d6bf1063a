package cn.fenlador.core.profile.activity;

import android.text.TextUtils;

/**
 * Edits the nickname ("nickname" in and out); it may not be empty.
 */
public class EditNickNameActivity extends AbstractEditTextInfoActivity {

    @Override
    protected String extraKey() {
        return "nickname";
    }

    @Override
    protected String title() {
        return "昵称";
    }

    @Override
    protected String infoType() {
        return "EditInfoType_NickName";
    }

    @Override
    protected int maxLength() {
        return 12;
    }

    @Override
    protected String check(String text) {
        return TextUtils.isEmpty(text) ? "昵称不能为空" : null;
    }
}
