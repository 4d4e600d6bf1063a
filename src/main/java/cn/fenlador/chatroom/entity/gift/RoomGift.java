package cn.fenlador.chatroom.entity.gift;

import com.fenlador.ui.baseadapter.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * An item of the gift panel: a gift (ChatRoomGiftModel, item type 0) or an activity entry
 * (ChatRoomActivityModel, item type 1). Only gifts have a gift id and a box id.
 */
public abstract class RoomGift implements MultiItemEntity, Serializable {

    public static final int ITEM_TYPE_GIFT = 0;

    public RoomGift() {
    }

    /**
     * The item's own id (for a gift in a gift box, the id of that box entry); null for an activity.
     */
    public String getId() {
        return null;
    }

    /**
     * The gift box the item comes from; null when it is not from a box.
     */
    public String getBoxId() {
        return null;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE_GIFT;
    }
}
