package cn.fenlador.core.api.launch

import cn.fenlador.baselib.net.ApiServiceManager
import cn.fenlador.baselib.net.RequestParam
import cn.fenlador.baselib.net.ResponseFunc
import cn.fenlador.baselib.utils.RxSchedulers

import io.reactivex.Flowable

object LaunchApi {

    /**
     * Reports the activation of this install, sent once after the first granted start. The device
     * is named by the client headers (ClientInterceptor), so the body carries only the AccessToken
     * that RequestParam adds.
     */
    @JvmStatic
    fun activeAction(): Flowable<String> {
        return ApiServiceManager.getInstance().obtainService(LaunchApiService::class.java).activeAction(
            RequestParam.paramBuilder().build().requestBody
        ).map(ResponseFunc()).compose(RxSchedulers.toMain())
    }
}
