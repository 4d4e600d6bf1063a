package cn.fenlador.core.profile.activity;

/**
 * Edits the signature ("sign" in and out); it may be empty.
 */
public class EditSignActivity extends AbstractEditTextInfoActivity {

    @Override
    protected String extraKey() {
        return "sign";
    }

    @Override
    protected String title() {
        return "个性签名";
    }

    @Override
    protected String infoType() {
        return "EditInfoType_Sign";
    }

    @Override
    protected int maxLength() {
        return 30;
    }

    @Override
    protected String check(String text) {
        return null;
    }
}
