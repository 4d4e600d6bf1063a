/*
 * Drives the profile-completion screen shown after login, where the user sets an avatar, nickname,
 * birthday, gender and invite code and then submits them through CompleteUserInfoViewModel.
 * initView wires each view to a view-model setter and observes three LiveData streams: one enables
 * the commit button, one closes the loading dialog and navigates on success, and one re-applies
 * the stored avatar. Avatar selection runs through onActivityResult in two steps: a request-3000
 * image path goes to CropImageActivity, and the request-3002 UCrop output is passed to setAvatar.
 * The birthday lives in selectedDate and is pushed to the view model by updateBirthday, both at
 * startup and after each accepted picker choice.
 */
package cn.fenlador.core.login

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindDrawable
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.AppUtil
import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.utils.NameLengthFilter
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.StringUtil
import cn.fenlador.baselib.utils.DateUtil
import cn.fenlador.baselib.widget.ItemLayout
import cn.fenlador.baselib.widget.SoftKeyboardSizeWatchConstraintLayout
import cn.fenlador.baselib.widget.SoftKeyboardSizeWatchLayout
import cn.fenlador.chatroom.helper.ToastUtils
import cn.fenlador.chatroom.widget.ForegroundImageView
import cn.fenlador.core.R
import cn.fenlador.core.R2
import cn.fenlador.core.cache.PhotoUtils
import cn.fenlador.core.entity.wechat.WeChatUserInfo
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.android.material.textfield.TextInputEditText
import com.fenlador.album.crop.CropImageActivity
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.activity_complete_user_info.*
import java.util.Calendar

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/user/completeuserinfo")
class CompleteUserInfoActivity : BaseActivity(), SoftKeyboardSizeWatchLayout.OnResizeListener {

    /**
     * Injected by ButterKnife and set as the avatar frame; setAvatar replaces it with a
     * transparent drawable once a real image is shown.
     */
    @BindDrawable(R2.drawable.bg_gender_select)
    lateinit var headForeground: Drawable

