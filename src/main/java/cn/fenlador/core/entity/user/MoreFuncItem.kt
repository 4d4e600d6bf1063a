/*
 * A parcelable menu entry holding an icon, a name and a scheme string, kept from code shrinking by
 * @Keep.
 */
package cn.fenlador.core.entity.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class MoreFuncItem(var MenuIcon: String? = "", var MenuName: String? = "", var MenuScheme: String? = "") : Parcelable {

    companion object CREATOR : Parcelable.Creator<MoreFuncItem> {
        /**
         * Reads the three strings in the order writeToParcel writes them (icon, name, scheme);
         * changing one order without the other swaps fields.
         */
        override fun createFromParcel(parcel: Parcel): MoreFuncItem {
            return MoreFuncItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MoreFuncItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(MenuIcon)
        parcel.writeString(MenuName)
        parcel.writeString(MenuScheme)
    }
}
