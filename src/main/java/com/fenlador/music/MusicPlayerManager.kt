package com.fenlador.music

import android.content.Context
import android.provider.MediaStore

import cn.fenlador.baselib.BaseModule

import com.fenlador.music.data.db.MusicDatabase
import com.fenlador.music.data.entity.Music
import com.fenlador.music.storage.local.settings.PlayStyleStore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers

import kotlin.random.Random

/**
 * The room's music player: keeps the play list (the songs flagged inPlayList in the music
 * database), the current song and the volume, and hands playing itself to the MusicPlayController
 * the chat room sets. Nothing plays before a controller is set.
 */
class MusicPlayerManager private constructor() {

    private var controller: MusicPlayController? = null
    private var stateListener: PlayerStateListener? = null

    private val playList = mutableListOf<Music>()
    private val playListProcessor = BehaviorProcessor.create<List<Music>>()

    private var current: Music? = null
    private var playing = false
    /** The current song was started and is paused (resume continues it). */
    private var paused = false
    private var muted = false
    /** The controller is being stopped (the stop may report the song as finished). */
    private var stopping = false

    private val prefs by lazy {
        BaseModule.getContext().getSharedPreferences(PlayStyleStore.PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun setPlayController(controller: MusicPlayController?) {
        this.controller = controller
    }

    fun setPlayerStateListener(listener: PlayerStateListener?) {
        this.stateListener = listener
    }

    /**
     * The songs saved in the music database, then the phone's other music (its media store's),
     * read on an io thread, delivered on the main thread. A song of the phone keeps its saved row
     * (and so its play-list flag) once it has one.
     */
    fun getLocalMusicList(): Flowable<List<Music>> {
        return Flowable.fromCallable {
            val songs = ArrayList<Music>(MusicDatabase.getDatabase().musicDao().getAll())
            for (music in queryDeviceMusic()) {
                if (!songs.contains(music)) {
                    songs.add(music)
                }
            }
            songs as List<Music>
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** The music files the phone's media store lists, by title. */
    private fun queryDeviceMusic(): List<Music> {
        val found = ArrayList<Music>()
        val columns = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE)
        val cursor = BaseModule.getContext().contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            columns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)
            ?: return found
        cursor.use {
            while (it.moveToNext()) {
                found.add(Music(MusicId = DEVICE_ID_PREFIX + it.getLong(0), MusicName = it.getString(1),
                    Singer = it.getString(2), filePath = it.getString(3) ?: "", Long = it.getString(4),
                    Size = it.getString(5)))
            }
        }
        return found
    }

    /**
     * The play list, read again from the database on each call and then again after every change
     * made through this manager; delivered on the main thread.
     */
    fun getMusicListObservable(): Flowable<List<Music>> {
        reloadPlayList()
        return playListProcessor.onBackpressureLatest().observeOn(AndroidSchedulers.mainThread())
    }

    private fun reloadPlayList() {
        Flowable.fromCallable { MusicDatabase.getDatabase().musicDao().getPlayList() }
            .subscribeOn(Schedulers.io())
            .subscribe({ list ->
                synchronized(playList) {
                    playList.clear()
                    playList.addAll(list)
                }
                playListProcessor.onNext(list)
            }, { })
    }

    private fun snapshot(): List<Music> = synchronized(playList) { ArrayList(playList) }

    fun currentMusic(): Music? = current

    fun setCurrentMusic(music: Music?) {
        if (music != current) {
            stopPlaying()
        }
        current = music
    }

    fun isCurrent(music: Music): Boolean = current == music

    /** Position of the current song in the play list, 0 when there is none. */
    fun getCurrentIndex(): Int = current?.let { snapshot().indexOf(it) }?.takeIf { it >= 0 } ?: 0

    fun isPlaying(): Boolean = playing

    /** Continues the paused song, or starts the current one (the first of the list if none). */
    fun play() {
        val music = current ?: snapshot().firstOrNull() ?: return
        if (paused && music == current) {
            controller?.resume()
            playing = true
            paused = false
            notifyStateChanged()
        } else {
            playMusic(music)
        }
    }

    fun playMusic(music: Music) {
        // A stop made here may report the song as finished, which asks for the next one: this call
        // plays it already.
        if (stopping) return
        val player = controller ?: return
        if (playing || paused) {
            stopController()
        }
        current = music
        player.play(music.filePath)
        player.setVolume(if (muted) 0 else getSavedVolume())
        playing = true
        paused = false
        notifyStateChanged()
    }

    fun pause() {
        if (!playing) return
        controller?.pause()
        playing = false
        paused = true
        notifyStateChanged()
    }

    /** Starts the current song again from its beginning. */
    fun replay() {
        current?.let { playMusic(it) }
    }

    /** The next song: a random other one in shuffle mode (2), else the following one (wrapping). */
    fun playNext() {
        val list = snapshot()
        if (list.isEmpty()) return
        val index = list.indexOf(current)
        val next = if (PlayStyleStore.instance.getPlayStyle() == 2 && list.size > 1) {
            var pick = Random.nextInt(list.size - 1)
            if (pick >= index && index >= 0) pick++
            pick
        } else {
            (index + 1) % list.size
        }
        playMusic(list[next])
    }

    fun playPrevious() {
        val list = snapshot()
        if (list.isEmpty()) return
        val index = list.indexOf(current)
        val previous = if (index <= 0) list.size - 1 else index - 1
        playMusic(list[previous])
    }

    /** Takes the song off the play list (kept in the database as downloaded). */
    fun removeFromPlayList(music: Music) {
        if (music == current) {
            stopPlaying()
            current = null
        }
        synchronized(playList) { playList.remove(music) }
        music.setInPlayList(false)
        playListProcessor.onNext(snapshot())
        notifyStateChanged()
    }

    fun deleteMusic(music: Music) {
        removeFromPlayList(music)
    }

    /** The volume (0..100) last set, 50 before any. */
    fun getSavedVolume(): Int = prefs.getInt(KEY_VOLUME, 50)

    fun getVolume(): Int = if (muted) 0 else getSavedVolume()

    /** Sets and keeps the volume; any volume above 0 ends a mute. */
    fun setVolume(volume: Int) {
        val value = volume.coerceIn(0, 100)
        prefs.edit().putInt(KEY_VOLUME, value).apply()
        if (value > 0) {
            muted = false
        }
        controller?.setVolume(if (muted) 0 else value)
    }

    fun isMuted(): Boolean = muted || getSavedVolume() == 0

    fun toggleMute() {
        muted = !isMuted()
        if (!muted && getSavedVolume() == 0) {
            prefs.edit().putInt(KEY_VOLUME, 50).apply()
        }
        controller?.setVolume(if (muted) 0 else getSavedVolume())
    }

    /** Stops playing and forgets the controller (the room is left). */
    fun release() {
        stopPlaying()
        controller = null
        stateListener = null
    }

    private fun stopPlaying() {
        if (playing || paused) {
            stopController()
        }
        val changed = playing
        playing = false
        paused = false
        if (changed) notifyStateChanged()
    }

    private fun stopController() {
        stopping = true
        controller?.stop()
        stopping = false
    }

    private fun notifyStateChanged() {
        stateListener?.onPlayStateChanged()
    }

    companion object {
        private const val KEY_VOLUME = "volume"
        /** Ids of the phone's songs: the media store's id after this, apart from the catalogue's ids. */
        private const val DEVICE_ID_PREFIX = "device:"

        @JvmField
        val instance = MusicPlayerManager()

        @JvmStatic
        fun getInstance(): MusicPlayerManager = instance
    }
}
