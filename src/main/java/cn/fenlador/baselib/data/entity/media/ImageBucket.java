package cn.fenlador.baselib.data.entity.media;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One folder (bucket) of the device's pictures and the pictures in it.
 */
public class ImageBucket implements Serializable {

    private static final long serialVersionUID = 1;

    public String bucketName;
    public ArrayList<ImageItem> imageList = new ArrayList<>();
}
