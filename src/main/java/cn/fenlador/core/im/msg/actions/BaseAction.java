package cn.fenlador.core.im.msg.actions;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.fenlador.core.im.msg.session.input.SessionInputContext;

import java.io.Serializable;

/**
 * One entry of the chat's "more" panel: an icon, a label and what a tap does (onClick). The panel
 * gives each entry its position and the chat session before showing it. Serializable because a
 * SessionCustomization carries its extra actions through an Intent.
 */
public abstract class BaseAction implements View.OnClickListener, Serializable {

    private final int iconResId;
    private final int titleId;
    private int index;
    private transient SessionInputContext container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setContainer(SessionInputContext container) {
        this.container = container;
    }

    public SessionInputContext getContainer() {
        return container;
    }

    /**
     * The chat's activity; null before setContainer (the chat screens are FragmentActivities).
     */
    public FragmentActivity getActivity() {
        return container != null && container.activity instanceof FragmentActivity
                ? (FragmentActivity) container.activity : null;
    }

    public String getAccount() {
        return container == null ? null : container.sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return container == null ? null : container.sessionType;
    }

    /**
     * Hands the message to the chat, which sends and shows it. False before setContainer.
     */
    protected boolean sendMessage(IMMessage message) {
        if (container == null || container.callback == null) {
            return false;
        }
        return container.callback.sendMessage(message);
    }

    @Override
    public abstract void onClick(View v);
}
