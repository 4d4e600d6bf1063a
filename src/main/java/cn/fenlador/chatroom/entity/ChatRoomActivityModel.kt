/*
 * Describes one activity slot in the room's gift bar as a RoomGift that can be passed through a
 * hand-written Parcelable. Its seven string properties are written and read back in the same fixed
 * order. ActionType decides whether the slot acts as a selectable function button.
 */
package cn.fenlador.chatroom.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import cn.fenlador.chatroom.entity.gift.RoomGift

/**
 * 活动位资源bean
 */
@Keep
class ChatRoomActivityModel(
        var ActivityId: String? = null,
        var ActivityName: String? = null,
        var ActivityImageUrl: String? = null,
        var ActivityScheme: String? = null,
        var ActPrice: String? = null,
        var ActTagIcon: String? = null,
        var ActionType: String? = null //"1"：显示点击态，"2"：显示选中态并代表功能按钮
) : RoomGift(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChatRoomActivityModel> = object : Parcelable.Creator<ChatRoomActivityModel> {

            // Reads must follow the constructor's parameter order, which is also the order
            // writeToParcel uses. Adding a property means changing both places.
            override fun createFromParcel(parcel: Parcel): ChatRoomActivityModel? {
                return ChatRoomActivityModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<ChatRoomActivityModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 礼物栏的固定item
         * 礼物
         */
        const val GIFT_NORMAL = "GIFT_NORMAL"
        /**
         * 背包
         */
        const val GIFT_BAG = "GIFT_BAG"
        /**
         * 房间权
         */
        const val ROOM_RIGHT = "ROOM_RIGHT"
    }

    /**
     * Always 1 for this type, whatever ActionType holds.
     */
    override fun getItemType(): Int {
        return 1
    }

    fun canSelect(): Boolean {
        // Only "2" makes the slot selectable; "1", null and any other value do not.
        return "2" == ActionType
    }

    /**
     * Only the seven constructor properties are written, and the flags argument is not used.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(ActivityId)
        parcel.writeString(ActivityName)
        parcel.writeString(ActivityImageUrl)
        parcel.writeString(ActivityScheme)
        parcel.writeString(ActPrice)
        parcel.writeString(ActTagIcon)
        parcel.writeString(ActionType)
    }

    override fun describeContents(): Int {
        return 0
    }


}
