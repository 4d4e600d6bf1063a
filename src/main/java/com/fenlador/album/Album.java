package com.fenlador.album;

/**
 * One bucket (folder) of the media store: its name, the number of pictures or videos in it
 * (type 1 or 2) and the path of one of them as its cover.
 */
public class Album {

    private String bucketId;
    private String name;
    private String coverPath;
    private long count;
    private int type;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
