package cn.fenlador.chatroom.ui.room;

public interface RoomStatusListener {

    void updateOnlineCount(int count);

    void updateRoomNoticeInfo(String announcement);

    void onBackgroundUpdated(String filePath);

    void updateRoomLockStatus(boolean isLock);

    /**
     * Carries two separate flags: the collect state and whether the operation succeeded.
     */
    void onCollectExecComplete(boolean isCollect, boolean execResult);

}
