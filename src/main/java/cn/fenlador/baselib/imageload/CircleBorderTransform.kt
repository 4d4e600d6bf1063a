/*
 * Glide applies this transformation to loaded images, and transform does the work in two passes: a
 * circle crop, then a ring painted onto that result. The equals, hashCode and updateDiskCacheKey
 * methods all depend on the border width and colour. Glide's memory and disk caches therefore keep
 * a separate entry for each distinct border.
 */
package cn.fenlador.baselib.imageload

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Crops the image to a circle and draws a ring of borderWidth pixels in borderColor on its
 * edge (inside the circle, so the size stays that of the target).
 */
class CircleBorderTransform(private val borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        // A width of zero or less draws no ring and returns the plain circle crop.
        if (borderWidth <= 0) return circle
        // A Canvas can only draw on a mutable bitmap, so an immutable crop is first copied.
        val result = if (circle.isMutable) circle else circle.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = borderWidth.toFloat()
        }
        val size = minOf(result.width, result.height)
        // The stroke is centred on the circle's path, so the radius is pulled in by half the
        // width. For example, size 100 and width 4 give radius 48, which paints pixels 46 to 50
        // from the centre.
        val radius = (size - borderWidth) / 2f
        canvas.drawCircle(result.width / 2f, result.height / 2f, radius, paint)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is CircleBorderTransform && other.borderWidth == borderWidth && other.borderColor == borderColor
    }

    override fun hashCode(): Int = ID.hashCode() * 31 * 31 + borderWidth * 31 + borderColor

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Putting width and colour in the key keeps images with different borders in separate
        // cache entries.
        messageDigest.update("$ID$borderWidth$borderColor".toByteArray(Charset.forName("UTF-8")))
    }

    companion object {
        private const val ID = "cn.fenlador.baselib.imageload.CircleBorderTransform"
    }
}
