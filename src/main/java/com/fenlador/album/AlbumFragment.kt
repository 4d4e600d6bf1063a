package com.fenlador.album

import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.utils.ResourceUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.album.loader.AlbumImageLoader
import com.fenlador.album.loader.AlbumLoader
import com.fenlador.album.loader.AlbumVideoLoader
import com.fenlador.album.select.SelectManager
import com.fenlador.album.select.SelectionListener
import com.fenlador.ui.baseadapter.BaseQuickAdapter

/**
 * The album screen hosted by AlbumActivity (/album/entry). It lists the device's pictures
 * (mediaType 1) or videos (2) from AlbumViewModel, newest first, optionally narrowed to one
 * bucket picked from the album list. Pictures are picked into SelectManager (up to its limit);
 * a video is opened in the video preview, whose "complete" makes it the current item. Whenever a
 * preview or the complete button calls SelectManager.notifyCleared, the selection is done and the
 * screen closes, handing back to the caller through SelectManager.
 */
class AlbumFragment : BaseFragment(), SelectionListener {

    private lateinit var viewModel: AlbumViewModel
    private var mediaType = 1

    private var mediaAdapter: AlbumMediaAdapter? = null
    private var albumAdapter: AlbumAdapter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_album

    override fun initView() {
        viewModel = ViewModelProvider(activity!!).get(AlbumViewModel::class.java)
        mediaType = viewModel.getMediaType()

        view<View>(R.id.iv_back).setOnClickListener { onBackPressed() }

        setupMediaList()
        setupAlbumList()

        val title = view<TextView>(R.id.txv_title)
        title.text = ResourceUtils.getString(R.string.photo_album)
        // The title opens and closes the album list.
        title.setOnClickListener { toggleAlbumList() }

        // Only pictures are picked here; a video is chosen inside its preview.
        val isPicture = mediaType == 1
        view<View>(R.id.btn_preview).visibility = if (isPicture) View.VISIBLE else View.GONE
        view<View>(R.id.btn_complete).visibility = if (isPicture) View.VISIBLE else View.GONE
        view<View>(R.id.btn_preview).setOnClickListener {
            if (SelectManager.instance.getSelectedItems().isNotEmpty()) {
                ARouter.getInstance().build("/album/preview/image")
                    .withBoolean("previewSelected", true)
                    .withInt("selectPosition", 0)
                    .navigation(context)
            }
        }
        view<View>(R.id.btn_complete).setOnClickListener {
            if (SelectManager.instance.getSelectedItems().isNotEmpty()) {
                SelectManager.instance.notifyCleared()
            }
        }
        updateButtons()

        SelectManager.instance.addListener(this)

        loadAlbums()
        // No bucket: every picture or video of the device.
        loadMedia(null)
    }

    override fun onDestroyView() {
        SelectManager.instance.removeListener(this)
        super.onDestroyView()
    }

    private fun setupMediaList() {
        val adapter = AlbumMediaAdapter(null)
        mediaAdapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.data[position] as AlbumItem
                if (item.isVideo) {
                    ARouter.getInstance().build("/album/preview/video")
                        .withString("videoPath", item.path)
                        .navigation(context)
                } else {
                    // The preview pages through SelectManager's media items, which are the ones
                    // shown here, so the grid position is the page.
                    ARouter.getInstance().build("/album/preview/image")
                        .withBoolean("previewSelected", false)
                        .withInt("selectPosition", position)
                        .navigation(context)
                }
            }
        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.data[position] as AlbumItem
                if (view.id == R.id.iv_check) {
                    // The cell is redrawn by onItemAdded / onItemRemoved.
                    if (SelectManager.instance.isSelected(item)) {
                        SelectManager.instance.deselectItem(item)
                    } else {
                        SelectManager.instance.selectItem(item)
                    }
                }
            }
        })

        val rvMedia = view<RecyclerView>(R.id.rv_media)
        rvMedia.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        rvMedia.adapter = adapter
    }

    private fun setupAlbumList() {
        val adapter = AlbumAdapter(mutableListOf())
        albumAdapter = adapter
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val album = adapter.data[position] as Album
                albumAdapter?.setSelectedIndex(position)
                view<TextView>(R.id.txv_title).text = album.name
                toggleAlbumList()
                loadMedia(album.bucketId)
            }
        })

        val rvAlbum = view<RecyclerView>(R.id.rv_album)
        rvAlbum.layoutManager = LinearLayoutManager(context)
        rvAlbum.adapter = adapter
        rvAlbum.visibility = View.GONE
    }

    private fun toggleAlbumList() {
        val rvAlbum = view<RecyclerView>(R.id.rv_album)
        rvAlbum.visibility = if (rvAlbum.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun loadAlbums() {
        AlbumLoader(activity!!, mediaType == 1).loadAlbums(object : ListCallback<Album> {
            override fun onResult(list: List<Album>) {
                if (!isAdded) return
                // The first entry stands for every bucket (null bucket id), with the total count
                // and the newest bucket's cover.
                val albums = arrayListOf<Album>()
                val all = Album()
                all.name = ResourceUtils.getString(R.string.photo_album)
                all.count = list.sumOf { it.count }
                all.coverPath = list.firstOrNull()?.coverPath
                all.type = mediaType
                albums.add(all)
                albums.addAll(list)
                albumAdapter?.setNewData(albums)
                albumAdapter?.setSelectedIndex(0)
            }
        })
    }

    private fun loadMedia(bucketId: String?) {
        val callback = object : ListCallback<AlbumItem> {
            override fun onResult(list: List<AlbumItem>) {
                if (!isAdded) return
                // The previews read the same list from SelectManager.
                SelectManager.instance.setMediaItems(list)
                mediaAdapter?.setNewData(ArrayList(list))
            }
        }
        if (mediaType == 1) {
            AlbumImageLoader(activity!!, bucketId).loadImages(callback)
        } else {
            AlbumVideoLoader(activity!!, bucketId).loadVideos(callback)
        }
    }

    private fun updateButtons() {
        val count = SelectManager.instance.getSelectedItems().size
        val complete = view<TextView>(R.id.btn_complete)
        complete.text = ResourceUtils.getString(R.string.format_position_complete, count)
        complete.isEnabled = count > 0
        view<View>(R.id.btn_preview).isEnabled = count > 0
    }

    private fun refreshItem(item: AlbumItem) {
        val adapter = mediaAdapter ?: return
        val index = adapter.data.indexOf(item)
        if (index >= 0) {
            adapter.notifyItemChanged(index + adapter.headerLayoutCount)
        }
    }

    override fun onItemAdded(mediaItem: AlbumItem) {
        if (view == null) return
        refreshItem(mediaItem)
        updateButtons()
    }

    override fun onItemRemoved(mediaItem: AlbumItem) {
        if (view == null) return
        refreshItem(mediaItem)
        updateButtons()
    }

    /**
     * The selection is finished (complete here or in a preview): close the album.
     */
    override fun onCleared() {
        activity?.finish()
    }

    /**
     * The view with this id in this fragment's layout; the layout holds every id asked for.
     */
    private fun <T : View> view(id: Int): T = requireNotNull(requireView().findViewById<T>(id))

    companion object {
        private const val SPAN_COUNT = 4
    }
}
