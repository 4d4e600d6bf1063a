package cn.fenlador.core.entity.chatroom;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One tab of the chat-room home page (HomeApi.homeTabList): its id, the name shown on the tab and
 * the chat-room template whose rooms the tab lists. Two tabs are equal when all three match, so
 * the home page can tell whether a freshly loaded tab list differs from the shown one.
 */
public class HomeTabModel implements Serializable {

    private static final long serialVersionUID = 1;

    public String TabId;
    public String TabName;
    public String ChatRoomTemplateId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeTabModel)) return false;
        HomeTabModel other = (HomeTabModel) o;
        return TextUtils.equals(TabId, other.TabId)
                && TextUtils.equals(TabName, other.TabName)
                && TextUtils.equals(ChatRoomTemplateId, other.ChatRoomTemplateId);
    }

    @Override
    public int hashCode() {
        int result = TabId != null ? TabId.hashCode() : 0;
        result = 31 * result + (TabName != null ? TabName.hashCode() : 0);
        result = 31 * result + (ChatRoomTemplateId != null ? ChatRoomTemplateId.hashCode() : 0);
        return result;
    }
}
