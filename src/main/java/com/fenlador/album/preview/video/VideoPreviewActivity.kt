/*
 * Full-screen routed screen that plays one video from a path passed in the route, inside a
 * drag-to-dismiss frame. Depending on how it was launched, it shows buttons that confirm or clear
 * the selection held in SelectManager. onCreate injects the route arguments, builds the player and
 * its SimpleMediaController, then sets up the buttons. The chrome fader is attached to the drag
 * frame only between onResume and onPause, and the player is released on destroy.
 */
package com.fenlador.album.preview.video

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.fenlador.baselib.widget.ElasticDragDismissFrameLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.album.R
import com.fenlador.album.select.SelectManager
import com.fenlador.android.player.AVOptions
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import kotlinx.android.synthetic.main.activity_album_preview_video.*

@Route(path = "/album/preview/video")
class VideoPreviewActivity : AppCompatActivity() {
    private lateinit var chromeFader: ElasticDragDismissFrameLayout.SystemChromeFader

    // ARouter's injection in onCreate fills this value, and @JvmField exposes it as a plain field
    // so that injection can set it.
    @Autowired
    @JvmField
    var videoPath: String = ""

    @Autowired
    @JvmField
    var previewOnly: Boolean = false

    private fun setupPlayer() {
        val options = AVOptions()

        options.setOption("render_view", 1)
        video_view.setAVOptions(options)

        val controller = SimpleMediaController(this)
        video_view.setMediaController(controller)
        video_view.setVideoPath(videoPath)
        video_view.start()
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish, so the closing animation replaces the default one.
        overridePendingTransition(R.anim.push_in_top, R.anim.pop_out_bottom)
    }

    fun initView() {
        // There are three modes: preview only hides both actions; with nothing selected yet, the
        // user can confirm this video; with a selection already present, the user can only clear
        // it.
        if (previewOnly) {
            btn_complete.visibility = View.GONE
            btn_delete.visibility = View.GONE
        } else if (SelectManager.instance.currentItem == null) {
            btn_complete.visibility = View.VISIBLE
            btn_delete.visibility = View.GONE
        } else {
            btn_complete.visibility = View.GONE
            btn_delete.visibility = View.VISIBLE
        }
        btn_back.setOnClickListener { onBackPressed() }
        btn_complete.setOnClickListener {
            SelectManager.instance.selectCurrentByPath(videoPath)
            SelectManager.instance.notifyCleared()
            finish()
        }
        btn_delete.setOnClickListener {
            SelectManager.instance.currentItem = null
            SelectManager.instance.notifyCleared()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so videoPath and previewOnly hold the route values before
        // setupPlayer and initView read them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)

        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarDarkMode(this)
        setContentView(R.layout.activity_album_preview_video)
        chromeFader = ElasticDragDismissFrameLayout.SystemChromeFader(this)
        setupPlayer()
        initView()
    }

    override fun onDestroy() {
        video_view?.release(true)
        super.onDestroy()
    }

    override fun onPause() {
        draggableFrame.removeListener(chromeFader)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        draggableFrame.addListener(chromeFader)
    }
}
