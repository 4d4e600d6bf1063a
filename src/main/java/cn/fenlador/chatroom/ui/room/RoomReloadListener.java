/*
 * Single no-argument callback asking the listener to reload the room.
 */
package cn.fenlador.chatroom.ui.room;

public interface RoomReloadListener {
    void reload();
}
