/*
 * Holds one section of the recommend feed: its group name, data type, layout type, more-link text
 * and scheme, and the raw DataList maps. The constructor copies every field from another item,
 * which is how the typed item subclasses get their shared fields, and leaves them null when given
 * null. getItemType maps DataType, and for SKILL_SKU_LIST also LayoutType, to the view type number
 * the multi-type adapter switches on. Parceling writes the five strings and then the list, and
 * ItemCreator reads them back in that same order onto a fresh item built from null.
 */
package cn.fenlador.core.main.recommend.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fenlador.ui.baseadapter.entity.MultiItemEntity

@Keep
open class RecommendItem(val data: RecommendItem?) : MultiItemEntity, Parcelable {

    var GroupName: String? = data?.GroupName
    var DataType: String? = data?.DataType
    var LayoutType: String? = data?.LayoutType
    var MoreText: String? = data?.MoreText
    var MoreScheme: String? = data?.MoreScheme
    var DataList: List<Map<String, Any>>? = data?.DataList

    override fun getItemType(): Int {
        return when (DataType) {
            "BROADCAST_LIST" -> 1 // 列表
            "BANNER_LIST" -> 2 // 列表
            "SKILL_LIST" -> 3  // 列表
            "SKILL_SKU_LIST" -> { // 列表
                // Example: SKILL_SKU_LIST with LayoutType slide gives 4 and grid gives 7, while
                // any other layout, or an unknown DataType, gives -1.
                when (LayoutType) {
                    "grid" -> 7 // 宫格
                    "slide" -> 4 // 滑动
                    else -> -1
                }
            }
            "ROOM_LIST" -> 6
            else -> -1
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The fields themselves are written, so a restored item keeps them even when data is null.
        parcel.writeString(GroupName)
        parcel.writeString(DataType)
        parcel.writeString(LayoutType)
        parcel.writeString(MoreText)
        parcel.writeString(MoreScheme)
        parcel.writeValue(DataList)
    }

    companion object {
        @JvmField
        val CREATOR = ItemCreator()
    }

    class ItemCreator : Parcelable.Creator<RecommendItem> {
        override fun newArray(size: Int) = arrayOfNulls<RecommendItem>(size)
        override fun createFromParcel(source: Parcel): RecommendItem {
            // Reads back the fields written by writeToParcel, in the same order.
            @Suppress("UNCHECKED_CAST")
            return RecommendItem(null).apply {
                GroupName = source.readString()
                DataType = source.readString()
                LayoutType = source.readString()
                MoreText = source.readString()
                MoreScheme = source.readString()
                DataList = source.readValue(RecommendItem::class.java.classLoader) as List<Map<String, Any>>?
            }
        }
    }
}
