package cn.fenlador.core.api.login;

import cn.fenlador.baselib.data.entity.user.LoginRequestParamBean;
import cn.fenlador.baselib.data.entity.user.LoginTokenBean;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.MD5Util;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.entity.login.WXLoginEvent;
import cn.fenlador.core.entity.register.RegisterParamBean;
import cn.fenlador.core.entity.wechat.WeChatAccessToken;
import cn.fenlador.core.entity.wechat.WeChatUserInfo;

import android.text.TextUtils;

import io.reactivex.Flowable;

/**
 * Static wrapper of LoginApiService: builds each JSON body, unwraps the answer through
 * ResponseFunc and delivers it on the main thread.
 */
public class LoginApi {

    /**
     * Login by one of the ways of LoginRequestParamBean; its fields are the request keys (LoginType,
     * Mobile, Password as MD5, VerificationCode, UnionId). A WeChat account that has no user yet
     * answers code 8030, which the callers take to registration.
     */
    public static Flowable<LoginTokenBean> login(LoginRequestParamBean bean) {
        return ApiServiceManager.getInstance().obtainService(LoginApiService.class)
                .login(RequestParam.paramBuilder()
                        .putParam("LoginType", bean.getLoginType())
                        .putParam("Mobile", bean.getMobile())
                        .putParam("Password", bean.getPassword())
                        .putParam("VerificationCode", bean.getVerificationCode())
                        .putParam("UnionId", bean.getUnionId())
                        .build().getRequestBody())
                .map(new ResponseFunc<LoginTokenBean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends an SMS code. type says what the code is for: "1" login, "7" bind a first phone, "3" change phone,
     * "6" bank card, "8" account write-off. A null mobile means the phone bound to the logged-in
     * account (the server takes it from the AccessToken).
     */
    public static Flowable<String> sendVericode(String mobile, String type) {
        return ApiServiceManager.getInstance().obtainService(LoginApiService.class)
                .sendVericode(RequestParam.paramBuilder()
                        .putParam("Mobile", mobile)
                        .putParam("Type", type)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Registers a user, by phone + SMS code (SignupSource "1") or by WeChat (SignupSource "2",
     * WxUnionId). A password, when given, is sent as its MD5. Answers the token of the new account.
     */
    public static Flowable<LoginTokenBean> signUp(RegisterParamBean bean) {
        return ApiServiceManager.getInstance().obtainService(LoginApiService.class)
                .signUp(RequestParam.paramBuilder()
                        .putParam("Mobile", bean.mobile)
                        .putParam("VerificationCode", bean.verificationCode)
                        .putParam("SignupSource", bean.signupSource)
                        .putParam("WxUnionId", bean.wxUnionId)
                        .putParam("QqOpenId", bean.qqOpenId)
                        .putParam("NickName", bean.nickname)
                        .putParam("Password", TextUtils.isEmpty(bean.password) ? null : MD5Util.getMD5(bean.password))
                        .putParam("PhotoKey", bean.photoKey)
                        .putParam("InviteCode", bean.InviteCode)
                        .putParam("Birthday", bean.birthday)
                        .putParam("Gender", bean.gender)
                        .build().getRequestBody())
                .map(new ResponseFunc<LoginTokenBean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Checks that a nickname may be used (not taken, not refused); a refusal is an ApiException.
     */
    public static Flowable<String> verifyNickName(String nickName) {
        return ApiServiceManager.getInstance().obtainService(LoginApiService.class)
                .verifyNickName(RequestParam.paramBuilder()
                        .putParam("NickName", nickName)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * WeChat OAuth: trades the authorization code that WXEntryActivity got for an access token
     * (with openid and unionid). Keys as WeChat names them.
     */
    public static Flowable<WeChatAccessToken> getWeChatAccessToken(WXLoginEvent event) {
        return ApiServiceManager.getInstance().obtainService(LoginApiService.class)
                .getWeChatAccessToken(RequestParam.paramBuilder()
                        .putParam("appid", event.getAppId())
                        .putParam("secret", event.getSecret())
                        .putParam("code", event.getCode())
                        .putParam("grant_type", "authorization_code")
                        .build().getRequestBody())
                .map(new ResponseFunc<WeChatAccessToken>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * WeChat OAuth: the profile (nickname, sex, head image, unionid) of the user behind a token.
     */
    public static Flowable<WeChatUserInfo> getWeChatUserInfo(String accessToken, String openId) {
        return ApiServiceManager.getInstance().obtainService(LoginApiService.class)
                .getWeChatUserInfo(RequestParam.paramBuilder()
                        .putParam("access_token", accessToken)
                        .putParam("openid", openId)
                        .build().getRequestBody())
                .map(new ResponseFunc<WeChatUserInfo>())
                .compose(RxSchedulers.toMain());
    }
}
