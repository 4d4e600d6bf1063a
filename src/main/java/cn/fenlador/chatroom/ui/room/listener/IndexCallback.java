/*
 * Single-method callback that hands over an integer index once one is selected.
 */
package cn.fenlador.chatroom.ui.room.listener;

public interface IndexCallback {
    void onIndexSelected(int index);
}
