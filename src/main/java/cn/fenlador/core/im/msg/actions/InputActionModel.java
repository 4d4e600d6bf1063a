package cn.fenlador.core.im.msg.actions;

import androidx.annotation.DrawableRes;

import cn.fenlador.core.im.msg.fragment.ActionFragment;

/**
 * One icon of the chat input's action bar: its drawables when not selected and selected, the
 * panel it opens (null for an entry that only reports the tap) and the tag that names it.
 */
public class InputActionModel {

    @DrawableRes
    public final int normalIconRes;
    @DrawableRes
    public final int selectedIconRes;
    public final ActionFragment actionFragment;
    public final String actionTag;

    public InputActionModel(@DrawableRes int normalIconRes, @DrawableRes int selectedIconRes, ActionFragment actionFragment, String actionTag) {
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.actionFragment = actionFragment;
        this.actionTag = actionTag;
    }

    /**
     * An entry without a panel.
     */
    public InputActionModel(@DrawableRes int normalIconRes, @DrawableRes int selectedIconRes, String actionTag) {
        this(normalIconRes, selectedIconRes, null, actionTag);
    }

    public boolean hasPanel() {
        return actionFragment != null;
    }
}
