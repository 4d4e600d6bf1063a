package cn.fenlador.core.media.audio.playable;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The audio a player is playing: its file, its length and, for a voice message, the message.
 */
public class PlayingAudio {

    private final String path;
    private final long duration;
    private final IMMessage message;

    public PlayingAudio(String path, long duration, IMMessage message) {
        this.path = path;
        this.duration = duration;
        this.message = message;
    }

    public String getPath() {
        return path;
    }

    /**
     * Length in milliseconds, 0 when unknown.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * The voice message played, or null for a plain file.
     */
    public IMMessage getMessage() {
        return message;
    }
}
