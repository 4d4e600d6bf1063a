package com.fenlador.timeline.data;

import java.io.Serializable;

/**
 * The video of a timeline post (VideoDTO): the video itself, its animated preview and its size in
 * pixels (numbers as text).
 */
public class VideoInfo implements Serializable {

    private static final long serialVersionUID = 1;

    public String VideoUrl;
    public String VideoGifUrl;
    public String Width;
    public String Height;

    public String getVideoUrl() {
        return VideoUrl;
    }

    public String getVideoGifUrl() {
        return VideoGifUrl;
    }

    public String getWidth() {
        return Width;
    }

    public String getHeight() {
        return Height;
    }
}
