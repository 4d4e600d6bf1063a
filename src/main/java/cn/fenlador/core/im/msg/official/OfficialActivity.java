/*
 * Supplies the shared notice inbox with the official account whose messages it lists and with a
 * default title. Everything else comes from NoticeInboxActivity.
 */
package cn.fenlador.core.im.msg.official;

import android.content.Context;

import cn.fenlador.core.im.msg.NoticeInboxActivity;

/**
 * Inbox of the official notice service account.
 */
public class OfficialActivity extends NoticeInboxActivity {

    private static final String ACCOUNT = "xe0abc0405216b57d788453278e9a212";

    /**
     * Launches this screen with the caller's title through the base class's start.
     */
    public static void startOfficialActivity(Context context, String title) {
        start(context, OfficialActivity.class, title);
    }

    @Override
    protected String getAccount() {
        return ACCOUNT;
    }

    @Override
    protected String getDefaultTitle() {
        return "官方消息";
    }
}
