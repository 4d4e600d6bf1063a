package cn.fenlador.core.cache;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.fenlador.baselib.utils.logger.Logger;
import cn.fenlador.core.media.audio.playable.AudioPlayCallbacks;
import cn.fenlador.core.media.audio.playable.PlayingAudio;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The app's one audio player (skill voice samples, recorded voice messages), over a
 * {@link MediaPlayer}. One clip plays at a time: playing another one stops the first. Use on the
 * main thread.
 * <p>
 * A URL or file is played with {@link #play(String)}; the completion listener set before it is
 * told when the clip ends by itself (not on {@link #stop()}). An audio message is played with
 * {@link #play(IMMessage, AudioPlayCallbacks.PlayCallback)}, whose callback hears start, progress
 * and stop.
 */
public class AudioPlayer {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * The same shared player; the context is not kept.
     */
    public static AudioPlayer getInstance(Context context) {
        return INSTANCE;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer mediaPlayer;
    private boolean playing;
    private MediaPlayer.OnCompletionListener completionListener;

    private PlayingAudio playingAudio;
    private AudioPlayCallbacks.PlayCallback playCallback;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!playing || mediaPlayer == null || playCallback == null) {
                return;
            }
            playCallback.onPlayProgress(playingAudio, mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private AudioPlayer() {
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Listener for the end of the next clip started with {@link #play(String)}.
     */
    public AudioPlayer setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
        return this;
    }

    /**
     * Plays a URL or local file. An empty source stops any clip and plays nothing.
     */
    public void play(String source) {
        MediaPlayer.OnCompletionListener listener = completionListener;
        stop();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        completionListener = listener;
        start(source);
    }

    /**
     * Plays an audio message's file. A message without an audio attachment or file stops any clip
     * and plays nothing.
     */
    public void play(IMMessage message, AudioPlayCallbacks.PlayCallback callback) {
        stop();
        MsgAttachment attachment = message == null ? null : message.getAttachment();
        if (!(attachment instanceof AudioAttachment)) {
            return;
        }
        AudioAttachment audio = (AudioAttachment) attachment;
        if (TextUtils.isEmpty(audio.getPath())) {
            return;
        }
        playingAudio = new PlayingAudio(audio.getPath(), audio.getDuration(), message);
        playCallback = callback;
        if (start(audio.getPath()) && playCallback != null) {
            playCallback.onPlayStart(playingAudio);
            handler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
        }
    }

    /**
     * Stops the clip that plays, if any. The completion listener is not told; an audio message's
     * callback hears onPlayStop.
     */
    public void stop() {
        boolean wasPlaying = playing;
        release();
        completionListener = null;
        notifyStopped(wasPlaying);
    }

    private boolean start(String source) {
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(source);
            player.setOnPreparedListener(mp -> {
                if (mediaPlayer == mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (mediaPlayer != mp) {
                    return;
                }
                MediaPlayer.OnCompletionListener listener = completionListener;
                release();
                completionListener = null;
                notifyStopped(true);
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mediaPlayer == mp) {
                    Logger.e("audio playback failed: " + what + "/" + extra + " " + source);
                    stop();
                }
                return true;
            });
            playing = true;
            player.prepareAsync();
            return true;
        } catch (Exception e) {
            Logger.e("audio playback failed: " + e + " " + source);
            release();
            completionListener = null;
            playingAudio = null;
            playCallback = null;
            return false;
        }
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        playing = false;
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.reset();
            } catch (Exception ignored) {
            }
            player.release();
        }
    }

    private void notifyStopped(boolean wasPlaying) {
        AudioPlayCallbacks.PlayCallback callback = playCallback;
        PlayingAudio audio = playingAudio;
        playCallback = null;
        playingAudio = null;
        if (wasPlaying && callback != null) {
            callback.onPlayStop(audio);
        }
    }
}
