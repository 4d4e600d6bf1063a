/*
 * A bottom dialog with a single-line field and a confirm button, built in code. newInstance puts
 * hint and content in the arguments and keeps the listener in a field; initView fills the field,
 * calls onStart and opens the keyboard; confirming, by the button or the keyboard's send or Enter
 * key, passes the trimmed text to onConfirm and dismisses; onDismiss hides the keyboard and calls
 * the listener last.
 */
package cn.fenlador.baselib.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.fenlador.baselib.R;
import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.KeyBoardUtil;
import cn.fenlador.baselib.utils.ResourceUtils;

/**
 * A one-line text input at the bottom of the screen with a confirm button, above the soft
 * keyboard. The listener hears when it opens (onStart), the trimmed text on confirm (empty text
 * is not confirmed) and when it closes (onDismiss).
 */
public class CommonInputDialog extends BaseDialogFragment {

    private static final String KEY_HINT = "hint";
    private static final String KEY_CONTENT = "content";

    public interface CommonInputDialogListener {
        void onStart();

        void onConfirm(String text);

        void onDismiss();
    }

    private CommonInputDialogListener listener;
    private EditText editText;

    /**
     * Opens with content already in the field.
     */
    public static CommonInputDialog newInstance(String content, CommonInputDialogListener listener) {
        // With an empty hint the field shows no placeholder.
        return newInstance("", content, listener);
    }

    /**
     * Opens with hint shown in the empty field and content already in it.
     */
    public static CommonInputDialog newInstance(String hint, String content, CommonInputDialogListener listener) {
        Bundle args = new Bundle();
        args.putString(KEY_HINT, hint);
        args.putString(KEY_CONTENT, content);
        CommonInputDialog dialog = new CommonInputDialog();
        dialog.setArguments(args);
        // The listener lives only in this field, not in the arguments, so an instance the
        // framework rebuilds from its arguments starts without one; each use checks for null.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        // the content is built in onCreateView
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so before this
        // view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside());
        // mRootView is the base class's root field, set here since getLayoutId supplies no layout.
        mRootView = buildContent(inflater);
        return mRootView;
    }

    private View buildContent(LayoutInflater inflater) {
        int padding = DeviceInfo.dp2px(12);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Vertical padding is half the horizontal: if dp2px(12) is 36 px, the row gets 36 left and
        // right and 18 top and bottom.
        root.setPadding(padding, padding / 2, padding, padding / 2);

        editText = new EditText(inflater.getContext());
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setTextSize(14);
        // Width 0 with weight 1 lets the field take all the width the confirm button leaves.
        root.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView confirm = new TextView(inflater.getContext());
        confirm.setText(R.string.confirm);
        confirm.setTextSize(15);
        confirm.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
        // No right padding, since the row's own padding already separates the button from the
        // edge.
        confirm.setPadding(padding, padding / 2, 0, padding / 2);
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        editText.setOnEditorActionListener((v, actionId, event) -> {
            // The send action comes from a soft keyboard honoring IME_ACTION_SEND; the Enter check
            // covers a key event. Returning true consumes the action so the field does not handle
            // it further.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                confirm();
                return true;
            }
            return false;
        });
        return root;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            editText.setHint(args.getString(KEY_HINT, ""));
            String content = args.getString(KEY_CONTENT, "");
            editText.setText(content);
            // Puts the cursor after the prefilled text so typing continues it.
            editText.setSelection(editText.getText().length());
        }
        if (listener != null) {
            // onStart runs before the keyboard is requested.
            listener.onStart();
        }
        // the dialog window must be attached before the keyboard can attach to the field
        KeyBoardUtil.showKeyBoard(getActivity(), editText, 200);
    }

    private void confirm() {
        // Empty or whitespace-only text leaves the dialog open with nothing reported; "  hi " is
        // confirmed as "hi".
        String text = editText.getText() == null ? "" : editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (listener != null) {
            listener.onConfirm(text);
        }
        // onConfirm runs before dismiss, so for one dialog the listener hears onConfirm before
        // onDismiss.
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (editText != null) {
            // The keyboard is hidden while the field still has its window token; editText is null
            // when the dialog closes before its view is built.
            KeyBoardUtil.hideKeyBoard(editText);
        }
        super.onDismiss(dialog);
        if (listener != null) {
            // Runs after super.onDismiss on every dismissal, whether confirmed or cancelled.
            listener.onDismiss();
        }
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int windowFlag() {
        return 0;
    }
}
