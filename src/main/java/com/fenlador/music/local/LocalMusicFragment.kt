/*
 * Shows the songs saved locally, letting the user toggle each one into the playlist or, in edit
 * mode, delete it. Data arrives from MusicPlayerManager's local list stream, subscribed each time
 * the fragment becomes visible, and is pushed into LocalMusicAdapter. The toolbar's right icon
 * flips editMode and forwards it to the adapter. An empty list lazily inflates a ViewStub
 * placeholder whose button, like btn_add, navigates to the remote list.
 */
package com.fenlador.music.local

import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.SimpleSubscriber
import com.fenlador.music.MusicPlayerManager
import com.fenlador.music.R
import com.fenlador.music.data.db.MusicDatabase
import com.fenlador.music.data.entity.Music
import com.fenlador.preloader.PreloadService

class LocalMusicFragment : BaseFragment() {

    private var adapter: LocalMusicAdapter? = null
    private var emptyView: View? = null
    /**
     * Reaches the adapter only through updateAdapterEditMode; false shows checkboxes and true
     * shows delete buttons.
     */
    private var editMode = false
    private var toolbar: ToolbarWrapper? = null

    override fun getLayoutResId(): Int {
        return R.layout.music_fragment_local
    }

    override fun initToolbar() {
        toolbar = ToolbarWrapper.wrapper(this)
                .centerTitle(ResourceUtils.getString(R.string.music_local))
                .rightIcon(R.drawable.music_icon_manager, View.OnClickListener {
                    editMode = !editMode
                    if (editMode) {
                        toolbar?.ivRight?.setImageResource(R.drawable.music_icon_completed)
                    } else {
                        toolbar?.ivRight?.setImageResource(R.drawable.music_icon_manager)
                    }
                    updateAdapterEditMode()
                })
                .showNavIcon()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the wrapper and the inflated placeholder from the old view are not reused;
        // the next view inflates its own stub again.
        toolbar = null
        emptyView = null
    }

    override fun onFragmentFirstVisible() {
        // Starts with no data; the list is filled by the subscription in onFragmentVisible.
        adapter = LocalMusicAdapter(null)
        requireView().findViewById<RecyclerView>(R.id.rv_music).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_music).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_music).setHasFixedSize(true)

        // The bounds check guards against a stale position, for example a tap delivered after the
        // list shrank.
        adapter!!.setOnItemClickListener { adapter, _, position ->
            if (position in 0 until adapter.data.size) {
                val music = adapter.data[position] as Music
                // A tap toggles membership: an in-list song goes through the player manager,
                // otherwise setInPlayList(true) sets the flag and saves the row in the background;
                // the row is then rebound so its checkbox is redrawn.
                if (music.isInPlayList()) {
                    MusicPlayerManager.getInstance().removeFromPlayList(music)
                } else {
                    music.setInPlayList(true)
                }
                this@LocalMusicFragment.adapter?.notifyItemChanged(position)
            }
        }
        adapter!!.setOnItemChildClickListener { adapter, _, position ->
            if (position in 0 until adapter.data.size) {
                val music = adapter.data[position] as Music
                // The row is removed from the adapter at once, then from the player, and the
                // database delete runs off the main thread through PreloadService.
                this@LocalMusicFragment.adapter?.remove(position)
                MusicPlayerManager.getInstance().removeFromPlayList(music)
                PreloadService.getLazyInstance().executeParallel(Runnable {
                    MusicDatabase.getDatabase().musicDao().delete(music)
                })
            }
        }
        requireView().findViewById<Button>(R.id.btn_add).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.action_local_to_remote)
        }
    }

    override fun onFragmentVisible() {
        register(
                MusicPlayerManager.getInstance().getLocalMusicList().subscribeWith(
                        object : SimpleSubscriber<List<Music>>() {
                            override fun onNext(musics: List<Music>?) {
                                if (null != musics) {
                                    // A null emission is ignored; an empty one shows the
                                    // placeholder, and a non-empty one hides it, shows btn_add
                                    // again and replaces the adapter data.
                                    if (musics.isEmpty()) {
                                        updateEmptyView(true)
                                    } else {
                                        updateEmptyView(false)
                                        requireView().findViewById<Button>(R.id.btn_add).visibility = View.VISIBLE
                                        adapter?.setNewData(musics)
                                    }
                                }
                            }
                        }
                )
        )
    }

    private fun updateEmptyView(show: Boolean) {
        // The stub is inflated only when there is something to show, so hiding before any inflate
        // does nothing. ViewStub.inflate works only once, so the result is kept in emptyView.
        if (null == emptyView) {
            if (!show) {
                return
            }
            emptyView = requireView().findViewById<ViewStub>(R.id.vs_empty).inflate()
        }

        if (null != emptyView) {
            if (!show) {
                emptyView!!.visibility = View.GONE
            } else {
                emptyView!!.findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.music_empty_tint)
                emptyView!!.findViewById<TextView>(R.id.txv_desc).text = ResourceUtils.getString(R.string.music_add_remote)
                emptyView!!.findViewById<Button>(R.id.btn_func).setOnClickListener(NavToRemoteClickListener)
                emptyView!!.visibility = View.VISIBLE

                // btn_add and the placeholder button both lead to the remote list, so only one of
                // them is shown.
                requireView().findViewById<Button>(R.id.btn_add).visibility = View.GONE
            }
        }
    }

    private fun updateAdapterEditMode() {
        if (null != adapter) {
            adapter!!.setEditMode(editMode)
        }
    }

}
