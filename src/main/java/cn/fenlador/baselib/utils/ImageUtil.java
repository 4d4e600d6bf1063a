package cn.fenlador.baselib.utils;

import android.util.Size;

/**
 * Display sizes of a single picture or video in a feed: the longer side takes a fixed share of
 * the screen width, the other side follows the aspect ratio, kept between 1:3 and 3:1 so that
 * very long pictures do not take the whole screen.
 */
public class ImageUtil {

    private static final float IMAGE_MAX_RATIO = 0.6f;
    private static final float VIDEO_MAX_RATIO = 0.6f;
    private static final float MAX_ASPECT = 3f;

    /**
     * The size for a picture of width x height pixels. Unknown (0 or negative) sizes give a
     * square.
     */
    public static Size getImageDisplaySize(float width, float height) {
        return fit(width, height, (int) (DeviceInfo.getScreenWidth() * IMAGE_MAX_RATIO));
    }

    /**
     * The size for a video of width x height pixels, same rules as pictures.
     */
    public static Size getVideoDisplaySize(int width, int height) {
        return fit(width, height, (int) (DeviceInfo.getScreenWidth() * VIDEO_MAX_RATIO));
    }

    private static Size fit(float width, float height, int maxSide) {
        if (width <= 0 || height <= 0) {
            return new Size(maxSide, maxSide);
        }
        float aspect = width / height;
        aspect = Math.max(1f / MAX_ASPECT, Math.min(MAX_ASPECT, aspect));
        if (aspect >= 1f) {
            return new Size(maxSide, Math.max(1, Math.round(maxSide / aspect)));
        } else {
            return new Size(Math.max(1, Math.round(maxSide * aspect)), maxSide);
        }
    }
}
