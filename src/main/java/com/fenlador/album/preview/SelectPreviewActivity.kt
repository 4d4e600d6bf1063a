/*
 * Pages through the currently selected items, starting at selectPosition, and lets the user drop
 * the current item from the selection. The same list object is used as the adapter data and as the
 * source for the label. After each delete, the pager is refreshed and the label's position is
 * clamped to the list's new bounds.
 */
package com.fenlador.album.preview

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ResourceUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlador.album.AlbumItem
import com.fenlador.album.R
import com.fenlador.album.select.SelectManager

import kotlinx.android.synthetic.main.activity_select_preview.*

@Route(path = "/album/preview/select")
class SelectPreviewActivity : BaseActivity() {

    // Shares the manager's selected list, so deselecting an item also removes it here
    private lateinit var imageList: List<AlbumItem>
    @Autowired
    @JvmField var selectPosition: Int = 0

    override fun getLayoutResId(): Int = R.layout.activity_select_preview

    override fun fullScreen(): Boolean = true

    override fun lightModelStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects the @Autowired route extras
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        imageList = SelectManager.instance.getSelectedItems()

        val adapter = ImagePreviewAdapter(imageList)
        vp_image.adapter = adapter
        vp_image.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updatePositionInfo(position)
            }
        })
        vp_image.currentItem = selectPosition

        updatePositionInfo(selectPosition)

        btn_back.setOnClickListener { finish() }
        btn_delete.setOnClickListener({
            val curPos = vp_image.currentItem
            // This guard skips the delete when the pager index is past the list's end, for example
            // when nothing is left.
            if (curPos >= imageList.size) { return@setOnClickListener }
            run {
                val mediaItem = imageList[curPos]
                SelectManager.instance.deselectItem(mediaItem)
                // This call rebuilds every page, because ImagePreviewAdapter returns
                // POSITION_NONE.
                adapter.notifyDataSetChanged()
                // Clamps to the last index if the list has shrunk. With 3 items and curPos 2, a
                // list of 2 gives index 1 and the label 2 of 2. An empty list gives index -1 and
                // the label 0 of 0.
                updatePositionInfo(if (curPos > imageList.size - 1) imageList.size - 1 else curPos)
            }
        })
    }

    private fun updatePositionInfo(position: Int) {
        // The total is read live from imageList.size rather than cached, so it follows the list
        // after deletes.
        txv_position.text = ResourceUtils.getString(R.string.format_position, position + 1, imageList.size)
    }
}
