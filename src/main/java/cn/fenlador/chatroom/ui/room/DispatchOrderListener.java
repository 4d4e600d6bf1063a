/*
 * Two callbacks: one receives a dispatch order model, the other a result carrying two user strings
 * and a room id.
 */
package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.entity.DispatchOrderDataModel;

public interface DispatchOrderListener {

    void onDispatchOrder(DispatchOrderDataModel model);

    void onDispatchResult(String loverOne,String loverTwo,String roomId);

}
