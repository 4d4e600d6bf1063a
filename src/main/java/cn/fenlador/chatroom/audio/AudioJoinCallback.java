package cn.fenlador.chatroom.audio;

/**
 * Result of joining the room's audio channel: 0 joined, a negative engine code when it failed.
 */
public interface AudioJoinCallback {

    void onJoinResult(int result);
}
