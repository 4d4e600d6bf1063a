/*
 * Holds one tab-bar icon's display settings (tab name, animation URL, play count and two text
 * colours) plus the path of a locally cached file for it. The five display fields drive equality
 * and hashing. The cache path is only carried along for file checks and parcelling. writeToParcel
 * and createFromParcel move all six strings in the same fixed order.
 */
package cn.fenlador.baselib.data.entity.user

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import cn.fenlador.baselib.utils.NumberConvertUtils

import java.io.File

@Keep
class NavigationIcon(var TabBarName: String? = "",
                     var IconAnimationUrl: String? = "",
                     var PlayCount: String? = "",
                     var NormalTextColor: String? = "",
                     var SelectedTextColor: String? = "",
                     var cacheFilePath: String = ""): Parcelable {

    /**
     * cacheFilePath is not compared, so two icons with the same settings are equal even if they
     * point at different cached files.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationIcon) return false

        if (TabBarName != other.TabBarName) return false
        if (IconAnimationUrl != other.IconAnimationUrl) return false
        if (PlayCount != other.PlayCount) return false
        if (NormalTextColor != other.NormalTextColor) return false
        if (SelectedTextColor != other.SelectedTextColor) return false

        return true
    }

    /**
     * Checks the file system on every call instead of remembering the answer.
     */
    fun fileIsValid(): Boolean {
        return File(cacheFilePath).exists()
    }

    fun getCacheFile(): File {
        return File(cacheFilePath)
    }

    /**
     * Combines the same five fields as equals with the usual 31 multiplier, counting null as 0, so
     * equal icons always hash alike.
     */
    override fun hashCode(): Int {
        var result = TabBarName?.hashCode() ?: 0
        result = 31 * result + (IconAnimationUrl?.hashCode() ?: 0)
        result = 31 * result + (PlayCount?.hashCode() ?: 0)
        result = 31 * result + (NormalTextColor?.hashCode() ?: 0)
        result = 31 * result + (SelectedTextColor?.hashCode() ?: 0)
        return result
    }

    /**
     * A play count of zero or below means the animation loops. For example "3" gives false and "0"
     * gives true.
     */
    fun needRepeatAnimation(): Boolean {
        return NumberConvertUtils.toInt(PlayCount) <= 0
    }

    /**
     * The order of these writes is the contract with createFromParcel below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(TabBarName)
        parcel.writeString(IconAnimationUrl)
        parcel.writeString(PlayCount)
        parcel.writeString(NormalTextColor)
        parcel.writeString(SelectedTextColor)
        parcel.writeString(cacheFilePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the six strings back in write order. The final !! relies on writeToParcel always
     * having written the non-null cacheFilePath.
     */
    companion object CREATOR : Parcelable.Creator<NavigationIcon> {
        override fun createFromParcel(parcel: Parcel): NavigationIcon {
            return NavigationIcon(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NavigationIcon?> {
            return arrayOfNulls(size)
        }
    }
}