    private lateinit var viewModel: CompleteUserInfoViewModel
    /**
     * Defaults to 1998-01-01, and updateBirthday at the end of initView sends it to the view
     * model, so a birthday is set even if the picker is never opened. The picker mutates this same
     * Calendar in place.
     */
    private var selectedDate: Calendar = DateUtil.getCalendarWithString("1998-01-01")
    /**
     * Kept as a field because the custom layout's button listeners are created before build();
     * they read this field when clicked.
     */
    private var timePickerView: TimePickerView? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_complete_user_info
    }

    override fun initView() {
        viewModel = ViewModelProvider(this).get(CompleteUserInfoViewModel::class.java)

        val rootLayout: SoftKeyboardSizeWatchConstraintLayout = findViewById(R.id.cl_root)
        // Removed again in onDestroy so the layout does not keep calling this activity.
        rootLayout.addOnResizeListener(this)

        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        if (AppUtil.isLeShiChannel()) {
            val edtInviteCode: TextInputEditText = findViewById(R.id.edt_invite_code)
            edtInviteCode.visibility = View.GONE
        }

        // 1.head
        val ivHead: ForegroundImageView = findViewById(R.id.iv_head)
        ivHead.foreground = headForeground
        ivHead.setOnClickListener { PhotoUtils.openAlbum(this@CompleteUserInfoActivity, true) }

        // 2.nick name
        val edtNickName: TextInputEditText = findViewById(R.id.edt_nick_name)
        edtNickName.filters = arrayOf<InputFilter>(NameLengthFilter(20))
        findViewById<TextInputEditText>(R.id.edt_nick_name).clearFocus()
        edtNickName.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Trims spaces and control characters, so "  Tom " becomes "Tom". The name is
                // verified only when focus leaves the field, and only if BussinessUtil accepts it.
                val content = edtNickName.text.toString().trim { it <= ' ' }
                if (BussinessUtil.isValid(content)) viewModel.verifyNickname(content)
            }
        }

        // 3. birthday
        findViewById<ItemLayout>(R.id.item_birthday).setOnClickListener { showBirthdayPicker() }

        // 4. gender
        findViewById<ItemLayout>(R.id.item_gender).setOnClickListener { showGenderDialog() }

        // 5. commit
        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            // The dialog is closed only by the register-result observer below.
            showLoadingDialog()
            // The invite code is read at click time and set just before submit(), so later edits
            // to the field are included.
            viewModel.setInviteCode(edt_invite_code.text?.trim().toString())
            viewModel.submit()
        }

        // The button's enabled state comes only from the view model.
        viewModel.getCanSubmit().observe(this, Observer { ok -> btn_commit.isEnabled = ok })
        // On true the main entry screen opens and this one finishes. On false the dialog closes
        // and the user stays here to retry.
        viewModel.getRegisterResult().observe(this, Observer {
            closeLoadingDialog()
            if (it) {
                ARouter.getInstance().build("/main/entry").navigation(this@CompleteUserInfoActivity)
                finish()
            }
        })
        // The emitted value is ignored. setAvatar re-reads the path held by the view model and
        // returns early if that path is empty.
        viewModel.getDiamondResult().observe(this, Observer {
            setAvatar(viewModel.getAvatarPath())
        })

        // set default info
        if (WeChatUserInfoHolder.getInstance().userInfo != null) {
            fillWeChatInfo(WeChatUserInfoHolder.getInstance().userInfo!!)
        } else {
            showGenderDialog()
        }
        updateBirthday()
        viewModel.fetchPhotoUploadToken()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped for both request codes.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == 3000) {
            val path = data?.getStringExtra("imagepath")
            if (!path.isNullOrEmpty()) CropImageActivity.start(this@CompleteUserInfoActivity, path)
        } else if (requestCode == 3002 && data != null) {
            val uri = UCrop.getOutput(data)
            // Only file-scheme URIs are used, because setAvatar takes a filesystem path.
            if (uri != null && TextUtils.equals(uri.scheme, "file")) {
                setAvatar(uri.path)
            }
        }
    }

    private fun showGenderDialog() {
        SelectGenderDialog().setListener(object : SelectGenderDialog.GenderSelectListener {
            override fun onGenderSelected(isFemale: Boolean) {
                // The view model stores gender as "0" for female and "1" for male. setGenderText
                // gets the same value as an Int, so female gives 0 and shows the girl text.
                val gender = if (isFemale) "0" else "1"
                viewModel.setGender(gender)
                // The placeholder drawable is set only while no avatar exists, so a chosen photo
                // is never overwritten.
                if (!viewModel.hasAvatar()) {
                    if (isFemale) findViewById<ForegroundImageView>(R.id.iv_head).setImageResource(R.drawable.ic_select_girl)
                    else findViewById<ForegroundImageView>(R.id.iv_head).setImageResource(R.drawable.ic_select_boy)
                }
                setGenderText(NumberConvertUtils.toInt(gender))
            }
        }).show(supportFragmentManager)
    }

    override fun onSoftPop(keyboardHeight: Int) {
    }

    /**
     * Clearing focus when the keyboard closes fires the nickname focus listener, which runs
     * verification.
     */
    override fun onSoftClose() {
        edt_nick_name.clearFocus()
    }

    override fun onDestroy() {
        // The lookup is nullable so teardown still proceeds if the view is not found.
        val rootLayout: SoftKeyboardSizeWatchConstraintLayout? = findViewById(R.id.cl_root)
        rootLayout?.removeOnResizeListener(this)
        super.onDestroy()
    }

    private fun updateBirthday() {
        val birthday = DateUtil.fomatforCalendar(selectedDate, "yyyy-MM-dd")
        if (BussinessUtil.isValid(birthday)) {
            viewModel.setBirthday(birthday)
            // MONTH is zero-based. For the default 1998-01-01 this passes 0 and 1, and the item
            // shows "1998-01-01, " followed by the constellation.
            val constellation = DateUtil.getConstellation(selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE))
            findViewById<ItemLayout>(R.id.item_birthday).setStartText(StringUtil.appendWithStrings(birthday, ", ", constellation))
        }
    }

    private fun showBirthdayPicker() {
        val pickerView = com.bigkoo.pickerview.builder.TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            // Dates giving an age under 18 show a toast and leave selectedDate unchanged. The
            // confirm button still dismisses the picker afterwards.
            if (DateUtil.getAge(calendar) < 18) {
                ToastUtils.showToast("年龄不能小于18岁")
                return@OnTimeSelectListener
            }
            selectedDate.time = date
            updateBirthday()
        })
        // The picker opens at the current selection.
        pickerView.setDate(selectedDate)
        pickerView.setLayoutRes(R.layout.dialog_select_birthday, com.bigkoo.pickerview.listener.CustomListener { v ->
            v?.findViewById<Button?>(R.id.btn_cancel)?.setOnClickListener { timePickerView?.dismiss() }
            v?.findViewById<Button?>(R.id.btn_confirm)?.setOnClickListener {
                // returnData fires the OnTimeSelectListener above before the dialog is dismissed.
                timePickerView?.returnData()
                timePickerView?.dismiss()
            }
        })
        // Sets the year, month, day, hour, minute and second labels for the wheels.
        pickerView.setLabel("年", "月", "日", "时", "分", "秒")
        pickerView.setItemVisibleCount(5)
        pickerView.setLineSpacingMultiplier(2f)
        pickerView.isDialog(true)
        pickerView.isCenterLabel(true)
        timePickerView = pickerView.build()
        timePickerView?.getDialog()?.let {
            // Makes the dialog container full width and anchored to the bottom edge.
            val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            timePickerView?.getDialogContainerLayout()?.layoutParams = params
            // The window slides in from the bottom and lightly dims the screen behind it.
            it.window?.apply {
                setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)
                setGravity(Gravity.BOTTOM)
                setDimAmount(0.3f)
            }
        }
        timePickerView?.show()
    }

    private fun fillWeChatInfo(info: WeChatUserInfo) {
        findViewById<TextInputEditText>(R.id.edt_nick_name).setText(info.nickname)
        // WeChat's sex value is used unchanged: 1 shows the boy text and any other value shows the
        // girl text.
        setGenderText(info.sex)
        viewModel.verifyNickname(info.nickname)
        viewModel.setGender(info.sex.toString())
        // The view model fetches the remote head image itself, so no local path is set here.
        viewModel.loadAvatarFromUrl(info.headimgurl)
    }

    private fun setAvatar(imagePath: String?) {
        // Null or empty paths are ignored, leaving the current avatar in place.
        if (imagePath.isNullOrEmpty()) return
        viewModel.setAvatarPath(imagePath)
        ImageLoader.displayCircleImage(findViewById<ForegroundImageView>(R.id.iv_head), "file://" + imagePath)
        findViewById<ForegroundImageView>(R.id.iv_head).foreground = ResourceUtils.getDrawable(R.color.transparent)
    }

    private fun setGenderText(gender: Int) {
        // Only 1 maps to the boy label, and every other value falls through to the girl label.
        if (gender == 1) {
            findViewById<ItemLayout>(R.id.item_gender).setStartText(ResourceUtils.getString(R.string.i_am_boy))
        } else {
            findViewById<ItemLayout>(R.id.item_gender).setStartText(ResourceUtils.getString(R.string.i_am_girl))
        }
    }
}
