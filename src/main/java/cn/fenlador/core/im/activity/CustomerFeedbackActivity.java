/*
 * Shows a centered feedback dialog on top of an activity that has no content of its own. start()
 * puts a dialog type and an IM message into the intent, and onCreate reads them back before
 * building the dialog. The three image buttons work as one single-choice group through
 * selectedOption. On commit, the chosen reason text, the typed content, the dialog type and the
 * message are posted as a MessageEnvelope on the default EventBus. Cancelling the dialog then
 * finishes the activity.
 */
package cn.fenlador.core.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fenlador.baselib.utils.DialogUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.chat.event.MessageEnvelope;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

public class CustomerFeedbackActivity extends Activity {

    private Dialog dialog;
    private TextView titleView;
    private Button commitButton;
    private ImageButton replySlowlyButton;
    private ImageButton attitudeBadButton;
    private ImageButton notResolveButton;
    private EditText contentEdit;
    /**
     * The indices here match the selectedOption values 0, 1 and 2 that the three click handlers
     * set, and commitFeedback uses selectedOption to index this array.
     */
    private static final int[] replyOptions = {R.string.reply_slowly, R.string.attitude_bad, R.string.not_resolve};

    /**
     * -1 means no reason is chosen, and no code path resets it to -1 once an option is picked.
     */
    private int selectedOption = -1;
    private String dialogType = "";
    private IMMessage feedbackMessage;


    private void initDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_customer_feedback, null);
        titleView = contentView.findViewById(R.id.txv_title);
        replySlowlyButton = contentView.findViewById(R.id.btn_reply_slowly);
        attitudeBadButton = contentView.findViewById(R.id.btn_attitude_bad);
        notResolveButton = contentView.findViewById(R.id.btn_not_resolve);
        contentEdit = contentView.findViewById(R.id.edt_content);
        commitButton = contentView.findViewById(R.id.btn_commit);

        replySlowlyButton.setOnClickListener(v -> onReplySlowlyClick());

        attitudeBadButton.setOnClickListener(v -> onAttitudeBadClick());

        notResolveButton.setOnClickListener(v -> onNotResolveClick());

        commitButton.setOnClickListener(v -> commitFeedback());

        // Only types "1" and "2" change the title, and any other value, null included, keeps the
        // layout's own title; the literal-first equals does not throw on null.
        if ("1".equals(dialogType)) {
            titleView.setText(R.string.customer_edit_title);
        } else if ("2".equals(dialogType)) {
            titleView.setText(R.string.customer_complaint_title);
        }

        // The cancel listener ties the dialog to the activity, so touching outside, pressing back
        // or committing all end in finish().
        if (dialog == null) {
            dialog = DialogUtil.getCenterDialog(this, contentView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(dialog -> finish());
            dialog.show();
        }
    }

    /**
     * The reset comes first so that only the clicked button shows as selected, which is what makes
     * the three buttons behave like a radio group.
     */
    private void onReplySlowlyClick() {
        resetOptionSelection();
        selectedOption = 0;
        replySlowlyButton.setImageResource(R.drawable.icon_radiobutton_selected);
    }

    private void resetOptionSelection() {
        replySlowlyButton.setImageResource(R.drawable.icon_radiobutton_unselected);
        attitudeBadButton.setImageResource(R.drawable.icon_radiobutton_unselected);
        notResolveButton.setImageResource(R.drawable.icon_radiobutton_unselected);
    }

    /**
     * The message travels as a serializable extra, and onCreate reads it back with
     * getSerializableExtra under the same "message" key.
     */
    public static void start(Context context, String dialogType, IMMessage message) {
        Intent intent = new Intent(context, CustomerFeedbackActivity.class);
        intent.putExtra("dialog_type", dialogType);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be read before initDialog, because the title choice depends on
        // dialogType.
        dialogType = getIntent().getStringExtra("dialog_type");
        feedbackMessage = (IMMessage) getIntent().getSerializableExtra("message");
        initDialog();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that its window does not outlive the
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    private void commitFeedback() {
        String content = contentEdit.getText().toString();
        // Nothing is posted when no reason is picked and the text is empty, but either one alone
        // is enough; for example, option 1 with empty text posts the attitude_bad string with
        // content "".
        if (selectedOption == -1 && TextUtils.isEmpty(content)) {
            return;
        }
        // An unchosen reason is sent as an empty string rather than null.
        String reason = selectedOption == -1 ? "" : getResources().getString(replyOptions[selectedOption]);
        EventBus.getDefault().post(new MessageEnvelope(dialogType, reason, content, feedbackMessage));
        // cancel, unlike dismiss, fires the cancel listener, so the activity finishes right after
        // posting.
        dialog.cancel();
    }

    private void onNotResolveClick() {
        resetOptionSelection();
        selectedOption = 2;
        notResolveButton.setImageResource(R.drawable.icon_radiobutton_selected);
    }

    private void onAttitudeBadClick() {
        resetOptionSelection();
        selectedOption = 1;
        attitudeBadButton.setImageResource(R.drawable.icon_radiobutton_selected);
    }

}
