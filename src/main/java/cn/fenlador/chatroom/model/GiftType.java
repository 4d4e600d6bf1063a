package cn.fenlador.chatroom.model;

/**
 * Where a gift list is for (the gift-list API's type).
 */
public enum GiftType {
    CHATROOM("1");

    public final String type;

    GiftType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
