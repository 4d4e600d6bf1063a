package cn.fenlador.core.im.msg.session;

import cn.fenlador.core.im.msg.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a chat screen may add to its defaults; it travels as the "customization" extra.
 * actions are appended to the "more" panel after the location entry; backgroundUri (a local file
 * path) or else backgroundColor (0: none) sets the message list's background.
 */
public class SessionCustomization implements Serializable {

    private static final long serialVersionUID = 1L;

    public ArrayList<BaseAction> actions;
    public String backgroundUri;
    public int backgroundColor;
}
