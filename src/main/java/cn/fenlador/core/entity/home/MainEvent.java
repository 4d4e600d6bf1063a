package cn.fenlador.core.entity.home;

/**
 * Event-bus message to the main screen, naming what it should do (e.g. "jump_myself" from a web
 * page asks it to show the user's own tab).
 */
public class MainEvent {

    public final String type;

    public MainEvent(String type) {
        this.type = type;
    }
}
