/*
 * Tells the user that required permissions can no longer be requested and offers two exits.
 * Cancelling stops the whole app. The settings button opens this app's system details page and
 * finishes the hosting activity.
 */
package cn.fenlador.core.launch

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.utils.AppUtil
import cn.fenlador.core.R

import kotlinx.android.synthetic.main.dialog_grant_noask.*

class GrantNoAskDialog : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.dialog_grant_noask

    override fun isCancelable() = false

    override fun canceledOnTouchOutside() = false

    override fun initView() {
        btn_cancel.setOnClickListener {
            dismiss()
            AppUtil.stopApp(context)
        }
        btn_to_setting.setOnClickListener {
            dismiss()
            startActivity(buildSettingsIntent())
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Targets the app details settings page for this package; NEW_TASK lets it open in its own
    // task, since the host activity is finished right after.
    private fun buildSettingsIntent(): Intent {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity?.packageName, null)
        return intent
    }

    /**
     * GrantNoAskDialog Factory
     */
    companion object GrantNoAskDialogFactory {

        fun newInstance(): GrantNoAskDialog {
            return GrantNoAskDialog()
        }
    }

}
