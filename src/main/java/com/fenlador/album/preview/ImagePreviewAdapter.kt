/*
 * Builds one zoomable PhotoView per page and loads the item's path into it. The view itself serves
 * as the page key, so it is compared by identity and removed directly when destroyed.
 */
package com.fenlador.album.preview

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import cn.fenlador.baselib.imageload.ImageLoader

import com.github.chrisbanes.photoview.PhotoView
import com.fenlador.album.AlbumItem

internal class ImagePreviewAdapter(private val items: List<AlbumItem>?) : PagerAdapter() {
  override fun isViewFromObject(view: View, any: Any): Boolean {
    return view == any
  }

  override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
    container.removeView(any as View)
  }

  override fun getItemPosition(any: Any): Int {
    // Every page is treated as stale after notifyDataSetChanged and is rebuilt, so items that are
    // no longer in the list disappear.
    return PagerAdapter.POSITION_NONE
  }

  override fun instantiateItem(container: ViewGroup, position: Int): View {
    val context = container.context
    val photoView = PhotoView(context)
    // A null list makes getCount 0, so this line is reached only with a non-null list.
    ImageLoader.displayImageNoDefault(photoView, items!![position].path)
    container.addView(photoView)
    return photoView
  }

  override fun getCount(): Int {
    return items?.size ?: 0
  }
}
