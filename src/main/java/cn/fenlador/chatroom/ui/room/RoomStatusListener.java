/*
 * Callbacks for room status: online count, title, background file path, lock state and the result
 * of a collect toggle.
 */
package cn.fenlador.chatroom.ui.room;

public interface RoomStatusListener {

    void updateOnlineCount(int count);

    void updateRoomTitle(String roomName);

    void onBackgroundUpdated(String filePath);

    void updateRoomLockStatus(boolean isLock);

    void onCollectExecComplete(boolean isCollect, boolean execResult);

}
