/*
 * Wraps a Flowable of Integer progress values with a modal dialog that shows a message and a
 * percentage. apply inflates the dialog and shows it if autoShow is set. It then returns a new
 * Flowable that subscribes to the upstream through a ProgressObserver. That observer updates the
 * percentage and dismisses the dialog on completion or error. The subscription and dialog fields
 * are package-visible so the observer can reach them.
 */
package cn.fenlador.core.media;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenlador.baselib.utils.DialogUtil;
import cn.fenlador.core.R;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.schedulers.Schedulers;

public class ProgressTransformer implements FlowableTransformer<Integer, Integer> {
    private Context context;
    /**
     * Set by ProgressObserver.onSubscribe and null until the upstream is subscribed.
     */
    Subscription subscription;

    private String message;
    Dialog dialog;
    /**
     * Read once, inside apply. setAutoShow must run before compose to have any effect; otherwise
     * call showDialog afterwards.
     */
    private boolean autoShow = true;

    public ProgressTransformer(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public Publisher<Integer> apply(Flowable<Integer> upstream) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        final TextView tvMsg = view.findViewById(R.id.tv_msg);
        final TextView tvProgress = view.findViewById(R.id.tv_progress);
        tvMsg.setText(message);
        tvProgress.setText("0%");

        // The dialog is created when compose calls apply, not when the returned Flowable is
        // subscribed.
        dialog = DialogUtil.showCustomViewSelf(context, view);

        if (autoShow) {
            dialog.show();
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(dialogInterface -> {
            upstream.unsubscribeOn(Schedulers.io());
            if (subscription != null) {
                subscription.cancel();
            }
        });

        // BUFFER keeps every value the observer passes on, even when downstream has requested
        // fewer.
        return Flowable.create(e -> {
            upstream.subscribe(new ProgressObserver(ProgressTransformer.this, e, tvProgress));
        }, BackpressureStrategy.BUFFER);
    }

    public void showDialog() {
        if (dialog == null) return;
        dialog.show();
    }

    /**
     * 设置是否自动调用 {@link Dialog#show()}
     * @param autoShow 是否显示dialog
     */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }
}
