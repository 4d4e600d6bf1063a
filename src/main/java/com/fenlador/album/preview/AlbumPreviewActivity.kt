/*
 * Shows a full-screen, swipeable image pager for choosing photos. The pages are either the
 * selected items or all media items from SelectManager, depending on the previewSelected route
 * extra, and paging starts at selectPosition. Each page change refreshes the "n of total" label
 * and the checkbox from SelectManager's selection state. The checkbox selects or deselects the
 * current item and recounts the complete button. The complete button calls notifyCleared before
 * finishing.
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

import kotlinx.android.synthetic.main.activity_album_preview.*

@Route(path = "/album/preview/image")
class AlbumPreviewActivity : BaseActivity() {

    // Filled once in initView by copying the chosen list, so the pages stay fixed even if the
    // selection changes while this screen is open.
    private var images: MutableList<AlbumItem> = mutableListOf()

    // Taken from images.size at load time and used as the denominator of the position label.
    private var totalCount: Int = 0

    @Autowired
    @JvmField var previewSelected: Boolean = false
    @Autowired
    @JvmField var selectPosition: Int = 0

    private fun loadPreviewList(): List<AlbumItem> {
        // previewSelected true pages through the selected items only; false pages through every
        // media item.
        return if (previewSelected)
            SelectManager.instance.getSelectedItems()
        else
            SelectManager.instance.getMediaItems()
    }

    override fun getLayoutResId(): Int = R.layout.activity_album_preview

    override fun fullScreen(): Boolean = true

    override fun lightModelStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects the @Autowired route extras
        ARouter.getInstance().inject(this)
        // inject runs before super.onCreate, so both extras hold their route values before the
        // base activity's setup reads them.
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        images.addAll(loadPreviewList())
        totalCount = images.size

        val adapter = ImagePreviewAdapter(images)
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
        // selectPosition must be a valid index into images, or the label update below fails.
        vp_image.currentItem = selectPosition

        // Filled directly here rather than relying on onPageSelected for the starting page.
        updatePositionInfo(selectPosition)

        txv_select.setOnClickListener {
            // The toggle happens first, so isChecked now holds the requested state.
            txv_select.toggle()
            val curMediaItem: AlbumItem = images[vp_image.currentItem]
            if (txv_select.isChecked) {
                if (SelectManager.instance.selectItem(curMediaItem)) {
                    txv_select.setCompoundDrawablesWithIntrinsicBounds(R.drawable.origin_checked, 0, 0, 0)
                } else {
                    // selectItem returned false, so the toggle is undone and the unchecked
                    // drawable is left as it was.
                    txv_select.isChecked = false
                }
            } else {
                SelectManager.instance.deselectItem(curMediaItem)
                txv_select.setCompoundDrawablesWithIntrinsicBounds(R.drawable.origin_unchecked, 0, 0, 0)
            }
            updateCompleteButton()
        }

        btn_back.setOnClickListener { finish() }
        btn_complete.setOnClickListener {
            SelectManager.instance.notifyCleared()
            finish()
        }
        updateCompleteButton()
    }

    private fun updatePositionInfo(position: Int) {
        // The label is one-based: position 0 of 5 items gives 1 and 5 as the format arguments.
        txv_position.text = ResourceUtils.getString(R.string.format_position, position + 1, totalCount)
        val curMediaItem: AlbumItem = images[position]
        var resId: Int = R.drawable.origin_unchecked
        var isChecked: Boolean = false
        if (SelectManager.instance.isSelected(curMediaItem)) {
            resId = R.drawable.origin_checked
            isChecked = true
        }
        txv_select.isChecked = isChecked
        txv_select.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }

    private fun updateCompleteButton() {
        // The count is read from SelectManager on each call, so it reflects selections made on
        // this screen.
        btn_complete.text = ResourceUtils.getString(R.string.format_position_complete, SelectManager.instance.getSelectedItems().size)
    }
}
