package cn.fenlador.core.entity.wechat;

import java.io.Serializable;

/**
 * WeChat OAuth access token, as WeChat names the fields.
 */
public class WeChatAccessToken implements Serializable {

    public String access_token;
    public long expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
