/*
 * Single-method callback that delivers a loaded list of BaseMessage items to its listener.
 */
package cn.fenlador.chatroom.ui.room.listener;

import cn.fenlador.chatroom.im.msg.BaseMessage;

import java.util.List;

public interface MessageListCallback {
    void onMessageListLoaded(List<BaseMessage> data);
}
