package cn.fenlador.core.entity.h5;

import java.io.Serializable;

/**
 * Share data an H5 activity page hands to the app (JsShareBridge.beginShare), read from its JSON
 * with Gson. Field names match the page's JSON keys.
 */
public class ShareHuodongModel implements Serializable {

    public String share_title;      // 分享标题
    public String share_desc;       // 分享描述
    public String share_link;       // 分享链接
    public String share_imageUrl;   // 分享图标地址
}
