package cn.fenlador.core.im.msg.session.input;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Contract between session input and its owner; canHandleMessage decides per message.
 */
public interface SessionInputHandler {

    boolean isInputEnabled();

    boolean canHandleMessage(final IMMessage message);

    void onResume2();

    void onPause2();

}
