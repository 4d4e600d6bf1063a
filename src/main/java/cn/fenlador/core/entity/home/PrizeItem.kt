/*
 * Describes one entry of the sign-in week calendar, with its name, image, count and day order all
 * held as nullable strings, and flattens them to a Parcel and back.
 */
package cn.fenlador.core.entity.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 签到结果周历
 */
@Keep
class PrizeItem(
        /**
         * 日期(一、二、三、四)
         */
        var PrizeName: String? = "",
        /**
         * 图片
         */
        var PrizeImg: String? = "",
        /**
         * 数量
         */
        var PrizeCount: String? = "",
        /**
         * 签到天数(是第几签 第一天 第二天)
         */
        var Sort: String? = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, because a Parcel stores
     * values by position, not by key.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(PrizeName)
        parcel.writeString(PrizeImg)
        parcel.writeString(PrizeCount)
        parcel.writeString(Sort)
    }

    class Creator : Parcelable.Creator<PrizeItem?> {
        override fun createFromParcel(parcel: Parcel): PrizeItem {
            // The arguments map in parcel order to PrizeName, PrizeImg, PrizeCount and Sort.
            return PrizeItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PrizeItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizeItem?> = Creator()
    }
}
