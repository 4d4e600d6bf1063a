package cn.fenlador.core.setting.activity;

import android.widget.TextView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.core.cache.CountdownHelper;

/**
 * Base of the screens that send an SMS verification code: startCountDown disables the "get code"
 * view and counts 60 seconds down on it, then gives it back. The count stops with the screen.
 */
public abstract class AbstractCountdownActivity extends BaseActivity {

    private CountdownHelper countdownHelper;

    protected void startCountDown(TextView codeView) {
        if (countdownHelper == null) {
            countdownHelper = new CountdownHelper();
        }
        countdownHelper.setCodeView(codeView);
        countdownHelper.startCountdown();
    }

    @Override
    protected void onDestroy() {
        if (countdownHelper != null) {
            countdownHelper.resetCountdown();
            countdownHelper = null;
        }
        super.onDestroy();
    }
}
