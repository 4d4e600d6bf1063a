package cn.fenlador.chatroom.audio;

/**
 * Steps of mixing a music file into the outgoing audio.
 */
public interface AudioMixingListener {

    void onMixingStarted();

    void onMixingError(int errorCode);

    void onMixingPaused();

    void onMixingResumed();

    /**
     * The file played to its end (or was stopped at or past its end).
     */
    void onMixingFinished();

    /**
     * Stopped before the end of the file.
     */
    void onMixingStopped();
}
