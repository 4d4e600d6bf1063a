/*
 * Callbacks that deliver seat info for a guard-seat picker and the top entries of a radio rank.
 */
package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.entity.ChatRoomSeatInfo;
import cn.fenlador.chatroom.entity.RadioRankModel;

import java.util.List;

public interface SeatListListener {

    void showGuardSeatPicker(List<ChatRoomSeatInfo> infos);

    void updateRadioRank(List<RadioRankModel> top);

}
