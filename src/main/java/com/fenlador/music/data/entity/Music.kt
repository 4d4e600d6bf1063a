/*
 * Describes one song both as a Room row in music_t and as a Parcelable, mixing server fields with
 * local download state. Identity rests on MusicId alone, so equals and hashCode treat two copies
 * with different download progress as the same song. Marking a song for the playlist changes the
 * in-memory flag at once and writes the whole row to the database on a background thread through
 * PreloadService.
 */
package com.fenlador.music.data.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fenlador.music.data.db.MusicDatabase
import com.fenlador.preloader.PreloadService

@Keep
@Entity(tableName = "music_t")
class Music(
        @PrimaryKey var MusicId: String = "",
        var MusicName: String? = "",
        var MusicUrl: String? = "",
        var TypeName: String? = "",
        var Singer: String? = "",
        var UploadUserId: String? = "",
        var UploadUserName: String? = "",
        var CreateTime: String? = "",
        var Size: String? = "",
        var Long: String? = "",
        //在播放列表中
        var inPlayList: Int = 0,

        //------ 以下为本地字段 ------
        //是否下载中
        var downloading: Boolean = false,
        //下载进度
        var percent: Int = 0,
        //下载到本地的路径
        var filePath: String = "" // default empty

) : Parcelable {

    /**
     * inPlayList is stored as an Int where 1 means in the playlist; any other value reads as
     * false.
     */
    fun isInPlayList(): Boolean = inPlayList == 1

    fun setInPlayList(inList: Boolean = true) {
        inPlayList = if (inList) 1 else 0
        // The flag is set before the write is queued, so UI that reads isInPlayList sees the
        // change immediately even though the database write finishes later.
        PreloadService.getLazyInstance()
                .executeParallel(
                        Runnable {
                            MusicDatabase.getDatabase().musicDao().insert(this)
                        }
                )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        return if (other is Music) {
            TextUtils.equals(other.MusicId, MusicId)
        } else false
    }

    override fun hashCode(): Int {
        return MusicId.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in MusicCreator.createFromParcel exactly; the
     * Boolean travels as an Int, 1 or 0.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(MusicId)
        out.writeString(MusicName)
        out.writeString(MusicUrl)
        out.writeString(TypeName)
        out.writeString(Singer)
        out.writeString(UploadUserId)
        out.writeString(UploadUserName)
        out.writeString(CreateTime)
        out.writeString(Size)
        out.writeString(Long)
        out.writeInt(inPlayList)

        // 本地 字段
        out.writeInt(if (downloading) 1 else 0)
        out.writeInt(percent)
        out.writeString(filePath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Music> = MusicCreator()
    }

    class MusicCreator : Parcelable.Creator<Music> {
        override fun createFromParcel(source: Parcel): Music {
            // Reads in the same order writeToParcel wrote, matching the constructor's positional
            // parameters: ten strings, then inPlayList, downloading, percent and filePath.
            return Music(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.readInt(),
                    source.readString()
            )
        }

        override fun newArray(size: Int): Array<Music?> {
            return arrayOfNulls(size)
        }
    }
}
