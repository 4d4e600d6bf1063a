/*
 * Builds a timeline post from either a grid of pictures or a single video, plus an optional
 * location and skill, and sends it through PublishTimelineViewModel. What has been picked lives in
 * the SelectManager singleton: getSelectedItems for pictures and currentItem for a video. The
 * album screens change it, so onResume redraws from it each time. Location and skill come back
 * through onActivityResult under request codes 1001 and 1002 and are copied into the view model. A
 * publish shows a loading dialog, and only the publishResult observer hides it again.
 */
package com.fenlador.timeline.publish

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.baseui.dialog.LoadingDialog
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.ImageUtil
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ToastUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.fenlador.album.MediaItem
import com.fenlador.album.select.SelectManager
import com.fenlador.timeline.R
import com.fenlador.timeline.data.UserSkillModel
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.ItemDecoration

import kotlinx.android.synthetic.main.timeline_fragment_publish.*

class PublishTimelineFragment : BaseFragment() {

    // Assigned in initView. onResume and onActivityResult read it, so initView has to run before
    // either of them.
    private lateinit var viewModel: PublishTimelineViewModel
    private var loadingDialog: LoadingDialog? = null
    private var imageAdapter: TimelineImageAdapter? = null

    companion object {
        fun createInstance(): PublishTimelineFragment {
            return PublishTimelineFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.timeline_fragment_publish
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(PublishTimelineViewModel::class.java)
        iv_back.setOnClickListener {
            onBackPressed()
        }
        btn_publish.setOnClickListener {
            // Publishing needs either a chosen video (currentItem) or at least one selected
            // picture. With neither, only a toast is shown.
            if (SelectManager.instance.currentItem == null && SelectManager.instance.getSelectedItems().isEmpty()) {
                ToastUtil.show("请选择您要发布的图片或视频")
            } else {
                // The dialog opened here stays up until publishResult emits, whether the result is
                // true or false.
                showLoading()
                viewModel.publish(edt_content.text?.toString())
            }
        }
        txv_location.setOnClickListener {
            // The request codes 1001 and 1002 here match the branches in onActivityResult that
            // read the chosen location and skill.
            ARouter.getInstance().build("/timeline/location").navigation(activity, 1001)
        }
        txv_skill.setOnClickListener {
            ARouter.getInstance().build("/related/skill").navigation(activity, 1002)
        }
        btn_select_photo.setOnClickListener {
            // The media type goes to the view model before the album opens, so the chosen mode is
            // known when the fragment resumes.
            viewModel.setMediaType(1)
            ARouter.getInstance().build("/album/entry")
                .withInt("mediaType", 1)
                .navigation(context)
        }
        btn_select_video.setOnClickListener {
            viewModel.setMediaType(2)
            ARouter.getInstance().build("/album/entry")
                .withInt("mediaType", 2)
                .navigation(context)
        }
        btn_delete_video.setOnClickListener {
            // Clearing currentItem drops the video, and refreshVideoView then shows the picker
            // buttons again.
            SelectManager.instance.currentItem = null
            refreshVideoView()
        }
        cl_video.setOnClickListener {
            SelectManager.instance.currentItem?.let {
                ARouter.getInstance().build("/album/preview/video")
                    .withString("videoPath", it.path)
                    .navigation(context)
            }
        }
        // On false the dialog is only dismissed and the form stays open. On true the screen
        // closes.
        viewModel.publishResult.observe(this, Observer {
            hideLoading()
            if (it) {
                ToastUtil.show("发布成功")
                onBackPressed()
            }
        })
        rv_publish.layoutManager = GridLayoutManager(context, 3)
        imageAdapter = TimelineImageAdapter(null)
        imageAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item: MediaItem = adapter.data[position] as MediaItem
            // A cell with an empty path is the trailing add placeholder and opens the album in
            // picture mode. Any other cell opens the preview at its position. The placeholder is
            // always last, so that position matches the order of the selected pictures.
            if (item.path.isEmpty()) {
                ARouter.getInstance().build("/album/entry")
                    .withInt("mediaType", 1)
                    .navigation(context)
            } else {
                ARouter.getInstance().build("/album/preview/select")
                    .withInt("selectPosition", position)
                    .navigation(context)
            }
        })
        imageAdapter?.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_delete -> {
                    imageAdapter?.let {
                        val item = it.data[position] as MediaItem
                        // The manager and the adapter are updated together so the grid and the
                        // selection keep matching.
                        SelectManager.instance.deselectItem(item)
                        it.remove(position)
                        // One remaining cell can only be the placeholder. For example, 1 picture
                        // plus placeholder makes 2 cells, and deleting the picture leaves 1.
                        // refreshImageList then finds nothing selected and swaps the grid for the
                        // picker buttons.
                        if (it.data.size == 1) {
                            refreshImageList()
                        }
                        if (it.data.size < 9) {
                            // A placeholder is appended only if the last cell is a real picture.
                            // For example, a full grid of 9 pictures has no placeholder; deleting
                            // one leaves 8 real cells, so one is added.
                            if ((it.data[it.data.size - 1] as MediaItem).path.isNotEmpty()) {
                                it.addData(MediaItem())
                            }
                        }
                    }
                }
            }
        })
        rv_publish.adapter = imageAdapter
        rv_publish.addItemDecoration(ItemDecoration(ResourceUtils.getDimension(R.dimen.dp_6), ResourceUtils.getDimension(R.dimen.dp_6)))
        viewModel.loadDraft()
        viewModel.initialize()
    }

    private fun showLoading() {
        // Created lazily once and reused for every later publish.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog()
        }
        loadingDialog?.show(childFragmentManager)
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    private fun refreshImageList() {
        // Picture mode hides the video card.
        cl_video.visibility = View.GONE
        // The placeholder is appended to this copy, not to the manager's list.
        val list: ArrayList<MediaItem> = arrayListOf()
        list.addAll(SelectManager.instance.getSelectedItems())
        if (list.isNotEmpty()) {
            rv_publish.visibility = View.VISIBLE
            ll_select.visibility = View.GONE
            // An empty item at the end acts as the "add more" entry
            if (list.size < 9) {
                // 4 selected pictures give 5 cells. With 9 or more, no placeholder is added.
                list.add(MediaItem())
            }
            imageAdapter?.setNewData(list)
        } else {
            rv_publish.visibility = View.GONE
            ll_select.visibility = View.VISIBLE
        }
    }

    private fun refreshVideoView() {
        rv_publish.visibility = View.GONE
        val item = SelectManager.instance.currentItem
        if (item == null) {
            ll_select.visibility = View.VISIBLE
            cl_video.visibility = View.GONE
        } else {
            ll_select.visibility = View.GONE
            cl_video.visibility = View.VISIBLE
            // The cover is sized from the video's width and height before the image loads, so the
            // card follows the video's shape.
            val displaySize = ImageUtil.getVideoDisplaySize(item.width, item.height)
            val params = video_cover.layoutParams
            params.width = displaySize.width
            params.height = displaySize.height
            video_cover.layoutParams = params
            ImageLoader.displayRoundCornerImage(video_cover, item.coverPath, ImageLoader.ROUND_RADIUS_MIDDLE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    if (data != null) {
                        val poi: PoiItem = data.extras?.getParcelable<PoiItem>("KEY_POI") as PoiItem
                        txv_location.text = poi.title
                        txv_location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_location_active, 0, 0, 0)
                        txv_location.setTextColor(ResourceUtils.getColor(R.color.colorAccent))
                        viewModel.setLocationName(poi.title)
                        // Latitude and longitude are passed to the view model as strings.
                        viewModel.setLatitude(poi.latLonPoint.latitude.toString())
                        viewModel.setLongitude(poi.latLonPoint.longitude.toString())
                    }
                }
                1002 -> {
                    if (data != null) {
                        val skill: UserSkillModel = data.extras?.getParcelable<UserSkillModel>("KEY_SELECT_SKILL") as UserSkillModel
                        // A skillId of "-1" leaves both the label and the view model as they were.
                        // What is stored is userSkillId, not skillId.
                        if (skill.skillId != "-1") {
                            txv_skill.text = skill.skillName
                            txv_skill.setCompoundDrawablesWithIntrinsicBounds(R.drawable.timeline_icon_relate_active, 0, 0, 0)
                            txv_skill.setTextColor(ResourceUtils.getColor(R.color.colorAccent))
                            viewModel.setSkillId(skill.userSkillId)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When the publish type is 1 the picture grid is rebuilt; any other value shows the video
        // view. This runs on every resume because the album screens change SelectManager while
        // this fragment is in the background.
        if (viewModel.getPublishType() == 1) {
            refreshImageList()
        } else {
            refreshVideoView()
        }
    }

}
