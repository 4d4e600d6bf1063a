/*
 * Generic callback reporting a success flag together with a typed result.
 */
package cn.fenlador.chatroom;

public interface ResultCallback<T> {
    void onResult(boolean success, T result);
}
