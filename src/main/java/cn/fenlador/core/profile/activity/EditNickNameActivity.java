package cn.fenlador.core.profile.activity;

import android.text.InputFilter;
import android.text.TextUtils;

import cn.fenlador.chatroom.helper.ChineseLengthFilter;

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
        return 20;
    }

    /** Wide characters count twice, as in the room name. */
    @Override
    protected InputFilter lengthFilter() {
        return new ChineseLengthFilter(maxLength());
    }

    @Override
    protected String check(String text) {
        return TextUtils.isEmpty(text) ? "昵称不能为空" : null;
    }
}
