/*
 * Wraps Glide for one-call image display. Each display method drops the request when the view or
 * source is null (or the URL string is empty), or when the view's context is a finishing or
 * destroyed activity. Otherwise it builds a GlideApp request with an optional transform and either
 * a placeholder drawable or a DefaultViewTarget, which paints a resource as the background until
 * the image arrives. The formatter helpers add an imageView2 size directive to remote URLs,
 * skipping GIFs and URLs that already carry one. cacheFile and getCacheFile expose a blocking
 * Glide download as a cold Observable of the cached file.
 */
package cn.fenlador.baselib.imageload

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import cn.fenlador.baselib.BaseModule
import cn.fenlador.baselib.R
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.RxSchedulers

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

import java.io.File

import jp.wasabeef.glide.transformations.BlurTransformation

object ImageLoader {
    
    // 一般图片使用的圆角配置
    @JvmField
    var ROUND_RADIUS_SMALL = ResourceUtils.getDimension(R.dimen.dp_4)
    @JvmField
    var ROUND_RADIUS_MIDDLE = ResourceUtils.getDimension(R.dimen.dp_6)
    @JvmField
    var ROUND_RADIUS_BIG = ResourceUtils.getDimension(R.dimen.dp_8)
    
    /**
     * Target edge in pixels passed to formatterImageSize; each size uses the same value for width
     * and height.
     */
    private const val IMG_BIG_SIZE = 720
    private const val IMG_MIDDLE_SIZE = 480
    private const val IMG_SMALL_SIZE = 160
    
    @JvmStatic
    fun displayImage(imageView: ImageView?, url: Any?) {
        displayImage(imageView, url, R.drawable.image_default)
    }
    
