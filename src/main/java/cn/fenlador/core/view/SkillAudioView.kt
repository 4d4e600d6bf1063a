/*
 * Shows the length of an audio clip and, while it plays, a GIF together with a per-second
 * countdown. setAudioDuration stores the length in seconds and displays it. startCountdown plays
 * the animation and subscribes to an Rx interval, which it registers through this view's
 * DisposableDelegate. The countdown ends in resetAnimation, which stops the GIF, cancels the
 * subscriptions and shows the full duration again. Detaching from the window resets the view and
 * stops the shared AudioPlayer.
 */
package cn.fenlador.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.fenlador.baselib.baseui.DisposableDelegate
import cn.fenlador.baselib.baseui.IDisposableManager
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.SimpleObserver
import cn.fenlador.core.R
import cn.fenlador.core.cache.AudioPlayer
import com.bumptech.glide.load.resource.gif.GifDrawable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.layout_skill_audio.view.*
import java.util.concurrent.TimeUnit

class SkillAudioView : FrameLayout, IDisposableManager {

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_skill_audio, this)
    }

    /**
     * Called both when the countdown reaches zero and on detach, so it leaves the view showing its
     * idle image and the whole duration.
     */
    fun resetAnimation() {
        if (iv_animation.drawable is GifDrawable) {
            with(iv_animation.drawable as GifDrawable) {
                stop()
            }
        }
        iv_animation.setImageResource(R.drawable.animation_skill_audio)
        disposable?.unregister()
        showSeconds(audioDuration)
    }

    /**
     * Leaving the window also stops playback on the AudioPlayer singleton, not only this view's
     * animation.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetAnimation()
        disposable?.unregister()
        AudioPlayer.getInstance().stop()
    }

    private var disposable: DisposableDelegate? = null

    /**
     * Creates the delegate lazily on the first subscription; later countdowns are added to the
     * same delegate.
     */
    override fun register(subscription: Disposable?) {
        if (disposable == null) {
            disposable = DisposableDelegate()
        }
        disposable?.register(subscription)
    }

    private var audioDuration = 0
    fun setAudioDuration(seconds: Int) {
        audioDuration = seconds
        showSeconds(audioDuration)
    }

    fun startCountdown() {
        // An already loaded GIF is restarted in place; otherwise the animation is loaded through
        // ImageLoader.
        if (iv_animation.drawable is GifDrawable) {
            with(iv_animation.drawable as GifDrawable) {
                start()
            }
        } else {
            ImageLoader.displayImage(iv_animation, R.drawable.animation_skill_audio)
        }

        // 每秒倒数一次，归零时复位动画
        register(Observable.intervalRange(0, audioDuration + 1L, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SimpleObserver<Long>() {
                    override fun onNext(l: Long) {
                        // intervalRange emits audioDuration + 1 values starting at 0, on the main
                        // thread so views can be touched; for a duration of 3 this shows 3, 2, 1,
                        // 0.
                        val i = audioDuration - l.toInt()
                        showSeconds(i)
                        // At zero the view resets, which shows the full duration again.
                        if (i == 0) {
                            resetAnimation()
                        }
                    }

                }))
    }

    fun setAudioDuration(sec: String) {
        // The string is converted with NumberConvertUtils before being stored and shown, as in the
        // Int overload.
        audioDuration = NumberConvertUtils.toInt(sec)
        showSeconds(audioDuration)
    }

    private fun showSeconds(i: Int) {
        txv_sec.text = ResourceUtils.getString(R.string.txv_format_sec, i)
    }
}
