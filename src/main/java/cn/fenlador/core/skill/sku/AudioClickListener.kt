/*
 * Toggles voice playback for one skill row through the shared AudioPlayer. A click while anything
 * is playing only stops it and resets the view that started it, even if another row was clicked;
 * otherwise it plays this model's audio and starts this view's countdown.
 */
package cn.fenlador.core.skill.sku

import android.media.MediaPlayer
import android.view.View
import cn.fenlador.core.cache.AudioPlayer
import cn.fenlador.core.entity.home.HomeSkillSkuModel
import cn.fenlador.core.view.SkillAudioView
import java.lang.ref.WeakReference

class AudioClickListener(private val audioView: SkillAudioView, private val model: HomeSkillSkuModel) : View
.OnClickListener {
    companion object {
        /**
         * Shared by all listeners; weak so a recycled or destroyed view is not kept alive.
         */
        private var playingView: WeakReference<SkillAudioView>? = null
    }

    override fun onClick(v: View?) {
        if (AudioPlayer.getInstance()
                .isPlaying) {
            AudioPlayer.getInstance()
                .stop()
            playingView?.get()?.resetAnimation()
            playingView = null
            return
        }
        AudioPlayer.getInstance()
            .setOnCompletionListener(MediaPlayer.OnCompletionListener {
                audioView.resetAnimation()
            })
            .play(model.SkillAudioUrl)
        playingView = WeakReference(audioView)
        audioView.startCountdown()
    }
}
