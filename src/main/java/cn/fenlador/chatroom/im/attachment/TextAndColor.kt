/*
 * Holds one text segment and its colour string, with Parcelable written by hand so it can be put
 * into a Parcel. @Keep keeps the class and its Text and Color names under code shrinking.
 */
package cn.fenlador.chatroom.im.attachment

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class TextAndColor(
    var Text: String = "",
    var Color: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The field order written here, Text then Color, must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Text)
        dest.writeString(Color)
    }

    class TextAndColorCreator : Parcelable.Creator<TextAndColor> {
        override fun createFromParcel(source: Parcel): TextAndColor {
            return TextAndColor(
                Text = source.readString()!!,
                Color = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TextAndColor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR = TextAndColorCreator()
    }
}
