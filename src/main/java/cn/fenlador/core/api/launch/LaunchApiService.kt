package cn.fenlador.core.api.launch

import cn.fenlador.baselib.net.ResponseResult

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit endpoint of the start: the one-time activation report, POST with a prebuilt body.
 */
interface LaunchApiService {

    //上报激活
    @POST("api/log/device/active")
    fun activeAction(@Body body: RequestBody): Flowable<ResponseResult<String>>
}
