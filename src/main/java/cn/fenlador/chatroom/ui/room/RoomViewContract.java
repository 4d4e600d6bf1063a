package cn.fenlador.chatroom.ui.room;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.model.Section;
import cn.fenlador.chatroom.ui.base.ActionCallback;

import java.util.List;

/**
 * Extends ActionCallback, so implementers must also provide its callbacks.
 */
public interface RoomViewContract extends ActionCallback {

    void initView();

    void updateSeatState(int position, int state);

    void setRoomUpdateListener(RoomUpdateListener listener);

    void setDispatchOrderListener(DispatchOrderListener listener);

    void setChatRoomRoleListener(ChatRoomRoleListener listener);

    void setRoomAttachmentListener(RoomAttachmentListener listener);

    void setReloadListener(RoomReloadListener listener);

    void setSeatListListener(SeatListListener listener);

    void attachView(RoomPresenterView view);

    void updateUserSeat(String account, SeatRole role, boolean anim);

    void updateUserInfo(String account, String exten);

    void removeUser(String account);

    void moveUser(String account, int index);

    void clearSeats();

    void setOnlineCount(int count);

    void kickUser(String account);

    void showUserTip(String account);

    void reloadRoom();

    List<AudioChatRoomMember> getMembers();

    List<AudioChatRoomMember> getOnlineMembers(boolean f);

    void setRoomStatusListener(RoomStatusListener listener);

    void showRoomItem(RoomMemberListener listener);

    void showSection(Section section);

    void removeSeat(int position);

    /**
     * 展示座位角色
     *
     * @param role 座位角色
     */
    void showSeatRole(SeatRole role);

    /**
     * Unlike showSeatRole, this ties the role to a specific seat position.
     */
    void setSeatRole(SeatRole role, int wheatPosition);

    /**
     * 更新用户座位角色
     *
     * @param account 用户账号
     * @param role    座位角色
     */
    void setUserSeatRole(String account, SeatRole role);

    /**
     * 更新用户座位
     *
     * @param account       用户账号
     * @param role          座位角色
     * @param showUserInfoAt 座位显示状态
     */
    void setUserSeat(String account, SeatRole role, int showUserInfoAt);

    /**
     * Has the same parameter types as moveUser(String, int), so a call to the wrong one still
     * compiles.
     */
    void setUserSeatIndex(String account, int seatIndex);

    void onDestroy();

    void hideSeatRole(SeatRole role);

    void hideSeat(int position);

    void dismissDialog();

    void refreshSeats();

    void getUserInfo(String account);

    void showRoomNotice(String message);

    void hideLoading2();

    void setUserVolume(String account, int volume);

    void onResume();

    void lockRoom();

    /**
     * 将麦位 静音或非静音
     * @param position 麦位号
     */
    void setSeatMuted(int position);

    void setSeatOpen(int position);

    void showEmptySeats();

    void removeUserEntry(String account);

}
