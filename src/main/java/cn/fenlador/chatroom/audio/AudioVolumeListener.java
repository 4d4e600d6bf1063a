package cn.fenlador.chatroom.audio;

/**
 * Told of each user whose voice is loud enough to count as speaking, by audio uid (the user number).
 */
public interface AudioVolumeListener {

    void onUserSpeaking(int uid);
}
