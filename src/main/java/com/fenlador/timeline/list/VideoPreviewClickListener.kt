/*
 * Opens the route "/album/preview/video" when the video container is tapped. It passes the video
 * URL as videoPath and previewOnly as true, and navigates with the context of the row's holder.
 */
package com.fenlador.timeline.list

import android.view.View
import android.widget.FrameLayout

import com.alibaba.android.arouter.launcher.ARouter

import com.fenlador.timeline.data.VideoInfo
import com.fenlador.ui.baseadapter.BaseViewHolder

/**
 * 查看视频
 */
internal class VideoPreviewClickListener(info: VideoInfo, layout: FrameLayout, holder: BaseViewHolder): View.OnClickListener {
    private val info: VideoInfo
    /**
     * Kept so that the context used for navigation is read at click time.
     */
    private val holder: BaseViewHolder

    override fun onClick(v: View?) {
        ARouter.getInstance().build("/album/preview/video")
            .withString("videoPath", info.videoUrl)
            .withBoolean("previewOnly", true)
            .navigation(holder.context)
    }

    init {
        this.info = info
        this.holder = holder
    }
}
