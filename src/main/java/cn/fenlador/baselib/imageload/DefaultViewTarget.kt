package cn.fenlador.baselib.imageload

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

// Shows defaultResId as the view background while loading and clears it once the image is ready.
class DefaultViewTarget(
        imageView: ImageView,
        private val defaultResId: Int
) : DrawableImageViewTarget(imageView) {
    
    /**
     * The background sits behind the placeholder for the whole load, so it still shows when no
     * placeholder drawable is set.
     */
    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        view.setBackgroundResource(defaultResId)
    }
    
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        // Zero removes the background. Failure is not overridden, so on a failed load the default
        // image stays as the fallback.
        view.setBackgroundResource(0)
    }
}
