package cn.fenlador.core.entity.share;

/**
 * Event-bus message to the share screens; type "close" closes them.
 */
public class MTShareEvent {

    public String type;

    public MTShareEvent(String type) {
        this.type = type;
    }
}
