package cn.fenlador.core.chat.event;

/**
 * EventBus event carrying one string. Posted with an account when that account's relation with
 * the current user changed (the open chat with it reloads the relation).
 */
public class TextWrapper {

    public final String text;

    public TextWrapper(String text) {
        this.text = text;
    }
}
