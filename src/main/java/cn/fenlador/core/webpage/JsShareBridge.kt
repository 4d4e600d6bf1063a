/*
 * Bridges a web page's JavaScript to the app's share dialog and to closing the hosting activity.
 * beginShare only stores share data in the readable shareBean. The shareForJSInApp overloads build
 * share data and open the dialog at once. Both overloads meet in postShare, which adjusts the icon
 * URL, replaces shareBean and shows the dialog on the controller's handler.
 */
package cn.fenlador.core.webpage

import android.webkit.JavascriptInterface

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.baseui.dialog.ShareBean
import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.utils.JsonUtil
import cn.fenlador.core.entity.h5.ShareHuodongModel
import cn.fenlador.core.share.ShareOperateDialog

import com.google.gson.Gson

import org.json.JSONObject

class JsShareBridge(private val h5Context: WebViewController) {
    var shareBean: ShareBean? = null
        private set

    private fun showShareDialog() {
        // The stored bean is handed to the dialog only when its link passes isValid; otherwise the
        // dialog opens with no share data.
        val fragment: BaseDialogFragment = if (shareBean != null && BussinessUtil.isValid(shareBean!!.ShareLink)) {
            ShareOperateDialog.newInstance("Activity", shareBean)
        } else {
            ShareOperateDialog.newInstance("Activity", null)
        }
        fragment.show(h5Context.activity?.supportFragmentManager)
    }

    @JavascriptInterface
    fun beginShare(jsondata: String) {
        // Only records the data in shareBean; it does not open the dialog.
        if (BussinessUtil.isValid(jsondata)) {
            val shareModel = Gson().fromJson(jsondata, ShareHuodongModel::class.java)

            shareBean = ShareBean().apply {
                ShareDescription = shareModel.share_desc
                ShareTitle = shareModel.share_title
                ShareLink = shareModel.share_link
                ShareIconUrl = shareModel.share_imageUrl
            }
        }
    }

    @JavascriptInterface
    fun closeViewForJS() {
        h5Context.activity?.let {
            // Skips finish when the activity is already finishing; with no activity, nothing
            // happens.
            if (it.isFinishing) return
            it.finish()
        }
    }

    @JavascriptInterface
    fun shareForJSInApp(share_title: String, share_desc: String, share_link: String, share_imageUrl: String) {
        postShare(share_title, share_desc, share_link, share_imageUrl, true)
    }

    @JavascriptInterface
    fun shareForJSInApp(json: String) {
        shareFromJson(json)
    }

    private fun shareFromJson(json: String) {
        if (!BussinessUtil.isValid(json)) return
        // Any exception while parsing or reading the keys ends the call with shareBean unchanged
        // and no dialog shown.
        try {
            val object1 = JSONObject(json)
            val ShareTitle = JsonUtil.getString(object1, "share_title")
            val ShareDescription = JsonUtil.getString(object1, "share_desc")
            val ShareLink = JsonUtil.getString(object1, "share_link")
            val ShareIconUrl = JsonUtil.getString(object1, "share_imageUrl")
            postShare(ShareTitle, ShareDescription, ShareLink, ShareIconUrl, false)
        } catch (e: Exception) {
            // Malformed or incomplete share data is ignored.
        }

    }

    private fun postShare(title: String, description: String, link: String, imageUrl: String, inApp: Boolean) {
        // WebView calls JavaScript-interface methods off the main thread, so the bean update and
        // the dialog are posted to the controller's handler.
        h5Context.handler.post {
            val s: String
            // An existing ?imageView suffix is cut and a fixed one is appended, so
            // a.jpg?imageView2/1/w/50 and a.jpg both become a.jpg?imageView2/0/w/120/h/120; an
            // invalid URL passes through unchanged.
            if (BussinessUtil.isValid(imageUrl) && imageUrl.contains("?imageView")) {
                val index = imageUrl.indexOf("?imageView")
                s = imageUrl.substring(0, index) + "?imageView2/0/w/120/h/120"
            } else if (BussinessUtil.isValid(imageUrl)) {
                s = "$imageUrl?imageView2/0/w/120/h/120"
            } else {
                s = imageUrl
            }

            shareBean = ShareBean(title, description, link, s)
            showShareDialog()
        }
    }

}
