/*
 * Plays an overlay celebrating two matched users. showBlindDate fills in avatars, gender borders
 * and a coloured caption, then downloads an APNG animation through PreloadService and passes it to
 * showApng. showApng plays it once and schedules animateIn 2300 ms after it starts, which slides
 * the two avatar frames and grows the caption. When the animation ends, it resets those views,
 * hides the overlay and calls the listener. The detached flag stops a download that finishes after
 * the view has left its window from starting playback.
 */
package cn.fenlador.chatroom.ui.room

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.DeviceInfo
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.SpanUtils
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.entity.local.BlindDateAnimationModel
import cn.fenlador.chatroom.data.GiftRepository
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.fenlador.preloader.AbstractPreloadTask
import com.fenlador.preloader.PreloadService
import kotlin.math.roundToInt

class DateAnimationView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Notified once the overlay has been hidden, either after the animation ends or after its
     * download fails.
     */
    interface AnimationFinishListener {
        fun onFinished()
    }

    /**
     * Translation that animateIn gives the left frame, and its negative to the right frame: half
     * the screen width minus 82dp. On a 1080px-wide screen at density 3 this is 540 - 246 = 294px.
     */
    private val centerOffset = DeviceInfo.getScreenWidth() / 2f - DeviceInfo.dp2px(82f)
    /**
     * Offset that onAnimationEnd puts the frames back to, so the next animateIn slides them again;
     * this is 246px at density 3.
     */
    private val slideOffset = DeviceInfo.dp2px(82f).toFloat()

    /**
     * Set once the view leaves its window and checked before a finished download starts playback;
     * nothing here sets it back to false.
     */
    private var detached = false

    init {
        inflate(context, R.layout.layout_date_view, this)

        val root = findViewById<ConstraintLayout>(R.id.cl_root)
        root.visibility = View.GONE

        val screenWidth = DeviceInfo.getScreenWidth()
        val screenHeight = DeviceInfo.getScreenHeight()

        val aspect = screenHeight / screenWidth.toFloat()
        val fullAspect = 16f / 9f

        // A screen counts as tall when its height-to-width ratio is at least 16:9. A 1080x2340
        // screen gives 2.17 and qualifies; a 1200x1600 screen gives 1.33 and does not.
        val isFullScreen = aspect >= fullAspect

        val ivAnimation = findViewById<ImageView>(R.id.iv_animation)
        val layoutParams = ivAnimation.layoutParams

        // The 540x960 animation is scaled to the screen width on tall screens, otherwise fitted to the screen height
        if (isFullScreen) {
            // The width keeps its layout value and the height follows the 540x960 ratio, so a
            // 1080px-wide screen gets 960 * 2 = 1920px.
            layoutParams.height = (960 * (screenWidth / 540f)).toInt()
        } else {
            layoutParams.height = screenHeight
            // A 1600px-tall screen gets a 900px-wide animation.
            layoutParams.width = (screenHeight * (9f / 16f)).toInt()
        }

        findViewById<ImageView>(R.id.iv_animation).layoutParams = layoutParams

        val desc = findViewById<TextView>(R.id.txv_desc)
        val descLp = desc.layoutParams as MarginLayoutParams
        // The caption sits at 20% of the animation height, for example 384px below the top for a
        // 1920px animation.
        descLp.topMargin = (layoutParams.height * 0.2f).roundToInt()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
    }

    /**
     * Shows the overlay at once with the static parts filled in; the animation appears only after
     * the preload task's download succeeds.
     */
    fun showBlindDate(model: BlindDateAnimationModel, listener: AnimationFinishListener?) {
        findViewById<ConstraintLayout>(R.id.cl_root).visibility = View.VISIBLE

        if (model.firstIsMale) {
            findViewById<ImageView>(R.id.iv_border_left).setImageResource(R.drawable.border_date_man)
        } else {
            findViewById<ImageView>(R.id.iv_border_left).setImageResource(R.drawable.border_date_woman)
        }

        if (model.secondIsMale) {
            findViewById<ImageView>(R.id.iv_border_right).setImageResource(R.drawable.border_date_man)
        } else {
            findViewById<ImageView>(R.id.iv_border_right).setImageResource(R.drawable.border_date_woman)
        }

        ImageLoader.displaySmallCircleImage(findViewById(R.id.iv_avatar_left), model.firstAvatar)
        ImageLoader.displaySmallCircleImage(findViewById(R.id.iv_avatar_right), model.secondAvatar)
        // The caption runs congratulation, first nickname, and, second nickname, hand_in_hand. The
        // nicknames use color_FFFFFF00 and the rest is white.
        val ssb = SpanUtils()
        ssb.append(ResourceUtils.getString(R.string.congratulation))
            .setForegroundColor(ResourceUtils.getColor(R.color.white))
        ssb.append(ellipsizeNickname(model.firstNickname))
            .setForegroundColor(ResourceUtils.getColor(R.color.color_FFFFFF00))
        ssb.append(ResourceUtils.getString(R.string.and))
            .setForegroundColor(ResourceUtils.getColor(R.color.white))
        ssb.append(ellipsizeNickname(model.secondNickname))
            .setForegroundColor(ResourceUtils.getColor(R.color.color_FFFFFF00))
        ssb.append(ResourceUtils.getString(R.string.hand_in_hand))
            .setForegroundColor(ResourceUtils.getColor(R.color.white))
        findViewById<TextView>(R.id.txv_desc).text = ssb.create()

        // A failed download hides the overlay and still calls the listener, so callers are not left
        // waiting. A load that is skipped because the view was detached does not call it.
        PreloadService.getLazyInstance().executeParallel(object : AbstractPreloadTask() {
            override fun getUrl(): String {
                return "https://cdn.example/assets/img/image_date_success_0415.png"
            }

            override fun getCacheDir(): String {
                return GiftRepository.instance.cacheDir
            }

            override fun onLoadSuccess(filePath: String) {
                if (detached) return
                val drawable = APNGDrawable.fromFile(filePath)
                showApng(drawable, listener)
            }

            override fun onLoadFailure(exception: Exception) {
                findViewById<ConstraintLayout>(R.id.cl_root).visibility = View.GONE
                listener?.onFinished()
            }
        })
    }

    private fun showApng(drawable: APNGDrawable, listener: AnimationFinishListener?) {
        // The callback is registered before the drawable is set on the ImageView, so it is in
        // place when playback starts and ends.
        drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                // Returns the caption and both frames to their hidden, scaled-down and offset
                // start values, so a later showBlindDate can animate them in again.
                findViewById<TextView>(R.id.txv_desc).scaleX = 0f
                findViewById<TextView>(R.id.txv_desc).scaleY = 0f
                findViewById<TextView>(R.id.txv_desc).alpha = 0f
                findViewById<FrameLayout>(R.id.fl_left).alpha = 0f
                findViewById<FrameLayout>(R.id.fl_left).translationX = -slideOffset
                findViewById<FrameLayout>(R.id.fl_right).alpha = 0f
                findViewById<FrameLayout>(R.id.fl_right).translationX = slideOffset
                findViewById<ImageView>(R.id.iv_animation).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_root).visibility = View.GONE
                listener?.onFinished()
            }

            override fun onAnimationStart(drawable: Drawable) {
                // handler is null while the view is not attached to a window, and then animateIn
                // is not scheduled.
                handler?.postDelayed({
                    animateIn()
                }, 2300)
            }

        })
        // One loop, so onAnimationEnd fires and the overlay is taken down after a single playback.
        drawable.setLoopLimit(1)
        findViewById<ImageView>(R.id.iv_animation).setImageDrawable(drawable)
        findViewById<ImageView>(R.id.iv_animation).visibility = View.VISIBLE
    }

    /**
     * Grows the caption to full scale and alpha over 600 ms and slides the left and right frames
     * to plus and minus centerOffset over 400 ms, both with an accelerating curve.
     */
    fun animateIn() {
        findViewById<TextView>(R.id.txv_desc).animate().scaleX(1f).scaleY(1f).alpha(1f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(600L)
            .start()
        findViewById<FrameLayout>(R.id.fl_left).animate().translationX(centerOffset).alpha(1f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(400L)
            .start()
        findViewById<FrameLayout>(R.id.fl_right).animate().translationX(-centerOffset).alpha(1f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(400L)
            .start()
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it cuts the name with a trailing
     * ellipsis so it fits in 84dp when drawn at 14sp.
     */
    private fun ellipsizeNickname(nickname: String?): String {
        if (nickname.isNullOrEmpty()) return ""
        val tp = TextPaint()
        tp.textSize = DeviceInfo.sp2px(14f)
        return TextUtils.ellipsize(nickname, tp, DeviceInfo.dp2px(84f).toFloat(), TextUtils.TruncateAt.END)
            .toString()
    }
}
