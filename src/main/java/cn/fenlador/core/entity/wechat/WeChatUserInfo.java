package cn.fenlador.core.entity.wechat;

import java.io.Serializable;

/**
 * WeChat profile of a signed-in user, as WeChat names the fields. sex: 1 male, 2 female, 0 unknown.
 */
public class WeChatUserInfo implements Serializable {

    public String openid;
    public String unionid;
    public String nickname;
    public int sex;
    public String headimgurl;
}
