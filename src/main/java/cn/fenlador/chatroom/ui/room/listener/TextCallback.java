/*
 * Single-method callback that passes a confirmed text string to its listener.
 */
package cn.fenlador.chatroom.ui.room.listener;

public interface TextCallback {
    void onTextConfirmed(String text);
}
