/*
 * Holds the day's sign-in count and makes it Parcelable by writing and reading one nullable
 * string, so it can travel between Android components or sit nested inside SignInData's parcel.
 */
package cn.fenlador.core.entity.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 签到结果当天签到信息
 */
@Keep
class CurrentSignInData(
        /**
         * 数量
         */
        var Count: String? = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Count)
    }

    class Creator : Parcelable.Creator<CurrentSignInData?> {
        override fun createFromParcel(parcel: Parcel): CurrentSignInData {
            // Reads back the single string written by writeToParcel; a null written there comes
            // back as null, not as the empty-string default.
            return CurrentSignInData(parcel.readString())
        }

        override fun newArray(size: Int): Array<CurrentSignInData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentSignInData?> = Creator()
    }
}
