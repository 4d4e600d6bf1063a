/*
 * Shows a bottom, full-width share dialog. create stores the share data and an optional report
 * model in the fragment arguments, and initView reads them back and wires each row. Share rows
 * route to the share entry screen with a channel string. The report row is made visible and wired
 * only when a report model was passed.
 */
package com.fenlador.timeline.share

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.baseui.dialog.ShareBean
import cn.fenlador.baselib.data.entity.router.ReportContentModel

import com.alibaba.android.arouter.launcher.ARouter
import com.fenlador.timeline.R

class ShareDialogFragment : BaseDialogFragment() {

    /**
     * Set in initView, and being lateinit it throws if read before then.
     */
    private lateinit var shareBean: ShareBean

    private var reportModel: ReportContentModel? = null

    companion object Factory {
        fun create(shareBean: ShareBean, reportModel: ReportContentModel?= null): ShareDialogFragment {
            val shareFragment = ShareDialogFragment()
            val bundle = Bundle().apply {
                putSerializable("shareData", shareBean)
                // Stored only when non-null, so initView later reads null and skips the report
                // row.
                reportModel?.let { putSerializable("reportData", it)}
            }
            shareFragment.arguments = bundle
            return shareFragment
        }

    }

    override fun getLayoutId() = R.layout.timeline_dialog_share

    override fun initView() {
        // Hard cast: building the fragment without create leaves shareData missing, and this cast
        // then throws.
        shareBean = arguments?.getSerializable("shareData") as ShareBean

        // Safe cast, so an absent report argument yields null.
        reportModel = arguments?.getSerializable("reportData") as? ReportContentModel

        requireView().apply {
            // 微信好友
            findViewById<LinearLayout>(R.id.mShareWXLayout).setOnClickListener {

                shareVia("wechatFriends")
            }
            // 微信朋友圈
            findViewById<LinearLayout>(R.id.mShareMomentsLayout).setOnClickListener {

                shareVia("wechatMoment")
            }
            // 举报
            if (reportModel != null) {
                findViewById<LinearLayout>(R.id.ll_report).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_report).setOnClickListener {
                    val bundle = Bundle().apply {
                        putSerializable("report_content", reportModel)
                    }
                    ARouter.getInstance().build("/report/entry")
                        .with(bundle)
                        .navigation(this@ShareDialogFragment.context)
                    // Dismisses only after navigation with report_content has been started.
                    dismiss()
                }
            }
            // 取消
            findViewById<Button>(R.id.btn_cancel).setOnClickListener {
                dismiss()
            }

        }
    }

    /**
     * type becomes the sharetype extra next to the ShareBean, and both share rows close the dialog
     * here.
     */
    private fun shareVia(type: String) {
        ARouter.getInstance().build("/share/entry")
            .withSerializable("ShareModel", shareBean)
            .withString("sharetype", type)
            .navigation(context)
        dismiss()
    }

    override fun gravity() = Gravity.BOTTOM

    override fun needSetFullWidth() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
