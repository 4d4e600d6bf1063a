/*
 * Hosts a uCrop fragment that crops one image file into a square JPEG in the app cache and returns
 * uCrop's result code and data to the caller. A caller launches it through start with a file path.
 * initView builds the crop request from that path and mounts the fragment. The right toolbar
 * button triggers the crop, and the fragment then reports progress through loadingProgress and the
 * outcome through onCropFinish, which sets the result and finishes. The loading dialog is created
 * on first use and reused for later progress calls.
 */
package com.fenlador.album.crop

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ActivityUtils
import cn.fenlador.baselib.utils.DialogUtil
import com.fenlador.album.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File
import java.util.UUID

class CropImageActivity : BaseActivity(), UCropFragmentCallback {

    private lateinit var cropFragment: UCropFragment

    private var loadingDialog: Dialog? = null

    override fun getLayoutResId(): Int = R.layout.activity_crop_image

    override fun initView() {
        // Moves the toolbar down by the status bar height. The cast requires the toolbar and its
        // layoutParams to be present, because a null value is not a MarginLayoutParams.
        val params = getToolbar()?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusBarHeight
        getToolbar()?.layoutParams = params

        val imagePath = intent.getStringExtra(KEY_IMAGE_PATH)
        val sourceUri = Uri.fromFile(File(imagePath))
        // Each crop writes to a new random file name in cacheDir, so repeated crops never
        // overwrite an earlier output.
        val destinationUri = Uri.fromFile(File(cacheDir, UUID.randomUUID().toString() + ".jpg"))
        val uCrop = UCrop.of(sourceUri, destinationUri)

        val options = UCrop.Options()
        options.setHideBottomControls(true)
        options.setShowCropGrid(false)
        // A 1:1 ratio locks the crop frame to a square, and the options above hide the bottom
        // controls and the grid, so the user only moves and scales the image.
        options.withAspectRatio(1f, 1f)
        uCrop.withOptions(options)
        cropFragment = uCrop.getFragment()

        ActivityUtils.replaceFragment(supportFragmentManager, cropFragment, R.id.fl_crop)

        // -- find view
        findViewById<TextView>(R.id.tv_nav_right).setOnClickListener {
            // Cropping runs asynchronously, and its progress and outcome come back through
            // loadingProgress and onCropFinish.
            cropFragment.cropAndSaveImage()
        }

        findViewById<ImageView>(R.id.iv_nav_left).setOnClickListener {
            onBackPressed()
        }
    }

    override fun loadingProgress(showLoader: Boolean) {
        if (showLoader) {
            showLoading()
        } else {
            dismissLoading()
        }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult) {
        // Passes uCrop's result code and data intent through unchanged.
        setResult(result.mResultCode, result.mResultData)
        finish()
    }

    override fun fullScreen(): Boolean = true

    override fun lightModelStatusBar(): Boolean = false

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.getLoadingDlgWithText(this, "正在处理图片...")
        }
        loadingDialog?.show()
    }


    private fun dismissLoading() {
        // Once the activity is finishing, for example after onCropFinish has called finish, the
        // dialog is left alone.
        if (isFinishing) {
            return
        }
        loadingDialog?.dismiss()
    }

    companion object {

        /**
         * Passed to startActivityForResult, so callers compare the code in onActivityResult
         * against getRequestCode().
         */
        private var requestCode: Int = 3002

        fun getRequestCode(): Int = requestCode

        private const val KEY_IMAGE_PATH = "image_path"

        @JvmStatic
        fun start(activity: Activity, imagePath: String) {
            val intent = Intent(activity, CropImageActivity::class.java)
            intent.putExtra(KEY_IMAGE_PATH, imagePath)
            activity.startActivityForResult(intent, getRequestCode())
        }
    }



}
