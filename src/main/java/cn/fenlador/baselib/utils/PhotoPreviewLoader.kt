/*
 * Adapts Glide to ImageWatcher's ImageLoader. loadAsFile downloads the original image into Glide's
 * cache and passes the File to the listener. loadUrl loads a fit-centered Drawable and forwards
 * the start, failure and ready events to the callback. With needOverride set, the image is decoded
 * at the screen's width and height; otherwise Glide sizes it itself. If any argument is null, both
 * methods return without calling the listener or callback.
 */
package cn.fenlador.baselib.utils

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import cn.fenlador.baselib.imageload.GlideApp
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenlador.photopreview.ImageWatcher
import java.io.File

class PhotoPreviewLoader(private val needOverride: Boolean = false) : ImageWatcher.ImageLoader {
    /**
     * downloadOnly returns the target, which is not kept, so lint's check-result warning is
     * silenced.
     */
    @SuppressLint("CheckResult")
    override fun loadAsFile(
        imageView: ImageView?,
        originPictureUrl: String?,
        iLoadFileListener: ImageWatcher.LoadFileListener?
    ) {
        if (imageView == null || originPictureUrl == null || iLoadFileListener == null) {
            return
        }
        // Glide ties the request to the lifecycle of the image view's context.
        GlideApp.with(imageView.context)
            .load(originPictureUrl)
            .downloadOnly(object : SimpleTarget<File>() {
                // Only success is forwarded; nothing tells the listener about a failed download.
                override fun onResourceReady(
                    downloadedFile: File,
                    transition: Transition<in File>?
                ) {
                    // Passes the view and url along so the listener can match the file to its
                    // request.
                    iLoadFileListener.onFileReady(downloadedFile, imageView, originPictureUrl)
                }
            })
    }

    override fun loadUrl(imageView: ImageView?, originPictureUrl: String?, callback: ImageWatcher.LoadCallback?) {
        if (imageView == null || originPictureUrl == null || callback == null) {
            return
        }
        // fitCenter scales the image to fit inside the target while keeping its aspect ratio.
        val options: RequestOptions = RequestOptions().fitCenter()
        if (needOverride) {
            // The override size is in pixels; on a 1080x1920 screen the image is decoded to fit
            // 1080x1920 rather than at its full size.
            GlideApp.with(imageView.context)
                .load(originPictureUrl)
                .apply(options)
                .override(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight())
                .into(object : SimpleTarget<Drawable>() {
                    // Each target method passes imageView back so the callback knows which view
                    // the event is for.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        callback.onLoadFailed(imageView, errorDrawable)
                    }

                    override fun onLoadStarted(placeholderDrawable: Drawable?) {
                        callback.onLoadStarted(imageView, placeholderDrawable)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        callback.onResourceReady(imageView, resource)
                    }
                })
        } else {
            // Same chain without override, so Glide derives the size from the target.
            GlideApp.with(imageView.context)
                .load(originPictureUrl)
                .apply(options)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        callback.onLoadFailed(imageView, errorDrawable)
                    }

                    override fun onLoadStarted(placeholderDrawable: Drawable?) {
                        callback.onLoadStarted(imageView, placeholderDrawable)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        callback.onResourceReady(imageView, resource)
                    }
                })
        }
    }
}
