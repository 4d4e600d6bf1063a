package cn.fenlador.chatroom.audio;

/**
 * Mixing a local music file into the outgoing audio (the room's music player).
 */
public interface AudioMixingApi {

    void startMixing(String filePath, boolean looping, boolean send, AudioMixingListener listener);

    void stopMixing();

    void pauseMixing();

    void resumeMixing();

    int getMixingVolume();

    void setMixingVolume(int volume);

    default void adjustMixingVolume(int volume) {
        setMixingVolume(volume);
    }

    /**
     * Ends the mixing side: stops any music and forgets its file and position.
     */
    default void destroy() {
        stopAndResetMixing();
    }

    void stopAndResetMixing();
}
