package cn.fenlador.baselib.net;

import android.text.TextUtils;
import android.util.Log;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.utils.router.MTRouterManager;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;

/**
 * Subscriber for the API streams (`.map(new ResponseFunc<>())`): onNext hands the payload to
 * onSuccess; errors go to onFailure, which by default shows a toast unless built with
 * showToast false. It is a Disposable, so `register(api.subscribeWith(new ApiSubscriber<..>()))`
 * cancels the request with the screen.
 *
 * A success without Data arrives as onSuccess(null) followed by onComplete. An invalid access
 * token (ApiException.CODE_TOKEN_INVALID) also sends the user to the login screen.
 */
public class ApiSubscriber<T> extends DisposableSubscriber<T> {

    private static final String TAG = "ApiSubscriber";

    private final boolean showToast;

    public ApiSubscriber() {
        this(true);
    }

    /**
     * @param showToast whether onFailure shows the error to the user
     */
    public ApiSubscriber(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException && ((ApiException) e).isEmptyData()) {
            onSuccess(null);
            onComplete();
            return;
        }
        Log.w(TAG, "request failed: " + e);
        if (e instanceof ApiException
                && ApiException.CODE_TOKEN_INVALID.equals(((ApiException) e).getCode())) {
            MTRouterManager.startLogout(BaseModule.getContext(), MTRouterManager.LOGOUT_TYPE_TOKEN_INVALID);
        }
        onFailure(e);
    }

    protected void onFailure(Throwable e) {
        if (!showToast) {
            return;
        }
        String message;
        if (e instanceof ApiException) {
            message = e.getMessage();
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络后重试";
        } else {
            message = "请求失败，请稍后重试";
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    @Override
    public void onComplete() {
    }
}
