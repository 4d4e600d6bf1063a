/*
 * Builds one ViewPager page per ImageInfo. Each page is a FrameLayout that can hold a blurred,
 * centre-cropped backdrop under a fit-centre foreground image, and both are loaded through
 * GlideApp. imageUrls is filled once in init. imageViews gathers each page's foreground view by
 * position as pages are created. A tap on any foreground view hands both collections to
 * imageWatcherHelper, so the preview receives every URL together with the views created so far.
 */
package com.fenlador.timeline.detail

import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import cn.fenlador.baselib.imageload.DefaultViewTarget
import cn.fenlador.baselib.imageload.GlideApp
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.DeviceInfo
import com.fenlador.photopreview.ImageWatcherHelper
import com.fenlador.timeline.R
import com.fenlador.timeline.data.ImageInfo
import jp.wasabeef.glide.transformations.BlurTransformation

class ImagePageAdapter(private val images: List<ImageInfo>, private val screenRatio: Float, private val imageWatcherHelper: ImageWatcherHelper) : PagerAdapter() {

    /**
     * Filled once from images in init, so every imgUrl must be non-null or construction throws.
     */
    private val imageUrls: MutableList<String> = mutableListOf()
    /**
     * Keyed by page position; when a page is recreated, its entry is overwritten with the new
     * view.
     */
    private val imageViews: SparseArray<ImageView> = SparseArray()

    init {
        for (imageInfo in images) {
            imageUrls.add(imageInfo.imgUrl!!)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imgUrl = images[position].imgUrl

        val frameLayout = FrameLayout(container.context)
        container.addView(frameLayout)

        // Set only when the blur backdrop is added; it then selects a plain into() for the
        // foreground instead of DefaultViewTarget.
        var largeImageLoaded = false
        val imageInfo = images[position]
        // A blurred, cropped copy fills the page behind images whose ratio differs
        if (imageInfo.hwRate != screenRatio) {
            val blurView = ImageView(container.context)
            blurView.scaleType = ImageView.ScaleType.CENTER_CROP
            frameLayout.addView(blurView)
            loadBlurredImage(blurView, imgUrl)
            largeImageLoaded = true
        }

        val largeImageView = ImageView(container.context)
        largeImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Registered before the click listener is attached, so the preview always sees this page's
        // view.
        imageViews.put(position, largeImageView)
        largeImageView.setOnClickListener {
            imageWatcherHelper.show(largeImageView, imageViews, imageUrls, null)
        }

        // Sizes start from the screen width scaled by screenRatio, with height = width / hwRate;
        // for example, width 1080, screenRatio 1.0 and hwRate 2.0 give width 1080 and height 540.
        var width = (DeviceInfo.getScreenWidth() * screenRatio).toInt()
        var height = (width / imageInfo.hwRate).toInt()

        // When hwRate is below screenRatio, height becomes the screen width and width becomes
        // height * hwRate; for example, screen width 1080 and hwRate 0.5 give height 1080 and
        // width 540.
        if (imageInfo.hwRate < screenRatio) {
            height = (DeviceInfo.getScreenWidth())
            width = (height * imageInfo.hwRate).toInt()
        }

        val layoutParams = FrameLayout.LayoutParams(height, width)
        layoutParams.gravity = Gravity.CENTER
        frameLayout.addView(largeImageView, layoutParams)

        // The decode is capped at the screen's width and height and fitted inside them, whatever
        // size the view ends up with.
        val builder = GlideApp.with(largeImageView.context)
            .load(imgUrl)
            .override(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight())
            .fitCenter()

        if (largeImageLoaded) {
            builder.into(largeImageView)
        } else {
            val listener = DefaultViewTarget(largeImageView, R.drawable.image_default)
            builder.into(listener)
        }

        return frameLayout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the FrameLayout itself, so a page matches only that same view
        // object.
        return view == obj
    }

    /**
     * Returns without loading for a null or empty URL. Otherwise it loads the formatterBigSize
     * form of the URL, blurs it, and lets DefaultViewTarget handle the image_default drawable.
     */
    private fun loadBlurredImage(view: ImageView, imgUrl: String?) {
        if (imgUrl == null || imgUrl.isEmpty()) {
            return
        }

        GlideApp.with(view.context)
            .load(ImageLoader.formatterBigSize(imgUrl))
            .transform(BlurTransformation(20, 80))
            .into(DefaultViewTarget(view, R.drawable.image_default))
    }
}
