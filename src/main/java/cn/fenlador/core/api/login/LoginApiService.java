package cn.fenlador.core.api.login;

import cn.fenlador.baselib.data.entity.user.LoginTokenBean;
import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.core.entity.wechat.WeChatAccessToken;
import cn.fenlador.core.entity.wechat.WeChatUserInfo;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of sign-in and registration. The two WeChat OAuth calls (code -> access token,
 * access token -> profile) go to the same host as the rest of the API.
 */
public interface LoginApiService {

    //登录（手机+密码、手机+验证码、微信）
    @POST("api/login/login")
    Flowable<ResponseResult<LoginTokenBean>> login(@Body RequestBody body);

    //发送验证码
    @POST("api/login/sendVerificationCode")
    Flowable<ResponseResult<String>> sendVericode(@Body RequestBody body);

    //注册
    @POST("api/login/signUp")
    Flowable<ResponseResult<LoginTokenBean>> signUp(@Body RequestBody body);

    //校验昵称
    @POST("api/login/verifyNickName")
    Flowable<ResponseResult<String>> verifyNickName(@Body RequestBody body);

    //微信授权码换取access token
    @POST("sns/oauth2/access_token")
    Flowable<ResponseResult<WeChatAccessToken>> getWeChatAccessToken(@Body RequestBody body);

    //微信用户信息
    @POST("sns/userinfo")
    Flowable<ResponseResult<WeChatUserInfo>> getWeChatUserInfo(@Body RequestBody body);
}
