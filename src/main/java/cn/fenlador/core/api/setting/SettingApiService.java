package cn.fenlador.core.api.setting;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.core.entity.setting.AppSettingsModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of SettingApi: adolescent mode, app settings, account write-off.
 */
public interface SettingApiService {

    //开启青少年模式
    @POST("api/user/openChildMode")
    Flowable<ResponseResult<String>> openChildMode(@Body RequestBody body);

    //关闭青少年模式
    @POST("api/user/closeChildMode")
    Flowable<ResponseResult<String>> closeChildMode(@Body RequestBody body);

    //App设置（提现时间等）
    @POST("api/data/getAppSetting")
    Flowable<ResponseResult<AppSettingsModel>> getAppSetting(@Body RequestBody body);

    //申请注销
    @POST("api/user/userDeleteApply")
    Flowable<ResponseResult<String>> userDeleteApply(@Body RequestBody body);

    //注销前校验手机
    @POST("api/user/userDeleteCheckMobile")
    Flowable<ResponseResult<String>> userDeleteCheckMobile(@Body RequestBody body);
}
