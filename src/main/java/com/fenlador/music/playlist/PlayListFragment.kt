/*
 * Bottom sheet that shows the play list and the player controls, all driven by the shared
 * MusicPlayerManager instance. A subscription to the manager's music list fills the adapter, picks
 * a default current track and switches between the list and an empty view. Taps on rows, transport
 * buttons, the volume bar and the play-style button call the manager, then redraw the header, play
 * button and rows through refreshCurrentMusic and updatePlayButton. Player state changes reach the
 * fragment through a listener that is set in initView and cleared in onDestroyView.
 */
package com.fenlador.music.playlist

import android.view.View
import android.widget.Button
import android.widget.SeekBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.fenlador.baselib.baseui.dialog.BaseBottomSheetFragment
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.SimpleSubscriber

import com.fenlador.music.MusicHostActivity
import com.fenlador.music.MusicPlayerManager
import com.fenlador.music.PlayerStateListener
import com.fenlador.music.R
import com.fenlador.music.storage.local.settings.PlayStyleStore
import com.fenlador.music.data.entity.Music
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

import kotlinx.android.synthetic.main.music_fragment_play_list.view.*

/**
 * 播放列表
 *
 * @see BaseBottomSheetFragment
 */
class PlayListFragment : BaseBottomSheetFragment() {

    // Assigned in initView before any callback can run, because updatePlayButton calls
    // notifyDataSetChanged on it.
    private lateinit var playListAdapter: PlayListAdapter
    // Stays null until the empty state is first shown, then holds the view inflated from the
    // ViewStub so it is inflated only once.
    private var emptyView: View? = null
    // Play style index in the range 0 to 2, matched to an icon in updatePlayStyleIcon and saved in
    // PlayStyleStore.
    private var playMode = 0

    override fun getLayoutId() = R.layout.music_fragment_play_list

