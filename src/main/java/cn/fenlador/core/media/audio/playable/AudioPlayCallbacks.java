package cn.fenlador.core.media.audio.playable;

/**
 * Callbacks of audio playback.
 */
public interface AudioPlayCallbacks {

    /**
     * Told when a playback starts, advances (position in milliseconds) and stops (finished,
     * stopped or failed). Called on the main thread.
     */
    interface PlayCallback {

        void onPlayStart(PlayingAudio audio);

        void onPlayStop(PlayingAudio audio);

        void onPlayProgress(PlayingAudio audio, long position);
    }
}
