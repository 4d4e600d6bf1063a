package cn.fenlador.core.chat.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * EventBus event for a feedback entered about a chat message: the dialog it came from, the chosen
 * reason, the typed text and the message concerned.
 */
public class MessageEnvelope {

    public final String dialogType;
    public final String reason;
    public final String content;
    public final IMMessage feedbackMessage;

    public MessageEnvelope(String dialogType, String reason, String content, IMMessage feedbackMessage) {
        this.dialogType = dialogType;
        this.reason = reason;
        this.content = content;
        this.feedbackMessage = feedbackMessage;
    }
}
