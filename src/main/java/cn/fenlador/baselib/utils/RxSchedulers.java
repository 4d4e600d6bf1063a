package cn.fenlador.baselib.utils;

import androidx.fragment.app.FragmentManager;

import org.reactivestreams.Publisher;

import cn.fenlador.baselib.baseui.dialog.LoadingDialog;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switches for Rx chains: work on the io pool, results on the main thread. Each transformer
 * serves Observable, Flowable, Single and Maybe alike.
 */
public class RxSchedulers {

    /**
     * Subscribes on io (subscribeOn == null: keeps the upstream's own thread) and observes on main.
     */
    public static final class SchedulerTransformer<T> implements ObservableTransformer<T, T>,
            FlowableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T> {

        private final Scheduler subscribeOn;

        SchedulerTransformer(Scheduler subscribeOn) {
            this.subscribeOn = subscribeOn;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            Observable<T> o = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            return o.observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            Flowable<T> f = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            return f.observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            Single<T> s = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            return s.observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            Maybe<T> m = subscribeOn == null ? upstream : upstream.subscribeOn(subscribeOn);
            return m.observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Work on io, results on main.
     */
    public static <T> SchedulerTransformer<T> ioToMain() {
        return new SchedulerTransformer<>(Schedulers.io());
    }

    /**
     * Same as ioToMain.
     */
    public static <T> SchedulerTransformer<T> transformer() {
        return new SchedulerTransformer<>(Schedulers.io());
    }

    /**
     * Only moves the results to main; for sources that already run on their own thread (the
     * Retrofit calls subscribe on io).
     */
    public static <T> SchedulerTransformer<T> toMain() {
        return new SchedulerTransformer<>(null);
    }

    /**
     * ioToMain for a Single.
     */
    public static <T> SingleTransformer<T, T> singleTransformer() {
        return new SchedulerTransformer<>(Schedulers.io());
    }

    /**
     * Shows a LoadingDialog from subscription until the Observable or Flowable ends or is
     * disposed. Compose it after ioToMain so the dialog calls run on the main thread.
     */
    public static <T> LoadingDialogTransformer<T> rxLoadingDialog(final FragmentManager fragmentManager) {
        return new LoadingDialogTransformer<>(fragmentManager);
    }

    /**
     * The LoadingDialog of rxLoadingDialog, for Observable and Flowable alike.
     */
    public static final class LoadingDialogTransformer<T> implements ObservableTransformer<T, T>,
            FlowableTransformer<T, T> {

        private final FragmentManager fragmentManager;

        LoadingDialogTransformer(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            final LoadingDialog dialog = LoadingDialog.newInstance();
            return upstream
                    .doOnSubscribe(d -> dialog.show(fragmentManager))
                    .doFinally(() -> dismiss(dialog));
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            final LoadingDialog dialog = LoadingDialog.newInstance();
            return upstream
                    .doOnSubscribe(s -> dialog.show(fragmentManager))
                    .doFinally(() -> dismiss(dialog));
        }

        private static void dismiss(LoadingDialog dialog) {
            if (dialog.getFragmentManager() != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }
}
