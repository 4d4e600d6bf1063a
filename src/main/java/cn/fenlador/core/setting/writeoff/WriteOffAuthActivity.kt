/*
 * Collects three ID photos for account write-off (front, back and hand-held), uploads each one,
 * and after a confirmation dialog sends the deletion application with the code carried over from
 * mobile validation. Tapping a slot marks that slot's field with placeholderValue and opens the
 * album. The picked image then passes through onSelectedPicture, cropImage and onCropSuccess into
 * uploadImage2, whose success handler stores the returned key in whichever field holds the
 * placeholder. After a successful application the user is logged out and sent to the login route.
 */
package cn.fenlador.core.setting.writeoff

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.FloatWindowManager
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.utils.NetStatusUtil
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.setting.SettingApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.qiniu.BaseQiNiuActivity
import cn.fenlador.core.qiniu.UploadResult
import cn.fenlador.core.setting.LogoutHelper

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_writeoff_auth.*

import java.io.File

/**
 * 注销帐号-身份认证
 */
@Route(path = "/writeoff/auth")
class WriteOffAuthActivity : BaseQiNiuActivity() {

    /**
     * Filled by the ARouter injector from the "verificationCode" extra during onCreate, and sent
     * unchanged in the deletion application.
     */
    @Autowired
    @JvmField
    var verificationCode = ""
    // 标记当前等待上传的图片
    private val placeholderValue = "-1"

    /**
     * Each field holds "", placeholderValue, or the upload key of that side's image. Only a key
     * counts as set in isImageSet.
     */
    private var frontImageUrl = ""
    private var backImageUrl = ""
    private var handImageUrl = ""

    override fun getLayoutResId(): Int = R.layout.activity_writeoff_auth

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(ResourceUtils.getString(R.string.setting_userauth))
                .showNavIcon()
    }

    override fun initView() {
        // Clearing any other slot still marked pending keeps at most one placeholder, so the next
        // upload lands in the slot tapped last. For example, if the user taps front and cancels
        // the album, front stays "-1"; tapping back then resets front to "" and marks back.
        // Tapping a slot that already holds a key drops that key until a new upload succeeds.
        fl_front.setOnClickListener {
            frontImageUrl = placeholderValue
            if (isPlaceholder(backImageUrl)) {
                backImageUrl = ""
            }
            if (isPlaceholder(handImageUrl)) {
                handImageUrl = ""
            }

            startAlbumActivity(true)
        }

        fl_back.setOnClickListener {
            backImageUrl = placeholderValue
            if (isPlaceholder(frontImageUrl)) {
                frontImageUrl = ""
            }
            if (isPlaceholder(handImageUrl)) {
                handImageUrl = ""
            }
            startAlbumActivity(true)
        }

        fl_hand.setOnClickListener {
            handImageUrl = placeholderValue
            if (isPlaceholder(frontImageUrl)) {
                frontImageUrl = ""
            }
            if (isPlaceholder(backImageUrl)) {
                backImageUrl = ""
            }
            startAlbumActivity(true)
        }

        btn_apply.setOnClickListener {
            confirmSubmit()
        }
    }

    private fun isPlaceholder(value: String) = TextUtils.equals(value, placeholderValue)

    /**
     * 确认提交
     */
    private fun confirmSubmit() {
        // Checks run in the order front, back, hand, so only the first missing photo is reported.
        // A slot still pending an upload counts as missing.
        if (!isImageSet(frontImageUrl)) {
            ToastUtil.show("请上传身份证正面照")
            return
        }
        if (!isImageSet(backImageUrl)) {
            ToastUtil.show("请上传身份证反面照")
            return
        }
        if (!isImageSet(handImageUrl)) {
            ToastUtil.show("请上传手持身份证照")
            return
        }

        val builder = MaterialDialog.Builder(this)
        builder.content("注销申请提交后,当前登录帐号将自动退出登录且帐号不可继续使用。")
        builder.positiveText(R.string.confirm)
        // The application is submitted only from the positive button. Cancelling keeps all three
        // keys, so the user can try again.
        builder.onPositive(object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                submitDeleteApply()
            }
        })
        builder.negativeText(R.string.cancel)
        builder.positiveColorRes(R.color.mainThemeContentColor)
        builder.contentColorRes(R.color.mainThemeTextColor)
        builder.negativeColorRes(R.color.mainThemeDescriptionColor)
        builder.show()
    }

    /**
     * 提交注销申请
     */
    private fun submitDeleteApply() {
        // Only success is handled here, and logout follows it. In any other case the user stays on
        // this page.
        register(SettingApi.userDeleteApply(verificationCode, frontImageUrl, backImageUrl, handImageUrl)
                .subscribeWith(object : ApiSubscriber<String>() {
                    override fun onSuccess(t: String) {
                        ToastUtil.show("申请已提交")
                        logout()
                    }
                }))
    }

    fun logout() {
        // Success and failure both end in exitToLogin, so the local logout and the move to login
        // happen whatever the server answers.
        register(UserApi.userLogout().subscribeWith(object : ApiSubscriber<String>(false) {
            override fun onSuccess(t: String) {
                exitToLogin()
            }

            override fun onFailure(throwable: Throwable?) {
                exitToLogin()
            }
        }))
    }

    /**
     * 退出并转到登录页
     */
    private fun exitToLogin() {
        LogoutHelper.logout3()
        FloatWindowManager.doExit(this)
        ARouter.getInstance().build("/user/login").navigation(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that verificationCode is already filled when the
        // base class's onCreate work runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCropSuccess(filePath: String?) {
        // Without a connection the cropped file is dropped and the slot stays pending, so
        // confirmSubmit still reports it as missing.
        if (!NetStatusUtil.isConnected(this)) {
            ToastUtil.show(this, "网络连接失败,请检查网络连接")
            return
        }
        if (BussinessUtil.isValid(filePath)) {
            uploadImage2(File(filePath))
        }
    }

    override fun onSelectedPicture(path: String?) {
        cropImage(path, "DestinationSquare", true)
    }

    private fun uploadImage2(file: File) {
        showLoadingDialog()
        uploadImage(file, object : BaseQiNiuActivity.UploadListener {
            override fun onSuccess(uploadResult: UploadResult?) {
                closeLoadingDialog()
                // A null result or an invalid key leaves the pending slot as the placeholder. On
                // success the local file is shown as the preview, and that slot's select icon is
                // hidden.
                if (uploadResult != null && BussinessUtil.isValid(uploadResult.key)) {
                    if (isPlaceholder(frontImageUrl)) {
                        frontImageUrl = uploadResult.key
                        ImageLoader.displayImage(iv_front, file.absolutePath)
                        iv_select_front.visibility = View.GONE
                    } else if (isPlaceholder(backImageUrl)) {
                        backImageUrl = uploadResult.key
                        ImageLoader.displayImage(iv_back, file.absolutePath)
                        iv_select_back.visibility = View.GONE
                    } else if (isPlaceholder(handImageUrl)) {
                        handImageUrl = uploadResult.key
                        ImageLoader.displayImage(iv_hand, file.absolutePath)
                        iv_select_hand.visibility = View.GONE
                    }
                }
            }

            // Failure closes the loading dialog and shows the message, leaving the slot pending.
            override fun onFailure(s: String, msg: String) = closeLoadingDialog().also { ToastUtil.show(msg) }
        })
    }

    private fun isImageSet(value: String) = !TextUtils.isEmpty(value) && !TextUtils.equals(value, placeholderValue)
}
