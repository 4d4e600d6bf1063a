package cn.fenlador.core.entity.share;

import java.io.Serializable;

/**
 * What is being shared from the share screens: type says what (and so what a tap on a friend
 * does), extension holds the attachment as JSON (ShareUserCardAttachment or
 * ShareActivityAttachment).
 */
public class ShareContentModel implements Serializable {

    private static final long serialVersionUID = 1;

    /** A user card, sent to the chosen friend in a chat. */
    public static final int TYPE_CARD = 100;
    /** A user card picked from a chat: the chosen friend goes back to that chat as a card. */
    public static final int TYPE_CHAT_CARD = 101;
    /** An activity (web page), sent to the chosen friend in a chat. */
    public static final int TYPE_HUODONG = 701;

    public int type;
    public String extension;

    public ShareContentModel(int type) {
        this.type = type;
    }

    public static ShareContentModel createCard() {
        return new ShareContentModel(TYPE_CARD);
    }

    public static ShareContentModel createChatCard() {
        return new ShareContentModel(TYPE_CHAT_CARD);
    }

    public static ShareContentModel createHuodong() {
        return new ShareContentModel(TYPE_HUODONG);
    }
}
