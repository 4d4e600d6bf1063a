/*
 * Connects an upstream stream of Integer progress values to the emitter of the Flowable that
 * ProgressTransformer builds. It passes on every value, error and completion, shows each value as
 * a percentage in the dialog's text, and dismisses the dialog when the stream ends. It shares its
 * transformer's subscription and dialog fields.
 */
package cn.fenlador.core.media;

import android.widget.TextView;

import cn.fenlador.baselib.utils.logger.Logger;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableSubscriber;

class ProgressObserver implements FlowableSubscriber<Integer> {
    final ProgressTransformer dialogHelper;
    final FlowableEmitter<Integer> emitter;
    final TextView progressText;

    ProgressObserver(ProgressTransformer dialogHelper, FlowableEmitter<Integer> e, TextView tvProgress) {
        this.dialogHelper = dialogHelper;
        this.emitter = e;
        progressText = tvProgress;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Stored on the transformer so that the dialog's cancel listener can cancel the upstream.
        dialogHelper.subscription = s;
        s.request(Integer.MAX_VALUE);
    }

    @Override
    public void onNext(final Integer value) {
        Logger.e(value + "");
        emitter.onNext(value);
        if (dialogHelper.dialog == null) return;
        // Posting to the dialog's decor view runs the text update on that view's UI thread,
        // because values may arrive on another thread.
        dialogHelper.dialog.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                progressText.setText(String.valueOf(value) + "%");
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        emitter.onError(e);
        if (dialogHelper.dialog != null && dialogHelper.dialog.isShowing())
            dialogHelper.dialog.dismiss();
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
        if (dialogHelper.dialog != null) dialogHelper.dialog.dismiss();
    }
}
