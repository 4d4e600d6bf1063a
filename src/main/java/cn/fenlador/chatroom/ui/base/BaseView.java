package cn.fenlador.chatroom.ui.base;

/**
 * Marker of the room's view contracts (what a presenter talks to).
 */
public interface BaseView {
}