    override fun initView() {
        rootView.btn_add_music.setOnClickListener {
            MusicHostActivity.start(context)
        }
        // Starts with no data; the music list subscription fills it.
        playListAdapter = PlayListAdapter(null)
        playListAdapter.openLoadAnimation(3)
        rootView.rv_play_list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rootView.rv_play_list.adapter = playListAdapter
        rootView.rv_play_list.setHasFixedSize(true)
        playListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Ignores positions outside the current data, for example a tap on a row that was
                // just removed.
                if (position < 0 || position >= adapter.data.size) {
                    return
                }
                val currentItem = adapter.data[position] as Music
                // Tapping the current track toggles play and pause; tapping any other track makes
                // it current and starts it.
                if (MusicPlayerManager.instance.isCurrent(currentItem)) {
                    if (MusicPlayerManager.instance.isPlaying()) {
                        pause()
                    } else {
                        play()
                    }
                } else {
                    MusicPlayerManager.instance.playMusic(currentItem)
                    // The header is refreshed before play() so that it already names the new
                    // track.
                    refreshCurrentMusic()
                    play()
                }
            }
        })
        playListAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (position < 0 || position >= adapter.data.size) {
                    return
                }
                val currentItem = adapter.data[position] as Music
                when (view.id) {
                    R.id.btn_delete -> {
                        // The manager drops the track, then the row is removed from the adapter at
                        // the same position so the list updates without waiting for a new list.
                        MusicPlayerManager.instance.deleteMusic(currentItem)
                        playListAdapter.remove(position)
                    }
                }
            }
        })
        // Each emitted list drives the adapter, the empty state, the default current track and the
        // title count.
        register(MusicPlayerManager.instance.getMusicListObservable().subscribeWith(object : SimpleSubscriber<List<Music>?>() {
            override fun onNext(info: List<Music>?) {
                // A null emission leaves the list and the empty state as they were; only the title
                // is updated, with a count of 0.
                if (info != null) {
                    if (info.isEmpty()) {
                        // An empty list clears the current track and hides the list and controls;
                        // the adapter keeps its old rows, but they are not visible.
                        updateEmptyState(true)
                        MusicPlayerManager.instance.setCurrentMusic(null)
                    } else {
                        updateEmptyState(false)
                        playListAdapter.setNewData(info)
                        // With no current track, the first item becomes current, so the header and
                        // highlight always have a track to show.
                        if (MusicPlayerManager.instance.currentMusic() == null) {
                            MusicPlayerManager.instance.setCurrentMusic(info[0])
                        }
                        refreshCurrentMusic()
                        // Scrolls the list so the current track's row is on screen.
                        rootView.rv_play_list.scrollToPosition(MusicPlayerManager.instance.getCurrentIndex())
                    }
                }
                // The count comes from the emitted list: three items give 3, null gives 0.
                rootView.txv_title_play_list.text = ResourceUtils.getString(R.string.music_play_list, info?.size ?: 0)
            }
        }))
        rootView.btn_prev.setOnClickListener {
            MusicPlayerManager.instance.playPrevious()
            refreshCurrentMusic()
        }
        rootView.btn_play.setOnClickListener {
            if (MusicPlayerManager.instance.isPlaying()) {
                pause()
            } else {
                play()
            }
        }
        rootView.btn_next.setOnClickListener {
            MusicPlayerManager.instance.playNext()
            refreshCurrentMusic()
        }
        rootView.iv_volume.setOnClickListener {
            MusicPlayerManager.instance.toggleMute()
            updateVolumeView()
        }
        rootView.sb_volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // While muted, every drag redraws the icon and bar from the manager's state.
                    // While not muted, only a drag to 0 triggers a redraw; other values are just
                    // passed to setVolume.
                    if (MusicPlayerManager.instance.isMuted()) {
                        MusicPlayerManager.instance.setVolume(progress)
                        updateVolumeView()
                    } else {
                        MusicPlayerManager.instance.setVolume(progress)
                        if (progress == 0) {
                            updateVolumeView()
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // This first sets the bar from the saved volume; updateVolumeView at the end of initView
        // then sets it again from the mute state.
        rootView.sb_volume.progress = MusicPlayerManager.instance.getSavedVolume()
        playMode = PlayStyleStore.instance.getPlayStyle()
        updatePlayStyleIcon(playMode)
        rootView.btn_play_style.setOnClickListener {
            // Cycles the style 0 → 1 → 2 → 0, since 2 + 1 = 3 and 3 % 3 = 0.
            playMode++
            playMode %= 3
            updatePlayStyleIcon(playMode)
        }
        // post queues the refresh on the view's UI thread, so the callback may come from any
        // thread.
        MusicPlayerManager.instance.setPlayerStateListener(object : PlayerStateListener {
            override fun onPlayStateChanged() {
                rootView.post {
                    refreshCurrentMusic()
                }
            }
        })
        updatePlayButton()
        updateVolumeView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the listener so the manager no longer calls into a fragment whose views are gone.
        MusicPlayerManager.instance.setPlayerStateListener(null)
    }

    // Sets the icon, then stores the mode in the field and in PlayStyleStore. A value outside 0 to
    // 2 keeps the old icon but is still stored.
    private fun updatePlayStyleIcon(playMode: Int) {
        when (playMode) {
            0 -> {
                rootView.btn_play_style.setImageResource(R.drawable.mucic_play_sequence)
            }
            1 -> {
                rootView.btn_play_style.setImageResource(R.drawable.music_play_recycle)
            }
            2 -> {
                rootView.btn_play_style.setImageResource(R.drawable.music_play_random)
            }
        }
        this.playMode = playMode
        PlayStyleStore.instance.setPlayStyle(playMode)
    }

    private fun play() {
        MusicPlayerManager.instance.play()
        updatePlayButton()
    }

    private fun pause() {
        MusicPlayerManager.instance.pause()
        updatePlayButton()
    }

    private fun refreshCurrentMusic() {
        // With no current track, the header keeps whatever it last showed.
        val current = MusicPlayerManager.instance.currentMusic() ?: return
        rootView.txv_cur_music_title.text = current.MusicName
        rootView.txv_cur_music_title.requestLayout()
        rootView.txv_cur_music_author.text = current.Singer
        rootView.txv_cur_music_author.requestLayout()
        updatePlayButton()
    }

    private fun updatePlayButton() {
        if (MusicPlayerManager.instance.isPlaying()) {
            rootView.btn_play.setImageResource(R.drawable.music_icon_pause)
        } else {
            rootView.btn_play.setImageResource(R.drawable.music_icon_play)
        }
        // Rebinds every row so the adapter's highlight and playing icon match the new play state.
        playListAdapter.notifyDataSetChanged()
    }

    private fun updateVolumeView() {
        if (MusicPlayerManager.instance.isMuted()) {
            rootView.iv_volume.setImageResource(R.drawable.music_icon_volume_mute)
            rootView.sb_volume.progress = 0
        } else {
            rootView.iv_volume.setImageResource(R.drawable.music_icon_volume)
            rootView.sb_volume.progress = MusicPlayerManager.instance.getVolume()
        }
    }

    private fun updateEmptyState(show: Boolean) {
        // ViewStub.inflate can run only once, so the result is cached. A request to hide before
        // anything was inflated does nothing.
        if (emptyView == null) {
            if (!show) {
                return
            }
            emptyView = rootView.vs_empty.inflate()
            emptyView?.let { empty ->
                empty.findViewById<Button>(R.id.btn_func).setOnClickListener {
                    // The empty view's button opens MusicHostActivity, the same as the add button.
                    MusicHostActivity.start(empty.context)
                }
            }
        }
        // The empty view and the volume bar, controller and list are shown in turn, never
        // together.
        if (show) {
            emptyView?.visibility = View.VISIBLE
            rootView.cl_volume.visibility = View.GONE
            rootView.cl_music_controller.visibility = View.GONE
            rootView.rv_play_list.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            rootView.cl_volume.visibility = View.VISIBLE
            rootView.cl_music_controller.visibility = View.VISIBLE
            rootView.rv_play_list.visibility = View.VISIBLE
        }
    }
}
