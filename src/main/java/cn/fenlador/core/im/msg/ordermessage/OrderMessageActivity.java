/*
 * Supplies the shared notice inbox with the order account whose messages it lists and with a
 * default title. Everything else comes from NoticeInboxActivity.
 */
package cn.fenlador.core.im.msg.ordermessage;

import android.content.Context;

import cn.fenlador.core.im.msg.NoticeInboxActivity;

/**
 * Inbox of the order notice service account.
 */
public class OrderMessageActivity extends NoticeInboxActivity {

    private static final String ACCOUNT = "xcee02d852184c37b1656ada378b0789";

    /**
     * Launches this screen with the caller's title through the base class's start.
     */
    public static void start(Context context, String title) {
        start(context, OrderMessageActivity.class, title);
    }

    @Override
    protected String getAccount() {
        return ACCOUNT;
    }

    @Override
    protected String getDefaultTitle() {
        return "订单消息";
    }
}
