/*
 * Keeps one process-wide flag in an eagerly created singleton, which reads false until a caller
 * sets it.
 */
package cn.fenlador.baselib.manager.chatroom;

/**
 * Whether the user is in a voice room right now.
 */
public class AudioChatRoomManager {

    private static final AudioChatRoomManager INSTANCE = new AudioChatRoomManager();

    /**
     * Volatile, so a value set on one thread is seen by reads on other threads without locking.
     */
    private volatile boolean inChatRoom;

    private AudioChatRoomManager() {
    }

    public static AudioChatRoomManager getInstance() {
        return INSTANCE;
    }

    public boolean isInChatRoom() {
        return inChatRoom;
    }

    public void setInChatRoom(boolean inChatRoom) {
        this.inChatRoom = inChatRoom;
    }
}
