package cn.fenlador.chatroom.entity;

import java.io.Serializable;

/**
 * Base of the room's API models: they travel in intents and bundles, so they are Serializable.
 */
public class ChatRoomModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
