/*
 * Bundles a sign-in result, made of the current day's data and the prize calendar list, and
 * parcels both with explicit presence flags so that null fields survive the round trip. Nested
 * objects are written through their own writeToParcel and read back through their CREATOR, in one
 * fixed order.
 */
package cn.fenlador.core.entity.home

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

/**
 * 签到结果
 */
@Keep
class SignInData(
        /**
         * 当天签到信息
         */
        var Current: CurrentSignInData? = null,
        /**
         * 周历
         */
        var PrizeList: List<PrizeItem>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 1 or 0 marker comes before each nullable field, and createFromParcel reads it before
        // it reads any nested data.
        if (Current != null) {
            out.writeInt(1)
            Current!!.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
        if (PrizeList != null) {
            out.writeInt(1)
            val size = PrizeList!!.size
            // The size goes out before the items so the reader knows how many records to read; for
            // example, 7 items write 7 and then seven four-string PrizeItem records.
            out.writeInt(size)
            for (o in PrizeList!!) {
                o.writeToParcel(out, 0)
            }
        } else {
            out.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<SignInData?> {
        override fun createFromParcel(parcel: Parcel): SignInData {
            val current = if (parcel.readInt() != 0) CurrentSignInData.CREATOR.createFromParcel(parcel) else null
            var list: ArrayList<PrizeItem>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                list = ArrayList(size)
                while (size != 0) {
                    list.add(PrizeItem.CREATOR.createFromParcel(parcel) as PrizeItem)
                    size--
                }
            }
            return SignInData(current, list)
        }

        override fun newArray(size: Int): Array<SignInData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInData?> = Creator()
    }
}
