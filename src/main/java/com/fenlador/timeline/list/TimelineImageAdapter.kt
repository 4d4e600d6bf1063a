/*
 * Sizes and loads each photo cell of a post's image grid, and records per-position views and URLs
 * so that a click handler can open a viewer over the whole set. convert picks the cell size from
 * the total image count. A lone image gets a size computed from its own width and height, two or
 * four images get a half-width square, and any other count gets a third-width square. It then
 * writes the thumbnail URL and the result of ImageLoader.formatterBigSize into imageUrls and
 * bigImageUrls at the holder's adapter position. It loads that formatted URL into the view and
 * stores the view in photoViews under the same position.
 */
package com.fenlador.timeline.list

import android.util.SparseArray
import android.widget.ImageView

import cn.fenlador.baselib.imageload.DefaultViewTarget
import cn.fenlador.baselib.imageload.GlideApp
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.ImageUtil
import cn.fenlador.baselib.utils.NumberConvertUtils

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenlador.timeline.R
import com.fenlador.timeline.data.ImageInfo
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class TimelineImageAdapter(list: List<ImageInfo>?) : BaseQuickAdapter<ImageInfo, BaseViewHolder>(R.layout.item_timeline_image, list) {

    /**
     * Screen width minus 98dp, split in two: on a 1080px screen where dp2px(98f) returns 294, each
     * cell is (1080 - 294) / 2 = 393px.
     */
    private var halfImageSize: Int = (DeviceInfo.getScreenWidth() - DeviceInfo.dp2px(98f)) / 2
    /**
     * Screen width minus 36dp, split in three: on a 1080px screen where dp2px(36f) returns 108,
     * each cell is (1080 - 108) / 3 = 324px.
     */
    private var thirdImageSize: Int = (DeviceInfo.getScreenWidth() - DeviceInfo.dp2px(36f)) / 3

    /**
     * Keyed by adapter position and overwritten when a position rebinds; entries are never
     * removed.
     */
    val photoViews = SparseArray<ImageView>()
    val imageUrls = ArrayList<String>()
    val bigImageUrls = ArrayList<String>()

    override fun convert(helper: BaseViewHolder, item: ImageInfo) {
        val iv_photo = helper.itemView.findViewById<ImageView>(R.id.iv_photo)

        val imageViewParam = iv_photo.layoutParams
        // Branches on the size of the whole list, not on the item, so every cell in one grid gets
        // the same size; 3 or 5 images both fall to the third-width case.
        when (data.size) {
            1 -> {
                val size = ImageUtil.getImageDisplaySize(NumberConvertUtils.toFloat(item.width), NumberConvertUtils.toFloat(item.height))
                imageViewParam.width = size.width
                imageViewParam.height = size.height
            }
            2, 4 -> {
                imageViewParam.width = halfImageSize
                imageViewParam.height = halfImageSize
            }
            else -> {
                imageViewParam.width = thirdImageSize
                imageViewParam.height = thirdImageSize
            }
        }
        // Reassigning layoutParams makes the view lay out again with the new size; changing the
        // fields alone does not request layout.
        iv_photo.layoutParams = imageViewParam

        // One entry per position goes into both lists, and a null URL becomes "", so imageUrls and
        // bigImageUrls stay index-aligned.
        val position = helper.adapterPosition
        // Padding with "" up to the position lets positions bind in any order without an index
        // error, e.g. binding position 2 first grows both lists to size 3.
        while (imageUrls.size <= position) imageUrls.add("")
        while (bigImageUrls.size <= position) bigImageUrls.add("")
        imageUrls[position] = item.imgUrl ?: ""
        // The formatted URL is both stored for the viewer and loaded into the cell, with disk
        // caching turned off.
        val formatterBigSize = ImageLoader.formatterBigSize(item.imgUrl)
        bigImageUrls[position] = formatterBigSize

        //设置大图
        GlideApp.with(helper.context)
                .load(formatterBigSize)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(DefaultViewTarget(helper.itemView.findViewById<ImageView>(R.id.iv_photo), R.drawable.image_default))

        // Uses the same position key as the URL lists, so the viewer can pair each view with its
        // URLs.
        photoViews.put(helper.adapterPosition, iv_photo)
    }
}
