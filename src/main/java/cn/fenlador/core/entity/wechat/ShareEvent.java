package cn.fenlador.core.entity.wechat;

/**
 * Posted by WXEntryActivity when WeChat answers a share request; transaction is the one the share
 * was sent with.
 */
public class ShareEvent {

    public final String transaction;

    public ShareEvent(String transaction) {
        this.transaction = transaction;
    }
}
