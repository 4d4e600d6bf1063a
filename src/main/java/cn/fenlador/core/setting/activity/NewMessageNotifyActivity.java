package cn.fenlador.core.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.R;

/**
 * Settings → new message notifications: the switches that ImMessageHandler and MessageNotifier
 * read (notify at all, sound, vibration, message text in the notification). All default to on.
 */
public class NewMessageNotifyActivity extends BaseActivity {

    private static final String KEY_NOTIFY = "NewMessageNotification";
    private static final String KEY_VOICE = "Voice";
    private static final String KEY_VIBRATE = "Vibrate";
    private static final String KEY_DETAIL = "shared_key_setting_messagedetail";

    private CompoundButton switchVoice;
    private CompoundButton switchVibrate;
    private CompoundButton switchDetail;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewMessageNotifyActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_message_notify;
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle("新消息通知")
                .showNavIcon();
    }

    @Override
    protected void initView() {
        CompoundButton switchNotify = findViewById(R.id.switchNewMessageNotify);
        switchVoice = findViewById(R.id.switchNewMessageSound);
        switchVibrate = findViewById(R.id.switchNewMessageVibrate);
        switchDetail = findViewById(R.id.switchNewMessageDetail);

        bind(switchNotify, KEY_NOTIFY);
        bind(switchVoice, KEY_VOICE);
        bind(switchVibrate, KEY_VIBRATE);
        bind(switchDetail, KEY_DETAIL);
        showDependentSwitches(switchNotify.isChecked());
        switchNotify.setOnCheckedChangeListener((button, checked) -> {
            PreferenceUtils.getInstance().saveBoolean(KEY_NOTIFY, checked);
            showDependentSwitches(checked);
        });
    }

    private void bind(CompoundButton button, String key) {
        button.setChecked(PreferenceUtils.getInstance().getBoolean(key, true));
        button.setOnCheckedChangeListener((b, checked) -> PreferenceUtils.getInstance().saveBoolean(key, checked));
    }

    /** Sound, vibration and detail only matter while notifications are on. */
    private void showDependentSwitches(boolean enabled) {
        switchVoice.setEnabled(enabled);
        switchVibrate.setEnabled(enabled);
        switchDetail.setEnabled(enabled);
    }
}
