/*
 * Dialog that collects a chat room name before the room is opened. The confirm button is enabled
 * only when the agreement checkbox is ticked and the trimmed name is not empty. Both the text
 * watcher and the checkbox listener call updateOpenButton to keep this true. The name field runs
 * through a ChineseLengthFilter whose full and not-full callbacks swap the tip text. Confirm hands
 * the trimmed name to NameListener and leaves dismissing to the caller.
 */
package cn.fenlador.chatroom.ui.tool

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.SpanUtils
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.helper.ChatRoomTextWatcher
import cn.fenlador.chatroom.helper.ChineseLengthFilter
import cn.fenlador.res.ApiConstants
import com.alibaba.android.arouter.launcher.ARouter
import com.qmuiteam.qmui.span.QMUITouchableSpan
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView

class EditRoomNameDialog : BaseDialogFragment() {

    private var nameListener: NameListener? = null

    fun setNameListener(listener: NameListener?) {
        nameListener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_edit_room_name

    override fun initView() {
        // Starts disabled because the field is empty and the box unchecked at creation.
        requireView().findViewById<Button>(R.id.tvOpenChatRoom).isEnabled = false
        setupAgreement()

        val filter = ChineseLengthFilter(44)
        filter.setListener(object : ChineseLengthFilter.LengthListener {
            override fun isFull() {
                // Replaces the normal tip with the red limit message from buildTipText while the
                // filter reports the field full.
                requireView().findViewById<TextView>(R.id.audioTip).text = buildTipText()
            }

            override fun noFull() {
                requireView().findViewById<TextView>(R.id.audioTip).text = getString(R.string.audio_create_name_tip)
            }
        })
        // Assigning the array replaces any filters declared in the layout, leaving only this
        // length filter.
        requireView().findViewById<EditText>(R.id.inputAudioName).filters = arrayOf<InputFilter>(filter)
        requireView().findViewById<EditText>(R.id.inputAudioName).addTextChangedListener(object : ChatRoomTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                updateOpenButton()
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The dialog is not dismissed here; with no listener set the tap does nothing.
        requireView().findViewById<Button>(R.id.tvOpenChatRoom).setOnClickListener {
            nameListener?.apply {
                onConfirm(requireView().findViewById<EditText>(R.id.inputAudioName).text.toString().trim())
            }
        }
    }

    private fun updateOpenButton() {
        // Example: the input "  " trims to empty, so the button stays disabled even with the box
        // checked.
        requireView().findViewById<Button>(R.id.tvOpenChatRoom).isEnabled = requireView().findViewById<CheckBox>(R.id.cb_agree).isChecked && !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.inputAudioName).text.trim())
    }

    private fun setupAgreement() {
        val agreement = "我已阅读并同意《星钻开房协议》"
        val ss = SpannableString(agreement)
        val color = ResourceUtils.getColor(R.color.colorAccent)
        // The span range comes from indexOf of the bracketed title, so only the title is clickable
        // and routes to the agreement page.
        ss.setSpan(object : QMUITouchableSpan(color, color, ResourceUtils.getColor(R.color.transparent),
                ResourceUtils.getColor(R.color.transparent)) {
            override fun onSpanClick(widget: View) {
                ARouter.getInstance().build(ApiConstants.StaticWeb.CreateRoomAgreement.url).navigation(context)
            }
        }, agreement.indexOf("《星钻开房协议》"), agreement.indexOf("《星钻开房协议》") + "《星钻开房协议》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<QMUISpanTouchFixTextView>(R.id.txv_agree).setMovementMethodDefault()
        requireView().findViewById<TextView>(R.id.txv_agree).text = ss
        // Tapping the label toggles the checkbox, which fires the checked listener below and
        // re-evaluates the confirm button.
        requireView().findViewById<QMUISpanTouchFixTextView>(R.id.txv_agree).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cb_agree).toggle()
        }
        requireView().findViewById<CheckBox>(R.id.cb_agree).setOnCheckedChangeListener { _, _ ->
            updateOpenButton()
        }
    }

    private fun buildTipText(): CharSequence {
        // In SpanUtils each setForegroundColor styles the segment appended just before it, so only
        // the two limit phrases are red.
        return SpanUtils()
                .append("聊天室名称").append("限制22个汉字")
                .setForegroundColor(ResourceUtils.getColor(R.color.red))
                .append("或者").append("44个字符")
                .setForegroundColor(ResourceUtils.getColor(R.color.red))
                .create()
    }

    override fun dimAmount(): Float = 0.6f

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Receives the trimmed, non-empty name when confirm is tapped.
     */
    interface NameListener {
        fun onConfirm(name: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(): EditRoomNameDialog {
            // The Bundle is empty; the dialog reads no arguments.
            val args = Bundle()
            val fragment = EditRoomNameDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
