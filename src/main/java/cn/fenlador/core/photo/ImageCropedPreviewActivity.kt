/*
 * Shows a cropped image full screen for confirmation. It reads the path from the image_path extra
 * and finishes at once if the path is missing or empty. The back arrow and the recrop button both
 * go back. The confirm button returns the same path under the imagepath key with RESULT_OK.
 */
package cn.fenlador.core.photo

import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.core.R

import kotlinx.android.synthetic.main.activity_image_croped_preview.*

class ImageCropedPreviewActivity : BaseActivity() {

    companion object {
    }
    private var mPath: String? = null

    private fun loadPreview(s: String?, view: ImageView?) {
        ImageLoader.displayImage(view, s)
    }

    override fun getLayoutResId(): Int = R.layout.activity_image_croped_preview

    override fun initView() {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // The path is read only when the intent has an extras bundle; otherwise mPath
                // stays null and the check below finishes the activity.
                mPath = intent.getStringExtra("image_path")
            }
        }
        if (TextUtils.isEmpty(mPath)) {
            finish()
            return
        }
        // The toolbar is pushed down by the status bar height because the screen is drawn full
        // screen, under the status bar.
        val params = toolbar?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        toolbar?.layoutParams = params
        loadPreview(mPath, ivPreview)
        iv_nav_left.setOnClickListener { onBackPressed() }
        tvRecrop.setOnClickListener { onBackPressed() }
        tv_nav_right.setOnClickListener { returnPathAndFinish(mPath) }
    }

    private fun returnPathAndFinish(s: String?) {
        val intent = Intent()
        // The result key is imagepath, not the image_path key used for input, so callers must read
        // imagepath.
        intent.putExtra("imagepath", s)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun lightModelStatusBar(): Boolean {
        return false
    }

    override fun fullScreen(): Boolean {
        return true
    }
}
