/*
 * Wraps the settings endpoints of SettingApiService: child mode on and off, the app settings
 * fetch, and the account deletion steps. Each method builds a body with RequestParam, posts it,
 * unwraps the ResponseResult with ResponseFunc and ends with RxSchedulers.toMain(). Unlike the
 * skill and search calls, no method here adds an AccessToken parameter. getAppSetting also writes
 * the fetched settings to AppSettingManager on the way through.
 */
package cn.fenlador.core.api.setting;

import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.MD5Util;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.cache.AppSettingManager;
import cn.fenlador.core.entity.setting.AppSettingsModel;

import io.reactivex.Flowable;

public class SettingApi {

    /**
     * The password goes through MD5Util.getMD5 before it is put in the body, so the raw text is
     * not sent; closeChildMode hashes the same way.
     */
    public static Flowable<String> openChildMode(String pass) {
        return ApiServiceManager.getInstance().obtainService(SettingApiService.class)
                .openChildMode(RequestParam.paramBuilder()
                        .putParam("Password", MD5Util.getMD5(pass))
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    public static Flowable<String> closeChildMode(String pass) {
        return ApiServiceManager.getInstance().obtainService(SettingApiService.class)
                .closeChildMode(RequestParam.paramBuilder()
                        .putParam("Password", MD5Util.getMD5(pass))
                        .build()
                        .getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends an empty parameter map, with no token or other fields.
     */
    public static Flowable<AppSettingsModel> getAppSetting(){
        return ApiServiceManager.getInstance().obtainService(SettingApiService.class)
                .getAppSetting(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<AppSettingsModel>())
                .map(appSettingsModel -> {
                    // cache the settings before passing them on
                    if(appSettingsModel != null){
                        // This runs inside the chain, so the cache is written only when a
                        // subscriber triggers the request and only for a non-null result; merely
                        // calling getAppSetting saves nothing.
                        AppSettingManager.saveAppSetting(appSettingsModel);
                    }
                    return appSettingsModel;
                })
                .compose(RxSchedulers.toMain());
    }

    /**
     * 申请注销
     */
    public static Flowable<String> userDeleteApply(String reason,String frontImg,String backImg,String handImg) {
        return ApiServiceManager.getInstance().obtainService(SettingApiService.class)
                .userDeleteApply(RequestParam.paramBuilder()
                        .putParam("CertImgFront", frontImg)
                        .putParam("CertImgBacked", backImg)
                        .putParam("CertImgInHand", handImg)
                        .putParam("VerificationCode" , reason)
                        .build()
                        .getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Posts the mobile number together with its verification code, and yields the server's string
     * payload as unwrapped by ResponseFunc.
     */
    public static Flowable<String> userDeleteCheckMobile(String mobile, String checkValue){
        return ApiServiceManager.getInstance().obtainService(SettingApiService.class)
                .userDeleteCheckMobile(RequestParam.paramBuilder()
                        .putParam("Mobile" , mobile)
                        .putParam("VerificationCode" , checkValue)
                        .build()
                        .getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

}
