package cn.fenlador.baselib.data.entity.timeline;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A timeline post. ImgUrls and ImgSizes are comma-separated lists in the same order (a size is
 * "widthxheight" or "width*height"). A model without pictures is the "more" placeholder of
 * the profile strip.
 */
public class TimeLineModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String TimelineId;
    public String TextContent;
    public String ImgUrls;
    public String ImgSizes;

    public boolean isEmpty() {
        return TextUtils.isEmpty(getFirstImage());
    }

    /**
     * The first URL of ImgUrls, or null when there is none.
     */
    public String getFirstImage() {
        if (TextUtils.isEmpty(ImgUrls)) {
            return null;
        }
        for (String url : ImgUrls.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                return url.trim();
            }
        }
        return null;
    }
}
