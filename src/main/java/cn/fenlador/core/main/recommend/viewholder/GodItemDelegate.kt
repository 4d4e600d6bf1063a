/*
 * Binds a recommendation group: its title, a "more" button and a LitePager that holds five
 * reusable pages. The first five gods are bound to the five pages, and when there are fewer than
 * five the spare pages repeat the first god. leftIndex and rightIndex track which list items sit
 * at the outer edges. Scroll state changes rebind page 1 with the next item or page 0 with the
 * previous item, and wrap around the list so paging can cycle. The indices are fields of the
 * delegate, so every holder it binds shares them.
 */
package cn.fenlador.core.main.recommend.viewholder

import android.view.View

import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ViewUtil
import cn.fenlador.baselib.widget.litepager.LitePager
import cn.fenlador.core.R
import cn.fenlador.core.main.recommend.item.GodItem
import cn.fenlador.core.main.recommend.model.GodModel

import com.fenlador.ui.baseadapter.BaseViewHolder
import com.fenlador.ui.baseadapter.delegate.ItemViewDelegate

import kotlinx.android.synthetic.main.item_god_page.view.*
import kotlinx.android.synthetic.main.item_recommend_god.view.*

/**
 * 大神信息格式
 */
class GodItemDelegate : ItemViewDelegate<GodItem> {

    override fun getLayoutId(): Int = R.layout.item_recommend_god

    override fun convert(holder: BaseViewHolder, item: GodItem, position: Int) {

        holder.itemView.txv_group_title.text = item.GroupName
        holder.itemView.btn_menu.text = item.MoreText

        holder.itemView.btn_menu.setOnClickListener(MoreSchemeClickListener(item));

        val godList = item.gods
        val godCount = godList.size
        if (godCount == 0) {
            holder.itemView.god_pager.removeAllViews()
            return
        }

        // Pages are created and given shadows only when the pager does not already hold exactly
        // five, so recycled holders reuse their pages.
        if (holder.itemView.god_pager.childCount != 5) {
            holder.itemView.god_pager.removeAllViews()
            for (i in 0 until 5) {
                holder.itemView.god_pager.addView(R.layout.item_god_page)
            }
            for (i in 0 until 5) {
                val view = holder.itemView.god_pager.getChildAt(i)
                ViewUtil.initShadow(view.card_root)
            }
        }

        // For example, with 3 gods leftIndex is 0 and rightIndex is 2, and with 8 gods rightIndex
        // is 4.
        leftIndex = 0
        rightIndex = if (godCount < 5) {
            godCount - 1
        } else {
            4
        }

        // 绑定数据
        for (i in 0 until 5) {
            // With 3 gods, pages 0 to 2 get gods 0 to 2 and pages 3 and 4 both get god 0.
            val god = when (godCount) {
                in 0 until 5 -> {
                    if (i in 0 until godCount) {
                        godList[i]
                    } else {
                        godList[0]
                    }
                }
                else -> {
                    godList[i]
                }
            }
            val view = holder.itemView.god_pager.getChildAt(i)
            bindProfile(view, god)
        }

        holder.itemView.god_pager.setOnScrollListener(object : LitePager.OnScrollListener {
            override fun onStateChanged(state: Int) {
                // state 1 rebinds child 1 with the next item, state 2 rebinds child 0 with the previous one
                when (state) {
                    1 -> {
                        // With 7 gods and rightIndex 4, the next item is 5, and from 6 it wraps
                        // back to 0.
                        if (rightIndex == (godCount - 1)) {
                            rightIndex = 0
                        } else {
                            rightIndex++
                        }
                        val view = holder.itemView.god_pager.getChildAt(1)
                        // This keeps the index inside the list that the listener captured.
                        if (rightIndex >= godList.size) {
                            rightIndex = 0
                        }
                        bindProfile(view, godList[rightIndex])
                    }
                    2 -> {
                        val view = holder.itemView.god_pager.getChildAt(0)
                        // With 7 gods, stepping back from 0 wraps leftIndex to 6.
                        if (leftIndex == 0) {
                            leftIndex = godCount - 1
                        } else {
                            leftIndex--
                        }
                        // Clamps the index to the last item of the captured list.
                        if (leftIndex >= godList.size) {
                            leftIndex = godList.size - 1
                        }
                        bindProfile(view, godList[leftIndex])
                    }
                }
            }
        })
    }

    // A value of -1 means that convert has not bound a non-empty group yet.
    private var leftIndex: Int = -1
    private var rightIndex: Int = -1

    // The scheme link is stored as the view tag, and the shared RouteClickListener reads it when
    // the page is clicked.
    private fun bindProfile(view: View, model: GodModel) {
        ImageLoader.displayImage(view.iv_cover, ImageLoader.formatterBigSize(model.avatar))
        view.txv_name.text = model.nickName
        view.txv_skill_name.text = model.skillName
        view.txv_price.text = ResourceUtils.getString(R.string.skill_price_zuan_unit, model.price, model.unitName)
        view.view_age.initializeData(model.gender, model.birthday)

        view.tag = model.schemeLink
        view.setOnClickListener(RouteClickListener)
    }
}
