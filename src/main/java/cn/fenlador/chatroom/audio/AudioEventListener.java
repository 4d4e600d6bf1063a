package cn.fenlador.chatroom.audio;

/**
 * Listener of the audio engine's room events, registered through AudioEngineApi.addListener
 * (ChatRoomPresenter2 is one). The engine reports speaking users through AudioVolumeListener and
 * join results through AudioJoinCallback, so this has no callbacks of its own.
 */
public interface AudioEventListener {
}
