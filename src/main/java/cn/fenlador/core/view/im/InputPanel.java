package cn.fenlador.core.view.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.fenlador.baselib.utils.kpswitch.util.KeyboardUtil;
import cn.fenlador.baselib.utils.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.fenlador.core.R;
import cn.fenlador.core.im.msg.actions.InputActionModel;
import cn.fenlador.core.im.msg.fragment.ActionFragment;
import cn.fenlador.core.im.msg.session.input.SessionInputContext;
import cn.fenlador.core.view.im.listview.MessageListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Input of the one-to-one chat: a text field with a send button, and below it a bar with one icon
 * per InputActionModel. An icon with a panel opens that panel (an ActionFragment) in the panel
 * container below, closing the keyboard; tapping it again closes the panel. An icon without a
 * panel only reports the tap to the listener given to init.
 */
public class InputPanel extends LinearLayout {

    /**
     * Tap on an action icon that has no panel.
     */
    public interface OnActionClickListener {
        void onActionClick(MTCheckableImageView view);
    }

    private final EditText editText;
    private final Button sendButton;
    private final LinearLayout actionBar;
    private final List<MTCheckableImageView> actionViews = new ArrayList<>();

    private SessionInputContext container;
    private List<InputActionModel> actionModules = new ArrayList<>();
    private Fragment host;
    private int panelContainerId;
    private KPSwitchPanelLinearLayout panelRoot;
    private MessageListView messageListView;
    private OnActionClickListener actionClickListener;
    private String relationShip;

    public InputPanel(Context context) {
        this(context, null);
    }

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout textRow = new LinearLayout(context);
        textRow.setOrientation(HORIZONTAL);
        textRow.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setMaxLines(4);
        textRow.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText(R.string.send);
        textRow.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(textRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        actionBar = new LinearLayout(context);
        actionBar.setOrientation(HORIZONTAL);
        addView(actionBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        sendButton.setOnClickListener(v -> sendText());
        // Typing closes an open panel: the keyboard takes its place.
        editText.setOnClickListener(v -> closePanel());
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                closePanel();
            }
        });
    }

    public void setContainer(SessionInputContext container) {
        this.container = container;
    }

    /**
     * Builds the action bar, one icon per model in list order.
     */
    public void setActionModules(List<InputActionModel> actions) {
        actionModules = actions == null ? new ArrayList<>() : actions;
        actionBar.removeAllViews();
        actionViews.clear();
        for (InputActionModel model : actionModules) {
            MTCheckableImageView icon = new MTCheckableImageView(getContext());
            icon.setInputActionModel(model);
            icon.setOnClickListener(v -> onActionIconClick((MTCheckableImageView) v));
            actionViews.add(icon);
            actionBar.addView(icon, new LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.clickable_height), 1));
        }
    }

    /**
     * @param host             the fragment whose child fragments the panels become
     * @param panelContainerId id of panelRoot, where the panels are placed
     * @param panelRoot        the view below the input that shows the open panel
     * @param messageListView  scrolled to its end when text is sent or a panel opens
     * @param listener         gets the taps on icons without panel
     */
    public void init(Fragment host, @IdRes int panelContainerId, KPSwitchPanelLinearLayout panelRoot,
                     MessageListView messageListView, OnActionClickListener listener) {
        this.host = host;
        this.panelContainerId = panelContainerId;
        this.panelRoot = panelRoot;
        this.messageListView = messageListView;
        this.actionClickListener = listener;
        if (panelRoot != null) {
            panelRoot.setVisibility(GONE);
        }
    }

    /**
     * Relation with the partner as the chat computed it ("A" not mutual followers, "C" mutual,
     * "D" blocked by either side).
     */
    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public String getRelationShip() {
        return relationShip;
    }

    /**
     * Inserts text at the cursor (emoticons).
     */
    public void insertText(CharSequence text) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * Closes the open panel and the keyboard and unchecks every icon. It only changes views, so it
     * may run after the host's state is saved.
     */
    public void hidePanel(Fragment host, KPSwitchPanelLinearLayout panelRoot) {
        if (panelRoot != null) {
            panelRoot.setVisibility(GONE);
        }
        for (MTCheckableImageView view : actionViews) {
            view.setChecked(false);
        }
        KeyboardUtil.hideKeyboard(editText);
    }

    /**
     * Closes the panel and unchecks the icons, leaving the keyboard as it is.
     */
    private void closePanel() {
        if (panelRoot != null) {
            panelRoot.setVisibility(GONE);
        }
        for (MTCheckableImageView view : actionViews) {
            view.setChecked(false);
        }
    }

    private void onActionIconClick(MTCheckableImageView view) {
        InputActionModel model = view.getInputActionModel();
        if (model == null) {
            return;
        }
        if (!model.hasPanel()) {
            if (actionClickListener != null) {
                actionClickListener.onActionClick(view);
            }
            return;
        }
        if (view.isChecked() && panelRoot != null && panelRoot.getVisibility() == VISIBLE) {
            closePanel();
            return;
        }
        showPanel(view, model.actionFragment, model.actionTag);
    }

    private void showPanel(MTCheckableImageView selected, ActionFragment panel, String tag) {
        if (host == null || !host.isAdded() || panelRoot == null) {
            return;
        }
        KeyboardUtil.hideKeyboard(editText);
        editText.clearFocus();
        for (MTCheckableImageView view : actionViews) {
            view.setChecked(view == selected);
        }
        FragmentManager fm = host.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (InputActionModel model : actionModules) {
            if (model.actionFragment != null && model.actionFragment != panel && model.actionFragment.isAdded()) {
                transaction.hide(model.actionFragment);
            }
        }
        if (panel.isAdded()) {
            transaction.show(panel);
        } else {
            transaction.add(panelContainerId, panel, tag);
        }
        transaction.commitAllowingStateLoss();
        panelRoot.setVisibility(VISIBLE);
        if (messageListView != null) {
            messageListView.scrollToBottom();
        }
    }

    /**
     * Sends the trimmed text as a text message of the session; blank text is not sent. The field
     * is cleared when the chat accepted the message.
     */
    private void sendText() {
        if (container == null || container.callback == null) {
            return;
        }
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.sessionId, container.sessionType, text);
        if (container.callback.sendMessage(message)) {
            editText.setText("");
            if (messageListView != null) {
                messageListView.scrollToBottom();
            }
        }
    }
}
