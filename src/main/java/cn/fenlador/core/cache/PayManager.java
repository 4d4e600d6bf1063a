/*
 * Starts payments through the Alipay and WeChat SDKs for one Activity. payWithAlipay runs the
 * blocking PayTask on an IO thread and hands the raw result to handlePayResult on the main thread,
 * which posts EventBus events and shows a toast on failure. sendWeChatPay checks that WeChat is
 * installed and supports payment, then sends a PayReq built from a WXPay; its outcome is not
 * handled in this class. launchWapPay opens a WeChat wap-pay URL through an ACTION_VIEW intent.
 */
package cn.fenlador.core.cache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.diamond.PayEvent;
import cn.fenlador.core.entity.wechat.H5PayEvent;
import cn.fenlador.core.entity.wechat.PayResult;
import cn.fenlador.core.entity.wechat.WXPay;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class PayManager {

    private Activity mActivity;
    private IWXAPI wxApi;

    /**
     * The activity is kept for PayTask, resources, toasts and startActivity, while wxApi is
     * created on the application context and registered here so every sendWeChatPay call reuses
     * it.
     */
    public PayManager(Activity activity) {
        mActivity = activity;
        //微信支付
        wxApi = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXAPIFactory.createWXAPI(mActivity, "YOUR_APP_ID");
    }

    public static PayManager create(Activity activity) {
        return new PayManager(activity);
    }

    /**
     * 发起支付宝支付
     *
     * @param orderInfo         APP端订单信息串
     * @param transactionAmount 交易金额
     */
    public void payWithAlipay(String orderInfo, String transactionAmount, String orderId) {
        // PayTask.pay blocks until the Alipay flow returns, so it is wrapped in an Observable
        // subscribed on Schedulers.io, with the result delivered on the main thread where the
        // toast is shown.
        Observable<String> observable = Observable.create(it -> {
            PayTask alipay = new PayTask(mActivity);
            String result = alipay.pay(orderInfo, true);
            it.onNext(result);
            it.onComplete();
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {

                    @Override
                    public void onNext(String payResult) {
                        handlePayResult(payResult, transactionAmount, orderId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("onError", "111" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Maps the parsed result status: "9000" posts a PayEvent with the amount and order id plus
     * H5PayEvent "1"; every other status posts H5PayEvent "0" and toasts a message, taken from the
     * memo for "4000", from zhifuquerenzhong for "8000", and from zhifushibai otherwise, including
     * "6001".
     */
    private void handlePayResult(String payResult, String transactionAmount, String orderId) {
        PayResult payResultMap = new PayResult(payResult);
        String resultInfo = payResultMap.getResultStatus();
        String resultStatus = resultInfo;

        if (TextUtils.equals(resultStatus, "9000")) {
            EventBus.getDefault().post(new PayEvent(transactionAmount, orderId));
            //通用支付结果
            EventBus.getDefault().post(H5PayEvent.createAliPay("1"));
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                resultInfo = mActivity.getResources().getString(R.string.zhifuquerenzhong);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                resultInfo = mActivity.getResources().getString(R.string.zhifushibai);
            } else if (TextUtils.equals(resultStatus, "4000")) {
                resultInfo = payResultMap.getMemo();
            } else {
                resultInfo = mActivity.getResources().getString(R.string.zhifushibai);
            }
            //通用支付结果
            EventBus.getDefault().post(H5PayEvent.createAliPay("0"));
            ToastUtil.show(mActivity, resultInfo);
        }
    }

    /**
     * 发起微信支付
     */
    public void sendWeChatPay(WXPay wxPay, String transactionAmount, String orderId) {
        if (wxPay == null) {
            return;
        }
        // Returns early with a toast if WeChat is missing or its supported API level is below
        // PAY_SUPPORTED_SDK_INT, so sendReq is only reached when the app can take a pay request.
        if (!this.wxApi.isWXAppInstalled()) {
            ToastUtil.show("检测到您手机未安装微信");
            return;
        }
        if (this.wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.show("您的微信版本不支持微信支付");
            return;
        }
        PayReq payRequest = new PayReq();
        payRequest.appId = wxPay.appid;
        payRequest.partnerId = wxPay.partnerid;
        payRequest.prepayId = wxPay.prepayid;
        payRequest.nonceStr = wxPay.noncestr;
        payRequest.timeStamp = wxPay.timestamp;
        payRequest.packageValue = wxPay.pack;
        payRequest.sign = wxPay.sign;
        // The amount and order id travel with the request in extData, built by
        // BussinessUtil.formatPayEventTransaction, because this path posts no PayEvent itself,
        // unlike the Alipay path.
        payRequest.extData = BussinessUtil.formatPayEventTransaction(transactionAmount, orderId);
        this.wxApi.sendReq(payRequest);
    }

    /**
     * 微信支付
     */
    public void launchWapPay(String weixintURL) {
        // Empty URLs and ones without the wap-pay prefix are ignored silently; a matching URL is
        // handed to whatever app resolves it.
        if (!TextUtils.isEmpty(weixintURL) && weixintURL.startsWith("weixin://wap/pay")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(weixintURL));
            mActivity.startActivity(intent);
        }
    }
}
