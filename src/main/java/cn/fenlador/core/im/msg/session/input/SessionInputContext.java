/*
 * Bundles what session input needs: the host activity, the session's id and type, and the handler
 * that sends messages and hears list loads. All four are final and set once in the constructor.
 */
package cn.fenlador.core.im.msg.session.input;

import android.app.Activity;
import android.os.Handler;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionInputContext {

    public final Activity activity;
    public final String sessionId;
    public final SessionTypeEnum sessionType;
    public final SessionInputHandler callback;

    public SessionInputContext(Activity activity, String sessionId, SessionTypeEnum sessionType,
                               SessionInputHandler callback, Handler uiHandler) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.callback = callback;
    }
}
