/*
 * Describes one VIP icon: its URL and an optional width and height. The nullable sizes are
 * parcelled with a presence flag so that null survives the round trip. The Int getters turn a
 * missing size into 0 for layout code.
 */
package cn.fenlador.baselib.data.entity.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class VipIcon(
        val IconUrl: String? = "",
        val Width: Int? = 0,
        val Height: Int? = 0
): Parcelable, Serializable {

    /**
     * A missing width reads as 0.
     */
    fun getWidthInt(): Int {
        return Width ?: 0
    }

    fun getHeightInt(): Int {
        return Height ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(IconUrl)
        // Each nullable Int is written as flag 1 followed by the value, or as flag 0 alone. For
        // example Width = 48 writes 1, 48, while null writes 0.
        Width?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        Height?.let{
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipIcon> {
        override fun createFromParcel(parcel: Parcel): VipIcon {
            return VipIcon(
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<VipIcon?> {
            return arrayOfNulls(size)
        }
    }
}
