package cn.fenlador.baselib.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 登录密码输入框: a hidden-text field that reports, on every edit, whether the password is long
 * enough (at least MIN_LENGTH characters).
 */
class PasswordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var passwordValidListener: ((Boolean) -> Unit)? = null

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                passwordValidListener?.invoke(passwordIsValid())
            }
        })
    }

    /** Called with the validity after every edit; null stops the reports. */
    fun setPasswordValidListener(listener: ((Boolean) -> Unit)?) {
        passwordValidListener = listener
    }

    fun getPassword(): String = text?.toString() ?: ""

    fun passwordIsValid(): Boolean = getPassword().length >= MIN_LENGTH

    companion object {
        const val MIN_LENGTH = 6
    }
}
