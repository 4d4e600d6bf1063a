/*
 * Shows one image in a full-screen preview dialog. A thumbnail URL is derived from the full URL
 * and drawn into a placeholder view. The placeholder, the full URL and the thumbnail URL are then
 * handed to an ImageWatcherHelper, which opens the preview from that view. A long press on a
 * picture offers a bottom menu that saves it: ImageLoader supplies a cached file, SaveImageMapper
 * copies it to the gallery, and SaveImageObserver shows the result as a toast. The dialog closes
 * itself when the watcher reports state 4.
 */
package cn.fenlador.chatroom.ui.tool

import android.util.SparseArray
import android.widget.ImageView
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.FileUtils
import cn.fenlador.baselib.utils.ImageFormatUtils
import cn.fenlador.baselib.utils.PhotoPreviewLoader
import cn.fenlador.baselib.utils.RxSchedulers
import cn.fenlador.baselib.utils.SimpleObserver
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.baselib.widget.BottomMenuDialog
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.helper.ChatImageHelper
import cn.fenlador.chatroom.ui.base.BaseFullscreenDialogFragment
import com.fenlador.photopreview.ImageWatcher
import com.fenlador.photopreview.ImageWatcherHelper
import io.reactivex.functions.Function
import java.io.File
import java.util.ArrayList

/**
 * imageUrl is the full-size address; only the formatted copy of it is used for the placeholder and
 * the thumbnail list.
 */
class ImagePreviewDialog(private val imageUrl: String) : BaseFullscreenDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_image_preview
    }

    override fun initView() {
        val formatImageUrl = ImageFormatUtils.formatterAvatar(imageUrl)

        ChatImageHelper.displayPlaceholder(formatImageUrl, mRootView.findViewById(R.id.iv_placeholder))

        // The view array and the two URL lists run in parallel, each with a single entry at index
        // 0, so position 0 pairs the placeholder view with its full and thumbnail URLs.
        val thumbImageViews = SparseArray<ImageView>()
        thumbImageViews.put(0, mRootView.findViewById(R.id.iv_placeholder))
        val realUrls = ArrayList<String>()
        realUrls.add(imageUrl)
        val thumbUrls = ArrayList<String>()
        thumbUrls.add(formatImageUrl)

        // The helper is built on the dialog's own window, so this needs both activity and dialog
        // to be non-null; either !! throws otherwise.
        val imageWatcherHelper = ImageWatcherHelper.with(activity!!, dialog!!.window, PhotoPreviewLoader())
        imageWatcherHelper.setOnPictureLongPressListener { imageView, url, position ->
            if (url.isNullOrEmpty()) {
                return@setOnPictureLongPressListener
            }

            BottomMenuDialog.BottomMenuBuilder()
                    .addItem("保存图片") {
                        //保存图片到本地
                        saveImage(url)
                    }
                    .build()
                    .show(childFragmentManager)
        }
        imageWatcherHelper.setOnStateChangedListener(object : ImageWatcher.OnStateChangedListener {
            override fun onStateChanged(imageWatcher: ImageWatcher?, position: Int, uri: String?, animateFinish: Int) {
                // Only state 4 closes the dialog; all other states and every progress update are
                // ignored.
                if (animateFinish == 4) {
                    dismiss()
                }
            }

            override fun onStateChangeUpdate(imageWatcher: ImageWatcher?, imageView: ImageView?, position: Int, uri: String?, progress: Float, animateFinish: Int) {
            }
        })
        // show runs last, after both listeners are attached, so the long-press and state callbacks
        // are in place from the first frame.
        imageWatcherHelper.show(mRootView.findViewById(R.id.iv_placeholder), thumbImageViews, realUrls, thumbUrls)
    }

    fun saveImage(url: String) {
        // The chain turns the cached File into the string from saveImageToGallery and toasts it;
        // an error at any step shows the failure toast instead. The subscription is handed to
        // register.
        register(ImageLoader.cacheFile(url)
                .map(SaveImageMapper)
                .compose(RxSchedulers.transformer())
                .subscribeWith(SaveImageObserver()))
    }

    override fun windowAnimations(): Int {
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds no state, so this one shared instance serves every save.
     */
    private object SaveImageMapper : Function<File, String> {
        override fun apply(t: File): String {
            // A file that does not exist is not copied and maps to an empty string, which still
            // reaches onNext.
            if (t?.exists() == true) {
                return FileUtils.saveImageToGallery(t)
            }

            return ""
        }
    }

    private class SaveImageObserver : SimpleObserver<String>() {
        override fun onNext(t: String) {
            ToastUtil.show(t)
        }

        override fun onError(e: Throwable) {
            ToastUtil.show("保存失败")
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(imageUrl: String): ImagePreviewDialog {
            return ImagePreviewDialog(imageUrl)
        }
    }
}
