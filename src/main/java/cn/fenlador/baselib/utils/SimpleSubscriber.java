package cn.fenlador.baselib.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A Flowable Subscriber that needs only the callbacks it overrides; errors are logged.
 */
public class SimpleSubscriber<T> extends DisposableSubscriber<T> {

    private static final String TAG = "SimpleSubscriber";

    @Override
    public void onNext(@Nullable T t) {
    }

    @Override
    public void onError(Throwable t) {
        Log.w(TAG, "onError", t);
    }

    @Override
    public void onComplete() {
    }
}
