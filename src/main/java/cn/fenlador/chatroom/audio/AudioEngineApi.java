package cn.fenlador.chatroom.audio;

/**
 * The room's voice engine: joining the channel, the user's role (audience or broadcaster), the
 * microphone and the remote audio. The short names the room code uses (muteLocalAudio, startAudio,
 * reset ...) are the same operations as the engine's own ones and map onto them.
 */
public interface AudioEngineApi {

    void setEventListener(AudioEventListener listener);

    void joinChannel(String channel, String audioQualityLevel, AudioJoinCallback callback);

    /**
     * Whether the other users' voices are played.
     */
    void setRemoteAudioEnabled(boolean enabled);

    void stopAndResetMixing();

    void switchToAudience();

    void switchToBroadcaster();

    boolean isMute();

    /**
     * Leaves the channel and drops the engine.
     */
    void release();

    void setMicMuted(boolean isMute);

    void setVolumeListener(AudioVolumeListener listener);

    default void addListener(AudioEventListener listener) {
        setEventListener(listener);
    }

    default void muteLocalAudio(boolean mute) {
        setMicMuted(mute);
    }

    default void setPlaybackEnabled(boolean enabled) {
        setRemoteAudioEnabled(enabled);
    }

    /**
     * Starts sending the user's voice (on a seat).
     */
    default void startAudio() {
        switchToBroadcaster();
    }

    /**
     * Stops sending the user's voice (left the seat).
     */
    default void stopAudio() {
        switchToAudience();
    }

    default void reset() {
        release();
    }
}
