/*
 * Serializable banner entry, a BaseBean subclass, that convert fills from a key-value map. isValid
 * then accepts the banner only when an image URL is present.
 */
package cn.fenlador.core.entity.home;

import android.text.TextUtils;

import cn.fenlador.baselib.data.entity.BaseBean;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import java.io.Serializable;
import java.util.Map;

public class HomeBannerModel extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1;

    public String BackgroundUrl;
    public String ImageUrl;
    public String BannerId;
    public String Title;
    public String LinkUrl;
    public String ShareIconUrl;
    public String ShareLinkUrl;
    public String ShareTitle;
    public String ShareDescription;
    public String Scheme;

    /**
     * Copies nine map keys into the same-named fields and returns this for chaining. LinkUrl is
     * not read here and keeps its prior value.
     */
    public HomeBannerModel convert(Map<String, Object> params) {
        BannerId = ChatRoomUtils.getMapString(params, "BannerId");
        Title = ChatRoomUtils.getMapString(params, "Title");
        ImageUrl = ChatRoomUtils.getMapString(params, "ImageUrl");
        BackgroundUrl = ChatRoomUtils.getMapString(params, "BackgroundUrl");
        ShareIconUrl = ChatRoomUtils.getMapString(params, "ShareIconUrl");
        ShareLinkUrl = ChatRoomUtils.getMapString(params, "ShareLinkUrl");
        ShareTitle = ChatRoomUtils.getMapString(params, "ShareTitle");
        ShareDescription = ChatRoomUtils.getMapString(params, "ShareDescription");
        Scheme = ChatRoomUtils.getMapString(params, "Scheme");
        return this;
    }

    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so a banner whose ImageUrl is either one is
        // rejected. No other field affects the result.
        return !TextUtils.isEmpty(ImageUrl);
    }
}
