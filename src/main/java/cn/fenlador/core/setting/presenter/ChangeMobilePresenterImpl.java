/*
 * Drives the change-mobile screen: requestVerifyCode validates the number and asks LoginApi to
 * send a code, after which the view starts its countdown; changeMobile or bindFirstMobile then
 * submits the number and code through UserApi and reports success to the view. Every request is
 * registered with addSubscribe, and the view is assigned directly in the constructor.
 */
package cn.fenlador.core.setting.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.api.login.LoginApi;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.setting.contract.ChangeMobilePresenter;
import cn.fenlador.core.setting.contract.ChangeMobileView;

public class ChangeMobilePresenterImpl extends MyRxPresenter<ChangeMobileView>
        implements ChangeMobilePresenter {

    public ChangeMobilePresenterImpl(ChangeMobileView view) {
        this.mView = view;
    }

    public void requestVerifyCode(String mobile, boolean isNewMobile) {
        // Validation stops at the first failing check with a toast and sends nothing:
        // BussinessUtil.isValid first, then validateMobilePhone for the number's format.
        if (!BussinessUtil.isValid(mobile)) {
            ToastUtil.show(mView.getContext().getString(R.string.please_input_phone_number));
            return;
        }
        if (!BussinessUtil.validateMobilePhone(mobile)) {
            ToastUtil.show(mView.getContext().getString(R.string.phone_format));
            return;
        }
        sendVerifyCode(mobile, isNewMobile);
    }

    public void changeMobile(String mobile, String vercode) {
        addSubscribe(UserApi.updateMobile(mobile, vercode)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean success) {
                        // Only a true result reaches the view; false produces no callback here, so
                        // the screen stays as it is.
                        if (success) {
                            mView.onChangetSuccess();
                        }
                    }
                }));
    }

    private void sendVerifyCode(String mobile, boolean isNewMobile) {
        // The two branches differ only in the second argument passed to sendVericode: "7" when
        // isNewMobile is true, "3" otherwise.
        if (isNewMobile) {
            addSubscribe(LoginApi.sendVericode(mobile, "7")
                    .subscribeWith(new ApiSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // The toast and timer start in onNext, so the countdown begins only
                            // once the request emits a value, not when it is issued.
                            super.onNext(o);
                            ToastUtil.show(
                                    mView.getContext().getString(R.string.verifycode_sended));
                            mView.startTimer();
                        }
                    }));
        } else {
            addSubscribe(LoginApi.sendVericode(mobile, "3")
                    .subscribeWith(new ApiSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            ToastUtil.show(
                                    mView.getContext().getString(R.string.verifycode_sended));
                            mView.startTimer();
                        }
                    }));
        }
    }

    /**
     * Same flow as changeMobile but through UserApi.firstBindMobile; both report success through
     * the same onChangetSuccess callback.
     */
    public void bindFirstMobile(String mobile, String vercode) {
        addSubscribe(UserApi.firstBindMobile(mobile, vercode)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean success) {
                        if (success) {
                            mView.onChangetSuccess();
                        }
                    }
                }));
    }
}
