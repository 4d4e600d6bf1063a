package cn.fenlador.chatroom.helper;

import android.util.Log;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of the room's own streams (member fetches, timers, API calls whose errors the room
 * handles itself): onNext does nothing unless overridden, errors are only logged (no toast, unlike
 * ApiSubscriber). It is a Disposable, so `subscribeWith(new ApiResultObserver<..>() {..})` can be
 * kept and cancelled.
 */
public class ApiResultObserver<T> extends DisposableSubscriber<T> {

    private static final String TAG = "ApiResultObserver";

    public ApiResultObserver() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "room request failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
