package cn.fenlador.core.entity.wechat;

import java.io.Serializable;

/**
 * Parameters of a WeChat Pay request as the server prepares them (pack is WeChat's "package").
 */
public class WXPay implements Serializable {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String pack;
    public String noncestr;
    public String timestamp;
    public String sign;
}
