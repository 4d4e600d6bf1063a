/*
 * Shows a relation-invite chat message by filling the title view from the attachment's content;
 * tapping the content opens the "/affinity/notification" route, but only when isContentClickable()
 * allows it.
 */
package cn.fenlador.core.im.msg.adapter.relation

import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter

import cn.fenlador.core.R
import cn.fenlador.core.im.msg.attachment.RelationInviteAttachment

class RelationInviteViewHolder : BaseMessageHolder() {

    private lateinit var titleTextView: TextView

    override fun getLayoutId(): Int {
        return R.layout.nim_message_relation_invite
    }

    override fun initViews() {
        titleTextView = findViewById(R.id.txv_title) as TextView
    }

    override fun bindContent() {
        // The cast throws if the message carries any other attachment type, so this holder suits
        // only RelationInviteAttachment messages.
        val attachment = message.attachment as RelationInviteAttachment
        titleTextView.text = attachment.content
    }

    override fun onContentClick() {
        if (isContentClickable()) {
            ARouter.getInstance().build("/affinity/notification").navigation()
        }
    }

}
