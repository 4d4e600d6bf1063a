/*
 * Inflates a header with three podium slots and fills them from the first three entries of a
 * ranking list. bindRankList makes each slot it uses visible and hands the entry to
 * RankTopItemView.bindModel along with its zero-based position, which picks that slot's styling.
 */
package cn.fenlador.chatroom.ui.ranklist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.entity.ChatRoomRankModel

class RankHeadView : FrameLayout {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.head_rank_top, this)
    }

    fun bindRankList(list: List<ChatRoomRankModel>?) {
        // A null or empty list returns before any slot is touched.
        if (list.isNullOrEmpty()) return
        list.forEachIndexed { index, chatRoomRankModel ->
            when (index) {
                0 -> {
                    findViewById<RankTopItemView>(R.id.top_one).visibility = View.VISIBLE
                    findViewById<RankTopItemView>(R.id.top_one).bindModel(chatRoomRankModel, index)
                }
                1 -> {
                    findViewById<RankTopItemView>(R.id.top_two).visibility = View.VISIBLE
                    findViewById<RankTopItemView>(R.id.top_two).bindModel(chatRoomRankModel, index)
                }
                2 -> {
                    findViewById<RankTopItemView>(R.id.top_three).visibility = View.VISIBLE
                    findViewById<RankTopItemView>(R.id.top_three).bindModel(chatRoomRankModel, index)
                }
            }
        }
    }

}
