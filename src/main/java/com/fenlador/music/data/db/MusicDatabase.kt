/*
 * Lazily opens a single Room database named music_db that holds the Music table. It is built from
 * the application context so no Activity is retained, and callers reach the DAO through
 * getDatabase().musicDao().
 */
package com.fenlador.music.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import cn.fenlador.baselib.BaseModule
import com.fenlador.music.data.entity.Music

@Database(entities = [(Music::class)], version = 1, exportSchema = false)
abstract class MusicDatabase : RoomDatabase() {

    abstract fun musicDao(): MusicDao

    companion object {

        @Volatile
        private var instance: MusicDatabase? = null

        fun getDatabase(): MusicDatabase {
            // Double-checked locking: the volatile read skips the lock once the database is built,
            // and the second check inside stops two racing threads from each building one.
            if (null == instance) {
                synchronized(MusicDatabase::class.java) {
                    if (null == instance) {
                        instance = Room.databaseBuilder(
                                BaseModule.getContext().applicationContext, MusicDatabase::class.java,
                                "music_db")
                                .build()
                    }
                }
            }
            return instance!!
        }
    }
}
