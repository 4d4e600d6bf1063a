package cn.fenlador.baselib.net

/**
 * Envelope of every answer of the app's HTTP API:
 * `{"Code": "0", "Message": "...", "Data": <payload>}`.
 * Code [SUCCESS_CODE] means success and Data holds the payload; any other Code is an error that
 * ResponseFunc turns into an ApiException carrying Code and Message (e.g. "8030" account not
 * registered, "8050" balance too low, "R00014" room closed).
 */
class ResponseResult<T> {
    var Code: String? = null
    var Message: String? = null
    var Data: T? = null

    fun isSuccess(): Boolean = SUCCESS_CODE == Code

    companion object {
        const val SUCCESS_CODE = "0"
    }
}
