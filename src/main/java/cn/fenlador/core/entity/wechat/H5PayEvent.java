package cn.fenlador.core.entity.wechat;

/**
 * Outcome of a payment started from an H5 page, posted for the page's JS bridge: the channel
 * ("alipay" or "wxpay") and the result ("1" paid, "0" not).
 */
public class H5PayEvent {

    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WXPAY = "wxpay";

    public final String channel;
    public final String result;

    private H5PayEvent(String channel, String result) {
        this.channel = channel;
        this.result = result;
    }

    public static H5PayEvent createAliPay(String result) {
        return new H5PayEvent(CHANNEL_ALIPAY, result);
    }

    public static H5PayEvent createWxPay(String result) {
        return new H5PayEvent(CHANNEL_WXPAY, result);
    }

    public boolean isSuccess() {
        return "1".equals(result);
    }
}
