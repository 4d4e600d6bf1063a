package cn.fenlador.core.im.msg.fragment;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.core.im.msg.session.input.SessionInputContext;

/**
 * Base of the panels that the chat input opens below the text field (voice, images, emoticons,
 * more actions). setup gives the panel its chat session before it is shown; messages the panel
 * builds go to the session's handler.
 */
public abstract class ActionFragment extends BaseFragment {

    protected SessionInputContext container;
    protected int index;
    protected String account;

    /**
     * @param container the chat session the panel works for
     * @param index     position of the panel's entry in the input's action bar
     * @param account   the chat partner's account
     * @return this, so it can be chained after newInstance()
     */
    public ActionFragment setup(SessionInputContext container, int index, String account) {
        this.container = container;
        this.index = index;
        this.account = account;
        return this;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The session's id, falling back to the account given to setup.
     */
    protected String getAccount() {
        return container != null && container.sessionId != null ? container.sessionId : account;
    }

    protected SessionTypeEnum getSessionType() {
        return container != null && container.sessionType != null ? container.sessionType : SessionTypeEnum.P2P;
    }

    /**
     * Hands the message to the session's handler (the chat fragment), which sends and shows it.
     * Returns false when the panel has no session yet.
     */
    protected boolean sendMessage(IMMessage message) {
        if (container == null || container.callback == null) {
            return false;
        }
        return container.callback.sendMessage(message);
    }
}
