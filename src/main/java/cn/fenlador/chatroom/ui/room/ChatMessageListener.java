/*
 * Callback that hands a batch of received chat messages to a listener.
 */
package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.im.msg.BaseMessage;

import java.util.List;

public interface ChatMessageListener {

    void onMessagesReceived(List<BaseMessage> messages);

}
