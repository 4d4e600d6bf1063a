package cn.fenlador.core.launch

/**
 * Answer of the user to the DisclaimerDialog (user agreement and privacy policy).
 */
interface DisclaimerListener {

    fun onAgree()

    fun onDisagree()
}