    @JvmStatic
    fun displayImage(imageView: ImageView?, url: Any?, defaultResId: Int) {
        if (url == null || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
        
        // No placeholder is set; DefaultViewTarget paints defaultResId as the view background from
        // load start and clears it only on success, so after a failed load the background stays.
        GlideApp.with(imageView.context)
                .load(url)
                .into(DefaultViewTarget(imageView, defaultResId))
    }
    
    @JvmStatic
    fun displayImage(imageView: ImageView?, url: Any?, defaultDrawable: Drawable) {
        if (url == null || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
        
        // The drawable goes into Glide's placeholder slot, so unlike the Int overload it is shown
        // as the image content, not as the background.
        GlideApp.with(imageView.context)
                .load(url)
                .placeholder(defaultDrawable)
                .into(imageView)
    }
    
    // 不带默认背景图片
    @JvmStatic
    fun displayImageNoDefault(imageView: ImageView?, url: Any?) {
        if (url == null || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
        
        GlideApp.with(imageView.context)
                .load(url)
                .into(imageView)
    }
    
    @JvmStatic
    fun displayImageWithPlaceholder(imageView: ImageView?, url: Any?) {
        displayImageWithPlaceholder(imageView, url, R.drawable.image_default)
    }
    
    @JvmStatic
    fun displayImageWithPlaceholder(imageView: ImageView?, url: Any?, placeholderResId: Int) {
        if (url == null || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
        
        GlideApp.with(imageView.context)
                .load(url)
                .placeholder(placeholderResId)
                .into(imageView)
    }
    
    // 圆角
    @JvmStatic
    fun displayRoundCornerImage(imageView: ImageView?, url: Any?) {
        displayRoundCornerImage(imageView, url, ROUND_RADIUS_BIG, R.drawable.image_default)
    }
    
    @JvmStatic
    fun displayRoundCornerImage(imageView: ImageView?, url: Any?, radius: Int) {
        displayRoundCornerImage(imageView, url, radius, R.drawable.image_default)
    }
    
    @JvmStatic
    fun displayRoundCornerImage(
            imageView: ImageView?,
            url: Any?,
            radius: Int,
            defaultResId: Int
    ) {
        if (url == null || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
        
        // CenterCrop runs first so the corners are rounded on the bitmap already cropped to the
        // view's shape; in the other order the crop could cut the rounded corners away.
        GlideApp.with(imageView.context)
                .load(url)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
                .into(DefaultViewTarget(imageView, defaultResId))
    }
    
    // 圆形
    @JvmStatic
    fun displayCircleImage(imageView: ImageView?, url: String?) {
        // Unlike the Any-typed overloads, an empty string is also rejected here, so no placeholder
        // is shown for it.
        if (url.isNullOrEmpty() || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
    
        GlideApp.with(imageView.context)
                .load(url)
                .transform(CircleCrop())
                .placeholder(R.drawable.image_circle_default)
                .into(imageView)
    }
    
    // 圆形
    @JvmStatic
    fun displaySmallCircleImage(imageView: ImageView?, url: String?) {
        if (url.isNullOrEmpty() || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
    
        // GIF URLs pass through unresized; others get the 160x160 directive, e.g. a.jpg becomes
        // a.jpg?imageView2/0/w/160/h/160.
        val modifyUrl = if (isGif(url)) url else formatterSmallSize(url)
        GlideApp.with(imageView.context)
                .load(modifyUrl)
                .transform(CircleCrop())
                .placeholder(R.drawable.image_circle_default)
                .into(imageView)
    }
    
    @JvmStatic
    fun displayAssertImage(imageView: ImageView?, url: String?) {
        if (url.isNullOrEmpty() || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
        
        GlideApp.with(imageView.context)
                .load(getStickerPath(url))
                .into(DefaultViewTarget(imageView, R.drawable.image_default))
    }
    
    @JvmStatic
    fun displayBlurImage(imageView: ImageView?, url: Any?) {
        if (url == null || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
        
        GlideApp.with(imageView.context)
                .load(url)
                .transform(BlurTransformation(25, 4))
                .placeholder(R.drawable.image_default)
                .into(imageView)
    }
    
    /**
     * 圆形边框
     */
    @JvmStatic
    fun displayCircleImageWithBorder(imageView: ImageView?, url: String?, borderWidth: Int, borderColor: Int) {
        if (url.isNullOrEmpty() || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
    
        GlideApp.with(imageView.context)
                .load(url)
                .transform(CircleBorderTransform(borderWidth, borderColor))
                .placeholder(R.drawable.image_circle_default)
                .into(imageView)
    }
    
    @JvmStatic
    fun loadImageAsDrawable(
            imageView: ImageView?,
            url: String?,
            listener: RequestListener<Drawable>
    ) {
        if (url.isNullOrEmpty() || imageView == null) return
        if (!isValidContextForGlide(imageView.context)) return
        Glide.with(imageView.context)
                .load(url)
                .listener(listener)
                .into(imageView)
    }
    
    @SuppressLint("CheckResult")
    @JvmStatic
    fun cacheFile(url: String?): Observable<File> {
        // Observable.create is cold: each subscription starts its own download, and submit().get()
        // blocks until Glide has the file in its cache. Any failure, including an interrupted or
        // failed download, reaches the subscriber through onError. No scheduler is applied, so the
        // blocking call runs on whichever thread subscribes.
        return Observable.create(ObservableOnSubscribe<File> { emitter ->
            try {
                val cacheFile = Glide
                        .with(BaseModule.getContext())
                        .downloadOnly()
                        .load(url)
                        .submit()
                        .get()
                
                emitter.onNext(cacheFile)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        })
    }
    
    @SuppressLint("CheckResult")
    @JvmStatic
    fun getCacheFile(url: String?): Observable<File> {
        // Same download as cacheFile; the only difference is the RxSchedulers.transformer composed
        // onto the result.
        return Observable.create(ObservableOnSubscribe<File> { emitter ->
            try {
                val cacheFile = Glide
                        .with(BaseModule.getContext())
                        .downloadOnly()
                        .load(url)
                        .submit()
                        .get()
                
                emitter.onNext(cacheFile)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        })
            .compose(RxSchedulers.transformer<File>())
    }
    
    private fun getStickerPath(url: String): String {
        return "file:///android_asset/$url"
    }
    
    /**
     * Non-Activity contexts, including application contexts and wrappers around an activity,
     * always pass; only an Activity that is finishing or destroyed is rejected.
     */
    private fun isValidContextForGlide(context: Context?): Boolean = when {
        context == null -> false
        
        context is Activity && (context.isDestroyed || context.isFinishing) -> false
        
        else -> true
    }
    
    @JvmStatic
    fun isGif(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // Matches either all-upper or all-lower casing anywhere in the URL, including the query; a
        // mixed-case extension such as .Gif is not detected.
        return url.contains(KEY_GIF) || url.contains(KEY_SMALL_GIF)
    }
    
    @JvmStatic
    fun formatterBigSize(url: String?): String {
        return formatterImageSize(url, IMG_BIG_SIZE, IMG_BIG_SIZE)
    }
    
    @JvmStatic
    fun formatterMiddleSize(url: String?): String {
        return formatterImageSize(url, IMG_MIDDLE_SIZE, IMG_MIDDLE_SIZE)
    }
    
    @JvmStatic
    fun formatterSmallSize(url: String?): String {
        return formatterImageSize(url, IMG_SMALL_SIZE, IMG_SMALL_SIZE)
    }
    
    @JvmStatic
    fun formatterImageSize(url: String?, width: Int, height: Int): String {
        var tempUrl = url
        // Null and empty input both yield an empty string rather than null.
        if (tempUrl.isNullOrEmpty()) return ""
        // GIFs and URLs already carrying an imageView2 directive come back unchanged, so
        // formatting a URL twice never appends a second directive.
        if (isGif(url) || tempUrl.contains("?imageView2") || tempUrl.contains("&imageView2")) return tempUrl
        
        // The directive is joined with & when a query already exists, e.g. a.jpg?t=1 becomes
        // a.jpg?t=1&imageView2/0/w/480/h/480 for the middle size.
        tempUrl = if (tempUrl.contains("?")) {
            "$tempUrl&imageView2/0/w/$width/h/$height"
        } else {
            "$tempUrl?imageView2/0/w/$width/h/$height"
        }
        
        return tempUrl
    }
    
    private const val KEY_GIF = ".GIF"
    private const val KEY_SMALL_GIF = ".gif"
}
