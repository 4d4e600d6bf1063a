/*
 * Dialog fragment that takes a friend through its arguments and reads it back in parseIntent, then
 * names the friend in the title. Tapping send posts a gift count through AffinityApi; the request
 * is handed to register, and only its success path is handled here.
 */
package cn.fenlador.core.affinity.dialog

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.affinity.IntimacyManager
import cn.fenlador.core.affinity.model.RelationFriend
import cn.fenlador.core.api.affinity.AffinityApi

/**
 * 送礼: sends gifts to a friend; the intimacy they add is passed to IntimacyManager, which
 * updates the friend's row.
 */
class GiveGiftDialog : BaseDialogFragment() {

    companion object {
        private const val KEY_FRIEND = "friend"

        @JvmStatic
        fun newInstance(friend: RelationFriend): GiveGiftDialog {
            val dialog = GiveGiftDialog()
            // Kept as Serializable in the arguments so the friend is restored with the fragment.
            dialog.arguments = Bundle().apply { putSerializable(KEY_FRIEND, friend) }
            return dialog
        }
    }

    private var friend: RelationFriend? = null

    override fun getLayoutId(): Int = R.layout.dialog_affinity_give_gift

    override fun parseIntent() {
        friend = arguments?.getSerializable(KEY_FRIEND) as RelationFriend?
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.txv_title).text = "送礼给 " + (friend?.nickname ?: "")
        requireView().findViewById<TextView>(R.id.btn_send).setOnClickListener { sendGift() }
    }

    /**
     * A count under 1 (or not a number) sends one gift.
     */
    private fun sendGift() {
        // With no friend or no userId, nothing is sent.
        val userId = friend?.userId ?: return
        // maxOf clamps the typed count: 0 becomes 1, and 7 stays 7.
        val count = maxOf(1, NumberConvertUtils.toInt(requireView().findViewById<EditText>(R.id.edt_gift_count).text.toString().trim()))
        register(AffinityApi.presentGift(userId, count)
                .subscribeWith(object : ApiSubscriber<String>() {
                    override fun onSuccess(t: String?) {
                        ToastUtil.show("赠送成功")
                        // The answer text is the added intimacy and is turned into the delta; with
                        // no listener set in IntimacyManager, the notice is dropped.
                        IntimacyManager.instance.notifyIntimacyChanged(userId, NumberConvertUtils.toInt(t))
                        dismiss()
                    }
                }))
    }
}
