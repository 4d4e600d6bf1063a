/*
 * Sends profile edits and the hobby-list request to the server through UserApi and reports results
 * to EditInfoView. Each request is composed with RxSchedulers.rxLoadingDialog, built from the
 * view's FragmentManager at call time, so the view must be able to supply one whenever a method
 * here is called. Each subscription is registered with addSubscribe. updateUserInfo chooses the
 * API call from four fixed type strings, and every successful edit ends in the same view callback.
 */
package cn.fenlador.core.profile.presenter;

import android.text.TextUtils;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.data.entity.user.Hobby;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.profile.contract.EditInfoPresenter;
import cn.fenlador.core.profile.contract.EditInfoView;

import java.util.List;

public class EditInfoPresenterImpl extends MyRxPresenter<EditInfoView> implements EditInfoPresenter {

    public EditInfoPresenterImpl(EditInfoView mView) {
        super();
        this.mView = mView;
    }

    /**
     * Requests the hobby list; the view hears back only when a non-empty list arrives.
     */
    public void fetchHobbies() {
        addSubscribe(UserApi.getHobbyList()
            .compose(RxSchedulers.rxLoadingDialog(mView.getV4FragmentManager()))
            .subscribeWith(new ApiSubscriber<List<Hobby>>() {
                @Override
                protected void onSuccess(List<Hobby> hobbies) {
                    super.onSuccess(hobbies);
                    // A null or zero-size list skips the view entirely, so there is no empty-state
                    // callback here.
                    if (hobbies != null && hobbies.size() > 0) {
                        mView.loadHobbies(hobbies);
                    }
                }
            }));
    }

    /**
     * 所有资料都在此处提交到服务器上
     *  @param infoType 代表资料类型
     * @param info     代表要更新的资料信息
     */
    public void updateUserInfo(String infoType, String info) {
        // TextUtils.isEmpty is true for null as well as "", so this guard also keeps the string
        // switch below from throwing a NullPointerException on a null type.
        if (TextUtils.isEmpty(infoType)) {
            return;
        }
        // Matching is exact and case-sensitive, and any string outside the four cases falls out of
        // the switch with no request and no callback. For example, "EditInfoType_Sign" with info
        // "hello" sends updateUserSign("hello").
        switch (infoType) {
            case "EditInfoType_NickName":
                addSubscribe(UserApi.updateUserNickName(info)
                    .compose(RxSchedulers.rxLoadingDialog(mView.getV4FragmentManager()))
                    .subscribeWith(new ApiSubscriber<Boolean>() {
                        @Override
                        protected void onSuccess(Boolean aBoolean) {
                            super.onSuccess(aBoolean);
                            // The Boolean result is not inspected, so the view hears success for
                            // any emitted value, false included; the three cases below behave the
                            // same way.
                            mView.updateUserInoSuccess();
                        }
                    }));
                break;
            case "EditInfoType_Birthday":
                addSubscribe(UserApi.updateUserBirthday(info)
                    .compose(RxSchedulers.rxLoadingDialog(mView.getV4FragmentManager()))
                    .subscribeWith(new ApiSubscriber<Boolean>() {
                        @Override
                        protected void onSuccess(Boolean aBoolean) {
                            super.onSuccess(aBoolean);
                            mView.updateUserInoSuccess();
                        }
                    }));
                break;
            case "EditInfoType_Sign":
                addSubscribe(UserApi.updateUserSign(info)
                    .compose(RxSchedulers.rxLoadingDialog(mView.getV4FragmentManager()))
                    .subscribeWith(new ApiSubscriber<Boolean>() {
                        @Override
                        protected void onSuccess(Boolean aBoolean) {
                            super.onSuccess(aBoolean);
                            mView.updateUserInoSuccess();
                        }
                    }));
                break;
            case "EditInfoType_Hobbies":
                // The hobbies arrive as one string and are passed to setUserHobbies unchanged.
                addSubscribe(UserApi.setUserHobbies(info)
                    .compose(RxSchedulers.rxLoadingDialog(mView.getV4FragmentManager()))
                    .subscribeWith(new ApiSubscriber<Boolean>() {
                        @Override
                        protected void onSuccess(Boolean aBoolean) {
                            super.onSuccess(aBoolean);
                            mView.updateUserInoSuccess();
                        }
                    }));
                break;
        }
    }
}
