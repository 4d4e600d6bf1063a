/*
 * Binds TimelineComment items to comment rows: avatar, name, a styled content line, time, a praise
 * button and a preview of at most two sub replies. Styled text is built with SpanUtils, both in
 * convert and in the formatSubReply extension that convert calls for each previewed sub reply. The
 * only state is selectedReplyId, set from outside, which decides whether convert adds the reply
 * prefix. Clickable child views are registered at the end of convert so the hosting screen
 * receives their clicks.
 */
package com.fenlador.timeline.detail.comment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.SpanUtils

import com.fenlador.timeline.R
import com.fenlador.timeline.data.TimelineComment
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaButton

public class TimelineCommentAdapter(list: List<TimelineComment>?) : BaseQuickAdapter<TimelineComment, BaseViewHolder>(R.layout.item_timeline_comment, list) {
    // Comments addressed to this sub reply id are shown without the "reply to" prefix
    private var selectedReplyId = ""
    /**
     * Takes effect only for rows bound after the call; rows already on screen keep their text
     * until they are rebound.
     */
    fun setSelectedReplyId(selectedReplyId: String) {
        this.selectedReplyId = selectedReplyId
    }

    /**
     * Runs on every bind, including when a recycled holder is reused, so each view whose state
     * varies per item is set again here.
     */
    override fun convert(helper: BaseViewHolder, item: TimelineComment) {
        ImageLoader.displaySmallCircleImage(helper.itemView.findViewById<ImageView>(R.id.iv_avatar), item.ReplierAvatar)
        helper.itemView.findViewById<TextView>(R.id.txv_name).text = item.ReplierName

        val spanUtils = SpanUtils()
        // The prefix needs a target name and a ToSubReplyId different from selectedReplyId, e.g.
        // selectedReplyId "a1" with ToSubReplyId "a1" shows only the content.
        if (!item.ToReplierName.isNullOrEmpty() && !TextUtils.equals(selectedReplyId, item.ToSubReplyId)) {
            spanUtils.append("回复").setForegroundColor(ResourceUtils.getColor(R.color.color_999999))
            spanUtils.appendSpace(ResourceUtils.getDimension(R.dimen.dp_4))
            spanUtils.append("${item.ToReplierName!!}：").setForegroundColor(ResourceUtils.getColor(R.color.color_333333))
        }
        // ReplyContent must be non-null here; a dp_4 gap is appended after the content.
        spanUtils.append(item.ReplyContent!!).setForegroundColor(ResourceUtils.getColor(R.color.color_666666))
        spanUtils.appendSpace(ResourceUtils.getDimension(R.dimen.dp_4))

        helper.itemView.findViewById<TextView>(R.id.txv_content).text = spanUtils.create()
        helper.itemView.findViewById<TextView>(R.id.txv_time).text = item.CreateTimeStr
        // Both branches set icon and text color, so a recycled row never keeps the other praise
        // state.
        if (item.isPraised == true) {
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star_active, 0, 0, 0)
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).setTextColor(ResourceUtils.getColor(R.color.color_FF001F))
        } else {
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_star, 0, 0, 0)
            helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).setTextColor(ResourceUtils.getColor(R.color.color_999999))
        }
        helper.itemView.findViewById<QMUIAlphaButton>(R.id.btn_star).text = item.PraisedCount
        // Hidden first so a row reused from a comment with sub replies shows none when this item
        // has none.
        helper.itemView.findViewById<ConstraintLayout>(R.id.cl_sub).visibility = View.GONE
        if (!item.SubReplyList.isNullOrEmpty()) {
            helper.itemView.findViewById<ConstraintLayout>(R.id.cl_sub).visibility = View.VISIBLE
            // Each previewed sub reply is rendered through formatSubReply.
            helper.itemView.findViewById<TextView>(R.id.txv_content_sub).text = item.SubReplyList!![0].formatSubReply()
            if (item.SubReplyList!!.size > 1) {
                helper.itemView.findViewById<TextView>(R.id.txv_content_sub1).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.txv_content_sub1).text = item.SubReplyList!![1].formatSubReply()
            } else {
                helper.itemView.findViewById<TextView>(R.id.txv_content_sub1).visibility = View.GONE
            }
            // The more button appears only when subReplyCount exceeds the loaded list size, e.g. 5
            // with 2 loaded shows it, 2 with 2 loaded hides it.
            if (item.subReplyCount > item.SubReplyList!!.size) {
                helper.itemView.findViewById<TextView>(R.id.btn_more).text = ResourceUtils.getString(R.string.timeline_replay_tip, item.SubReplyCount)
                helper.itemView.findViewById<TextView>(R.id.btn_more).visibility = View.VISIBLE
            } else {
                helper.itemView.findViewById<TextView>(R.id.btn_more).visibility = View.GONE
            }
        }
        // Clicks on these ids go to the item child click listener, which the fragment dispatches
        // on view id.
        helper.addOnClickListener(R.id.iv_avatar)
        helper.addOnClickListener(R.id.btn_more)
        helper.addOnClickListener(R.id.cl_sub)
        helper.addOnClickListener(R.id.cl_root)
        helper.addOnClickListener(R.id.btn_star)
    }

    /**
     * Produces name, reply marker, then target name and content, separated by dp_4 gaps; a null
     * ReplierName becomes empty, while ToReplierName and ReplyContent must be non-null.
     */
    private fun TimelineComment.formatSubReply(): CharSequence {
        val spanUtils = SpanUtils()
        spanUtils.append(ReplierName ?: "").setForegroundColor(ResourceUtils.getColor(R.color.color_333333))
        spanUtils.appendSpace(ResourceUtils.getDimension(R.dimen.dp_4))
        spanUtils.append("回复").setForegroundColor(ResourceUtils.getColor(R.color.color_999999))
        spanUtils.appendSpace(ResourceUtils.getDimension(R.dimen.dp_4))
        spanUtils.append("${ToReplierName!!}：")
                .setForegroundColor(ResourceUtils.getColor(R.color.color_333333))
        spanUtils.appendSpace(ResourceUtils.getDimension(R.dimen.dp_4))
        spanUtils.append(ReplyContent!!).setForegroundColor(ResourceUtils.getColor(R.color.color_666666))
        return spanUtils.create()
    }
}
