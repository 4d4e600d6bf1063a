package cn.fenlador.core.entity.diamond;

import cn.fenlador.core.entity.wechat.WXPay;

import java.io.Serializable;

/**
 * Answer of a recharge: one of the three payment payloads is set, the WeChat wap-pay URL, the
 * WeChat SDK pay parameters or the Alipay order string.
 */
public class DiamondRechargeBean implements Serializable {

    public String OrderId;
    public String WxPayString;
    public WXPay WxPayInfo;
    public String AlipayString;
}
