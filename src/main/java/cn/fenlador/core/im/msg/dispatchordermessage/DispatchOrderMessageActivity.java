/*
 * Supplies the shared notice inbox with the dispatch-order account whose messages it lists and
 * with a default title. Everything else comes from NoticeInboxActivity.
 */
package cn.fenlador.core.im.msg.dispatchordermessage;

import android.content.Context;

import cn.fenlador.core.im.msg.NoticeInboxActivity;

/**
 * Inbox of the dispatch-order notice service account.
 */
public class DispatchOrderMessageActivity extends NoticeInboxActivity {

    private static final String ACCOUNT = "x83b992dbb4e4dfca9c971200d797a86";

    /**
     * Launches this screen with the caller's title through the base class's start.
     */
    public static void start(Context context, String title) {
        start(context, DispatchOrderMessageActivity.class, title);
    }

    @Override
    protected String getAccount() {
        return ACCOUNT;
    }

    @Override
    protected String getDefaultTitle() {
        return "派单消息";
    }
}
