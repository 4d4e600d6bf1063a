/*
 * Drives the recharge screen. Each public method starts one request from UserApi or RechargeApi,
 * registers it with addSubscribe, and passes the result to the RechargeView if one is set.
 * recharge begins payment: after the order request succeeds, the returned bean decides which route
 * PayManager opens. The WeChat SDK and Alipay launches are tagged with the source string and the
 * RechargeActivity class name. Failed config and detail loads show the view's error page, while a
 * failed balance fetch gets only the base subscriber handling.
 */
package cn.fenlador.core.recharge.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.api.recharge.RechargeApi;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.cache.PayManager;
import cn.fenlador.core.entity.diamond.DiamondConfigBean;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;
import cn.fenlador.core.entity.diamond.DiamondRechargeBean;
import cn.fenlador.core.entity.wechat.WXPay;
import cn.fenlador.core.recharge.RechargeActivity;
import cn.fenlador.core.recharge.contract.RechargePresenter;
import cn.fenlador.core.recharge.contract.RechargeView;

import java.util.List;

public class RechargePresenterImpl extends MyRxPresenter<Object> implements RechargePresenter {


    private RechargeView view;

    private PayManager payHelper;

    /**
     * The source is passed to the WeChat SDK and Alipay launches only. It is not used by the wap
     * route or by recharge, which takes its own orderSource.
     */
    private String source;

    /**
     * The Activity is used only to create the PayManager. Every view callback below checks the
     * view for null first.
     */
    public RechargePresenterImpl(Activity activity, RechargeView view, String source) {
        this.view = view;
        this.source = source;
        payHelper = PayManager.create(activity);
    }

    public void fetchBalance() {
        addSubscribe(UserApi.getUserAccount().subscribeWith(new ApiSubscriber<DiamondBalanceBean>() {
            @Override
            public void onSuccess(DiamondBalanceBean data) {
                super.onSuccess(data);
                if (null != view) {
                    view.balanceSuccess(data);
                }
            }

            // No view callback is made on a balance failure.
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }
        }));
    }

    private void startAlipay(String data) {
        payHelper.payWithAlipay(data, source, RechargeActivity.class.getSimpleName());
    }

    public void fetchProductConfig() {
        addSubscribe(RechargeApi.getProductConfig().subscribeWith(new ApiSubscriber<List<DiamondConfigBean>>() {
            @Override
            public void onSuccess(List<DiamondConfigBean> data) {
                super.onSuccess(data);
                if (null != view) {
                    view.productConfig(data);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (null != view) {
                    view.notifyShowErrorPage();
                }
            }
        }));
    }

    /**
     * onRechargeEnd is called on both success and failure, before any payment is launched, so the
     * view hears about the end of the request on either outcome.
     */
    public void recharge(String productId, String orderSource, String channel) {
        addSubscribe(RechargeApi.recharge(productId, orderSource, channel).subscribeWith(new ApiSubscriber<DiamondRechargeBean>() {
            @Override
            public void onSuccess(DiamondRechargeBean data) {
                super.onSuccess(data);
                if (null != view)
                    view.onRechargeEnd();
                // Runs whether or not a view is set.
                handleRechargeResult(data);
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (null != view)
                    view.onRechargeEnd();
            }
        }));

    }

    public void fetchDiamondDetails(String paymentId) {
        addSubscribe(RechargeApi.getDiamondDetails(paymentId).subscribeWith(new ApiSubscriber<List<DiamondDetailBean>>() {
            @Override
            public void onSuccess(List<DiamondDetailBean> data) {
                super.onSuccess(data);
                if (null != view) {
                    view.fetchDiamondSuccess(data);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                if (null != view) {
                    view.notifyShowErrorPage();
                }
            }
        }));
    }

    /**
     * A null bean returns without a toast; the failure toast appears only when none of the three
     * payment fields is usable. Example: an empty WxPayString with a non-null WxPayInfo opens the
     * WeChat SDK route even if AlipayString is also set.
     */
    private void handleRechargeResult(DiamondRechargeBean data) {
        if (null == data) {
            return;
        }

        String weiXinWapPay = data.WxPayString;
        WXPay weiXinSdkPay = data.WxPayInfo;
        String aliPay = data.AlipayString;

        // WeChat wap pay first, then WeChat SDK pay, then Alipay
        if (!TextUtils.isEmpty(weiXinWapPay)) {
            payHelper.launchWapPay(weiXinWapPay);
        } else if (null != weiXinSdkPay) {
            startWechatPay(weiXinSdkPay);
        } else if (null != aliPay && !TextUtils.isEmpty(aliPay)) {
            startAlipay(data.AlipayString);
        } else {
            ToastUtil.show("请求失败,请重试");
        }
    }

    /**
     * Like startAlipay, this passes the source and the RechargeActivity simple name along with the
     * payment data.
     */
    private void startWechatPay(WXPay data) {
        payHelper.sendWeChatPay(data, source, RechargeActivity.class.getSimpleName());
    }

}
