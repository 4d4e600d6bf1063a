package cn.fenlador.baselib.net

/**
 * An answer of the app's API whose Code is not success. code is the server's Code ("8030",
 * "R00014" ...), message its Message.
 *
 * A successful answer without Data is also delivered as an ApiException (emptyData true, code
 * the success code), because an Rx stream cannot carry null; ApiSubscriber turns it back into
 * onSuccess(null).
 */
class ApiException @JvmOverloads constructor(
    val code: String?,
    message: String?,
    val isEmptyData: Boolean = false
) : RuntimeException(message) {

    override fun toString(): String = "ApiException(code=$code, message=$message)"

    companion object {
        /** The access token is missing, expired or belongs to a signed-out session. */
        const val CODE_TOKEN_INVALID = "8001"
    }
}
