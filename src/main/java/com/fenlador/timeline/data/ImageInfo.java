package com.fenlador.timeline.data;

import java.io.Serializable;

import cn.fenlador.baselib.utils.NumberConvertUtils;

/**
 * One picture of a timeline post (ImgDTOList): its URL and its size in pixels as the server sends
 * them (numbers as text).
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1;

    public String ImgUrl;
    public String Width;
    public String Height;

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getWidth() {
        return Width;
    }

    public String getHeight() {
        return Height;
    }

    /**
     * Height divided by width; 0 when the width is unknown or 0.
     */
    public float getHwRate() {
        float width = NumberConvertUtils.toFloat(Width);
        if (width <= 0f) {
            return 0f;
        }
        return NumberConvertUtils.toFloat(Height) / width;
    }
}
