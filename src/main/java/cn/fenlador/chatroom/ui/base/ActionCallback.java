/*
 * Callback contract with a refresh action and a cancel action.
 */
package cn.fenlador.chatroom.ui.base;

public interface ActionCallback {

    void onRefresh();

    void onCancel();
}
