/*
 * Holds process-wide chat room UI state in a lazily created singleton: room flags, the join time,
 * the last message, the selected guest, and the gift or activity chosen in the gift panel. Gifts
 * and activities are tracked in two pairs, preview (used while the room is closed) and current.
 * Within each pair the gift and the activity exclude each other, so setting one clears the other,
 * and getActiveGift picks the pair by the closed flag. leaveChatRoom and enterChatRoom also flip
 * the in-room flag on AudioChatRoomManager.
 */
package cn.fenlador.chatroom.config;

import cn.fenlador.baselib.manager.chatroom.AudioChatRoomManager;
import cn.fenlador.chatroom.entity.ChatRoomActivityModel;
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel;
import cn.fenlador.chatroom.entity.gift.RoomGift;

public class ChatRoomState {

    private static ChatRoomState instance;

    private ChatRoomState() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ChatRoomState getInstance() {
        if (instance == null) {
            synchronized (ChatRoomState.class) {
                if (instance == null) {
                    instance = new ChatRoomState();
                }
            }
        }
        return instance;
    }

    private boolean roomClosed = false;

    private boolean autoJoin = false;    // 是否是自动登麦

    private boolean seatLocked = false;

    private boolean guestAllowed = false;   // 是否申请游客进入聊天室

    /**
     * Stays zero until setJoinTime is called, and nothing in this class resets it.
     */
    private long joinTime = 0;

    private RoomGift previewGift;   // 封麦前已选礼物

    private ChatRoomActivityModel previewActivity;  // 封麦前已选专题

    private ChatRoomActivityModel currentActivity;  // 当前专题

    private RoomGift currentGift;    // 当前已选礼物

    private String lastMessage; // 最近一条消息

    private String selectedUserId; // 送礼面板中选中的嘉宾

    public ChatRoomActivityModel getCurrentActivity() {
        return currentActivity;
    }

    public ChatRoomActivityModel getPreviewActivity() {
        return previewActivity;
    }

    public void setPreviewGift(RoomGift gift) {
        previewGift = gift;
        previewActivity = null; // 清除已选择专题
    }

    /**
     * Returns an empty string when no preview gift is set or when the gift is not a
     * ChatRoomGiftModel.
     */
    public String getPreviewGiftId() {
        if (previewGift instanceof ChatRoomGiftModel) {
            return ((ChatRoomGiftModel) previewGift).getGiftId();
        }
        return "";
    }

    public RoomGift getPreviewGift() {
        return previewGift;
    }

    public void setCurrentGift(RoomGift gift) {
        currentGift = gift;
        currentActivity = null; // 清除已选择专题
    }

    public String getCurrentGiftId() {
        if (currentGift instanceof ChatRoomGiftModel) {
            return ((ChatRoomGiftModel) currentGift).getId();
        }
        return "";
    }

    public RoomGift getCurrentGift() {
        return currentGift;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public boolean isAutoJoin() {
        return autoJoin;
    }

    public boolean isGuestAllowed() {
        return guestAllowed;
    }

    public boolean isSeatLocked() {
        return seatLocked;
    }

    public boolean isRoomClosed() {
        return roomClosed;
    }

    /**
     * Only the current gift and the last message are cleared. Preview selections, seat and room
     * flags, join time and the selected user all survive a leave.
     */
    public void leaveChatRoom() {
        currentGift = null;
        lastMessage = null;
        AudioChatRoomManager.getInstance().setInChatRoom(false);
    }

    public void enterChatRoom() {
        AudioChatRoomManager.getInstance().setInChatRoom(true);
    }

    public void setSeatLocked(boolean seatLocked) {
        this.seatLocked = seatLocked;
    }

    public void setRoomClosed(boolean roomClosed) {
        this.roomClosed = roomClosed;
    }

    /**
     * An activity that cannot be selected is ignored, and the earlier gift or activity choice
     * stays in place. The activity must be non-null because canSelect is called on it.
     */
    public void setCurrentActivity(ChatRoomActivityModel activity) {
        if (!activity.canSelect()) return;
        currentActivity = activity;
        currentGift = null; // 清除已选礼物
    }

    public void setPreviewActivity(ChatRoomActivityModel activity) {
        if (!activity.canSelect()) return;
        previewActivity = activity;
        previewGift = null; // 清除已选礼物
    }

    public void setAutoJoin(boolean autoJoin) {
        this.autoJoin = autoJoin;
    }

    /**
     * While the room is closed the preview gift is returned even if a current gift is set. When it
     * is open the current gift is returned even if a preview gift is set.
     */
    public RoomGift getActiveGift() {
        return isRoomClosed() ? previewGift : currentGift;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void clearLastMessage(String lastMessage) {
        // Intentionally does nothing.
    }

    public void setGuestAllowed(boolean guestAllowed) {
        this.guestAllowed = guestAllowed;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getSelectedUserId() {
        return selectedUserId;
    }

    public void setSelectedUserId(String selectedUserId) {
        this.selectedUserId = selectedUserId;
    }

}
