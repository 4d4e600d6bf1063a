/*
 * Shows a promotional pop-up from a banner model. newInstance stores the model in the fragment
 * arguments, and initView reads it back under the same "data" key to load the image and set up the
 * buttons. The close button only dismisses the dialog.
 */
package cn.fenlador.core.main.dialog

import android.os.Bundle
import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.core.R
import cn.fenlador.core.entity.home.HomeBannerModel
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.dialog_activity_pop.*

class ActivityPopDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(data: HomeBannerModel): ActivityPopDialog {
            val dialog = ActivityPopDialog()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutId() = R.layout.dialog_activity_pop

    override fun initView() {
        val data = arguments?.getSerializable("data") as HomeBannerModel
        ImageLoader.displayImageNoDefault(iv_activity, data.ImageUrl)
        btn_close.setOnClickListener {
            dismiss()
        }
        iv_activity.setOnClickListener {
            // Tapping the image routes to the model's Scheme through ARouter, then closes the
            // pop-up.
            ARouter.getInstance().build(data.Scheme).navigation(context)
            dismiss()
        }
    }
}
