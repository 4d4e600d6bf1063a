/*
 * Callbacks for seat selections, cleared selections by seat index, blind-date results and section
 * switches with the time left in the section.
 */
package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.entity.local.BlindDateResult;
import cn.fenlador.chatroom.model.Section;

public interface RoomUpdateListener {

    void onSeatSelected(int seatIndex, String selectedUserId, int selectedIndex);

    void onBlindDateResult(BlindDateResult result);

    void onSectionSelected(Section section, int surplusTime);

    void onSeatSelectionCleared(int seatIndex);

}
