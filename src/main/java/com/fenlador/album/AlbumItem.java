package com.fenlador.album;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picture (type 1) or video (type 2) of the device's media store. Path is the file itself,
 * thumbPath what a grid cell shows (the file when it is empty). Two items are equal when their
 * paths are equal. A new item has an empty path (the publish grid uses one as its "add more" cell).
 */
public class AlbumItem implements Serializable {

    private static final long serialVersionUID = 1;

    private String id;
    private String path = "";
    private String thumbPath;
    private int width;
    private int height;
    /** Milliseconds, videos only. */
    private long duration;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /** What a cover shows: the thumbnail when there is one, else the file. */
    public String getCoverPath() {
        return TextUtils.isEmpty(thumbPath) ? path : thumbPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVideo() {
        return type == 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlbumItem)) {
            return false;
        }
        return TextUtils.equals(path, ((AlbumItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
