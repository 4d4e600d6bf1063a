/*
 * Wraps a MobileEditText and a clear button, inflated from view_phone_num_edt, into one
 * phone-number input. Each constructor does the same wiring. The edit text's change callback shows
 * the clear button only while there is text, and its completion callback is relayed to
 * inputCompleteListener. Tapping the clear button empties the field, refocuses it and asks
 * KeyBoardUtil to show the keyboard. Callers read the number, with all spaces removed, through
 * getPhoneNumber.
 */
package cn.fenlador.baselib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.fenlador.baselib.R
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks
import cn.fenlador.baselib.utils.KeyBoardUtil
import cn.fenlador.baselib.view.MobileEditText
import kotlinx.android.synthetic.main.view_phone_num_edt.view.*

/**
 * 手机号码输入框
 */
class PhoneNumberEditText : FrameLayout {

    // Optional; while it is null, completion events from the edit text are dropped by the safe
    // call.
    var inputCompleteListener: InputCompleteListener? = null

    // Inflation has to come first, because edt_mobile and btn_clear_no are found in the inflated
    // layout by the synthetic accessors.
    constructor(context: Context): super(context){
        inflate(context, R.layout.view_phone_num_edt, this)

        edt_mobile.setInputListener(object : MobileEditText.InputListener{
            override fun onTextChange(isEmpty: Boolean) {
                if (isEmpty){
                    // GONE rather than INVISIBLE, so the button gives up its layout space while
                    // the field is empty.
                    btn_clear_no.visibility = View.GONE
                }else{
                    btn_clear_no.visibility = View.VISIBLE
                }
            }

            override fun onInputComplete(complete: Boolean) {
                inputCompleteListener?.onInputComplete(complete)
            }

        })

        btn_clear_no.setOnClickListener{ _ ->
            edt_mobile.setText("")
            edt_mobile.requestFocus()
            // The keyboard is tied to the top activity from MTActivityLifecycleCallbacks, not to
            // this view's own context.
            KeyBoardUtil.showKeyBoard(MTActivityLifecycleCallbacks.getInstance().topActivity, edt_mobile)
        }
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        inflate(context, R.layout.view_phone_num_edt, this)

        edt_mobile.setInputListener(object : MobileEditText.InputListener{
            override fun onTextChange(isEmpty: Boolean) {
                if (isEmpty){
                    btn_clear_no.visibility = View.GONE
                }else{
                    btn_clear_no.visibility = View.VISIBLE
                }
            }

            override fun onInputComplete(complete: Boolean) {
                inputCompleteListener?.onInputComplete(complete)
            }

        })

        btn_clear_no.setOnClickListener{ _ ->
            edt_mobile.setText("")
            edt_mobile.requestFocus()
            KeyBoardUtil.showKeyBoard(MTActivityLifecycleCallbacks.getInstance().topActivity, edt_mobile)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr){
        inflate(context, R.layout.view_phone_num_edt, this)

        edt_mobile.setInputListener(object : MobileEditText.InputListener{
            override fun onTextChange(isEmpty: Boolean) {
                if (isEmpty){
                    btn_clear_no.visibility = View.GONE
                }else{
                    btn_clear_no.visibility = View.VISIBLE
                }
            }

            override fun onInputComplete(complete: Boolean) {
                inputCompleteListener?.onInputComplete(complete)
            }

        })

        btn_clear_no.setOnClickListener{ _ ->
            edt_mobile.setText("")
            edt_mobile.requestFocus()
            KeyBoardUtil.showKeyBoard(MTActivityLifecycleCallbacks.getInstance().topActivity, edt_mobile)
        }
    }

    // Trims, then strips every remaining space, so " 123 4567 8901 " yields "12345678901"; null
    // text gives an empty string.
    fun getPhoneNumber(): String{
        return edt_mobile.text?.trim()?.toString()?.replace(" ", "") ?: ""
    }

    fun setPhoneNumber(phoneNumber: String?){
        // The value goes to setText unchanged, null included.
        edt_mobile.setText(phoneNumber)
    }

    // Declared as a fun interface so Kotlin callers can assign a lambda.
    fun interface InputCompleteListener{

        /**
         * 电话号码是否输入完成
         */
        fun onInputComplete(isComplete: Boolean)
    }

}
