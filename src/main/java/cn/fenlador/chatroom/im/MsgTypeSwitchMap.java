/*
 * Declares an empty final class with no members.
 */
package cn.fenlador.chatroom.im;

public final class MsgTypeSwitchMap {
}
