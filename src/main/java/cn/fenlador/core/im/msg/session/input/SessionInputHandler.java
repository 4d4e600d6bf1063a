package cn.fenlador.core.im.msg.session.input;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Contract between session input and its owner: the owner sends the messages and hears when
 * the message list has loaded or refreshed.
 */
public interface SessionInputHandler {

    boolean isAllowSendMessage();

    boolean sendMessage(final IMMessage message);

    void onMessageListLoaded();

    void onMessageListRefreshed();

}
