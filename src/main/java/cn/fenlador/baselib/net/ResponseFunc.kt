package cn.fenlador.baselib.net

import io.reactivex.functions.Function

/**
 * Unwraps the envelope: `.map(ResponseFunc())` gives Data for a success Code, and an error
 * (ApiException with the server's Code and Message) otherwise.
 */
class ResponseFunc<T> : Function<ResponseResult<T>, T> {
    override fun apply(result: ResponseResult<T>): T {
        if (!result.isSuccess()) {
            throw ApiException(result.Code, result.Message)
        }
        return result.Data ?: throw ApiException(result.Code, result.Message, true)
    }
}
