/*
 * Carries the VIP display configuration: three colour strings and an optional list of VipIcon
 * entries. It can travel either as Serializable or as a Parcel. In parcel form each icon is
 * written inline through VipIcon's own writeToParcel and read back through VipIcon.CREATOR, so the
 * two layouts must stay in step.
 */
package cn.fenlador.baselib.data.entity.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class UserVipConfig(
        val NameColor: String? = "",
        val TextColor: String? = "",
        val NoColor: String? = "",
        val VipIconList: List<VipIcon>? = null) : Parcelable, Serializable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(NameColor)
        parcel.writeString(TextColor)
        parcel.writeString(NoColor)
        // The layout is a presence flag, then the count, then each icon. For two icons that is 1,
        // 2, icon, icon. A null list writes only 0, so the reader can tell null apart from empty.
        VipIconList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { vipIcon -> vipIcon.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserVipConfig> {
        override fun createFromParcel(parcel: Parcel): UserVipConfig {
            return UserVipConfig(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val list = ArrayList<VipIcon>(size)
                        repeat(size) { list.add(VipIcon.CREATOR.createFromParcel(parcel)) }
                        list
                    } else
                        null)
        }

        override fun newArray(size: Int): Array<UserVipConfig?> {
            return arrayOfNulls(size)
        }
    }
}
