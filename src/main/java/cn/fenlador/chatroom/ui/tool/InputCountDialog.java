package cn.fenlador.chatroom.ui.tool;

import android.text.InputType;
import android.text.TextUtils;

import cn.fenlador.baselib.utils.NumberConvertUtils;
import cn.fenlador.chatroom.helper.ToastUtils;

/**
 * The input bar of InputDialog for a gift count of the user's own: digits only; a count above 0 is
 * handed to the listener and the dialog closes.
 */
public class InputCountDialog extends InputDialog {

    /** Upper bound of one send. */
    private static final int MAX_COUNT = 9999;

    public static InputCountDialog newInstance(OnInputListener listener) {
        InputCountDialog dialog = new InputCountDialog();
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    protected void initView() {
        super.initView();
        mEtChat.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtChat.setHint("请输入礼物数量");
        mBtnSend.setText("确定");
    }

    @Override
    protected void onConfirm() {
        String text = mEtChat.getText().toString().trim();
        int count = TextUtils.isEmpty(text) ? 0 : NumberConvertUtils.toInt(text, 0);
        if (count <= 0) {
            ToastUtils.showToast("请输入正确的数量");
            return;
        }
        if (count > MAX_COUNT) {
            ToastUtils.showToast("单次最多赠送" + MAX_COUNT + "个");
            return;
        }
        if (listener != null) {
            listener.onConfirm(String.valueOf(count));
        }
        dismiss();
    }
}
