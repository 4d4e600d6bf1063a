/*
 * Dialog fragment built like the gift dialog: the friend travels in its arguments, parseIntent
 * reads it, and initView names the friend in the title. Tapping send posts the relation type
 * chosen in the radio group through AffinityApi, handing the request to register.
 */
package cn.fenlador.core.affinity.dialog

import android.os.Bundle
import android.widget.RadioGroup
import android.widget.TextView
import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.affinity.IntimacyManager
import cn.fenlador.core.affinity.model.RelationFriend
import cn.fenlador.core.affinity.model.RelationUser
import cn.fenlador.core.api.affinity.AffinityApi

/**
 * 发起亲密关系: picks the relation (lover, gay, bosom friend, sworn follower) and invites the
 * friend into it; IntimacyManager is told once the invitation is sent.
 */
class InviteDialog : BaseDialogFragment() {

    companion object {
        private const val KEY_FRIEND = "friend"

        @JvmStatic
        fun newInstance(friend: RelationFriend): InviteDialog {
            val dialog = InviteDialog()
            dialog.arguments = Bundle().apply { putSerializable(KEY_FRIEND, friend) }
            return dialog
        }
    }

    private var friend: RelationFriend? = null

    override fun getLayoutId(): Int = R.layout.dialog_affinity_invite

    override fun parseIntent() {
        // Null when there are no arguments; the nullable cast then leaves friend null instead of
        // throwing.
        friend = arguments?.getSerializable(KEY_FRIEND) as RelationFriend?
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.txv_title).text = "邀请 " + (friend?.nickname ?: "") + " 成为"
        requireView().findViewById<TextView>(R.id.btn_send).setOnClickListener { sendInvite() }
    }

    private fun selectedType(): String {
        // The type is read at tap time; with no button checked the id is -1 and falls to else. For
        // example, rb_gay gives "GAY", while nothing checked gives "LOVER".
        return when (requireView().findViewById<RadioGroup>(R.id.rg_relation_type).checkedRadioButtonId) {
            R.id.rb_gay -> RelationUser.TYPE_GAY
            R.id.rb_bosom_friend -> RelationUser.TYPE_BOSOM_FRIEND
            R.id.rb_sworn_follower -> RelationUser.TYPE_SWORN_FOLLOWER
            else -> RelationUser.TYPE_LOVER
        }
    }

    private fun sendInvite() {
        // Without a friend or userId, the tap does nothing.
        val userId = friend?.userId ?: return
        register(AffinityApi.sendRelationInvite(userId, selectedType())
                .subscribeWith(object : ApiSubscriber<Boolean>() {
                    override fun onSuccess(t: Boolean?) {
                        ToastUtil.show("邀请已发送，等待对方确认")
                        // Reaches the relations screen's onInviteSent only while it is set as
                        // IntimacyManager's listener; the dialog closes after.
                        IntimacyManager.instance.notifyInviteSent(userId)
                        dismiss()
                    }
                }))
    }
}
