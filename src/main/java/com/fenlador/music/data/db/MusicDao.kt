package com.fenlador.music.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlador.music.data.entity.Music

/**
 * The downloaded songs (table music_t); a row with inPlayList = 1 is on the play list.
 */
@Dao
interface MusicDao {

    @Query("SELECT * FROM music_t")
    fun getAll(): List<Music>

    @Query("SELECT * FROM music_t WHERE inPlayList = 1")
    fun getPlayList(): List<Music>

    /** Writes the whole row, replacing the one with the same MusicId. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(music: Music)

    @Delete
    fun delete(music: Music)
}
