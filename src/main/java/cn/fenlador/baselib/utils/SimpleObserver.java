package cn.fenlador.baselib.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import io.reactivex.observers.DisposableObserver;

/**
 * An Observer that needs only the callbacks it overrides; errors are logged.
 */
public class SimpleObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "SimpleObserver";

    @Override
    public void onNext(@Nullable T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
