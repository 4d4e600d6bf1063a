package cn.fenlador.core.skill.sku

import android.media.MediaPlayer
import android.view.View
import cn.fenlador.core.cache.AudioPlayer
import cn.fenlador.core.entity.home.HomeSkillSkuModel
import cn.fenlador.core.view.SkillAudioView

/**
 * Toggles playback on the shared AudioPlayer singleton.
 */
class AudioClickListener(private val audioView: SkillAudioView, private val model: HomeSkillSkuModel) : View
.OnClickListener {
    override fun onClick(v: View?) {
        // Any playing clip, even another row's, is stopped. That tap only stops playback and
        // starts nothing new.
        if (AudioPlayer.getInstance()
                .isPlaying) {
            AudioPlayer.getInstance()
                .stop()
            audioView.resetAnimation()
            return
        }
        // The completion listener is set before play() so the animation resets when the clip ends
        // by itself.
        AudioPlayer.getInstance()
            .setOnCompletionListener(MediaPlayer.OnCompletionListener {
                audioView.resetAnimation()
            })
            .play(model.SkillAudioUrl)
        audioView.startCountdown()
    }
}
