/*
 * Runs a one-minute countdown on a TextView. startCountdown disables the view and starts a Timer
 * whose task runs every second on a background thread. Each tick goes through the Handler, so the
 * view is only changed on the handler's thread. A tick with what=1 carries the remaining seconds
 * under the "totallong" key. When the count reaches zero, a what=2 message calls resetCountdown,
 * which re-enables the view, restores the get_verify_code label and cancels the timer. setCodeView
 * must be called before either public method, since both use codeView.
 */
package cn.fenlador.core.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.core.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownHelper {

    private static class CountdownHandler extends Handler {

        private final WeakReference<CountdownHelper> ownerRef;

        CountdownHandler(CountdownHelper instance) {
            ownerRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    ownerRef.get().updateCountdownText(msg);
                    break;
                case 2:
                    ownerRef.get().resetCountdown();
                    break;
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this helper; create the helper on the main thread so the view updates run there.
     */
    private CountdownHandler handler = new CountdownHandler(this);

    private TextView codeView;

    private int countdownSeconds = 60;
    private Timer timer;

    public CountdownHelper() {

    }

    public void startCountdown() {
        codeView.setEnabled(false);
        // Cancels any timer left from an earlier start before the counter is reset, so a second
        // start does not leave the old timer ticking.
        resetCountdown();
        countdownSeconds = 60;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // Post-decrement sends the current value: the first tick at delay 0 shows 60, the
                // tick 59 seconds later shows 1, and the tick at 60 seconds finds 0 and sends the
                // reset message.
                if (countdownSeconds > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("totallong", countdownSeconds--);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }

    public void setCodeView(TextView codeView) {
        this.codeView = codeView;
    }

    public void resetCountdown() {
        codeView.setEnabled(true);
        codeView.setText(ResourceUtils.getString(R.string.get_verify_code));
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    private void updateCountdownText(Message msg) {
        if (msg == null) {
            return;
        }
        if (!msg.getData().containsKey("totallong")) {
            return;
        }
        int seconds = msg.getData().getInt("totallong");
        codeView.setText(String.format(ResourceUtils.getString(R.string.jimiaohoukechognfa), seconds));
        codeView.setEnabled(false);
    }
}
