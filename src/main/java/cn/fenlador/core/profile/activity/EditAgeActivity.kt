/*
 * Lets the user pick a birth date, shows the resulting age and constellation, and saves the date
 * through EditInfoPresenterImpl. parseIntent turns the incoming "birthday" extra into
 * selectedDate. The picker, the display refresh and the toolbar save all read or update
 * selectedDate. A confirmed picker choice aged 18 or over is copied into it, and the save button
 * formats it as yyyy-MM-dd and sends it to the presenter. updateUserInoSuccess then returns that
 * string to the caller as the activity result and finishes.
 */
package cn.fenlador.core.profile.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.data.entity.user.Hobby
import cn.fenlador.baselib.utils.DateUtil
import cn.fenlador.chatroom.helper.ToastUtils
import cn.fenlador.core.R
import cn.fenlador.core.profile.contract.EditInfoView
import cn.fenlador.core.profile.presenter.EditInfoPresenterImpl
import com.bigkoo.pickerview.R.style
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import kotlinx.android.synthetic.main.activity_edit_age.*
import java.util.Calendar

class EditAgeActivity : BaseActivity(), EditInfoView {

    companion object;

    /**
     * Lateinit and assigned only in parseIntent, so parseIntent must run before the toolbar save,
     * initView or the picker reads it.
     */
    private lateinit var selectedDate: Calendar
    /**
     * Holds the incoming extra until a save, then the formatted string that is sent to the
     * presenter and returned as the result.
     */
    private var birthday: String? = null
    private var presenter: EditInfoPresenterImpl? = null
    private var pickerView: TimePickerView? = null

    override fun getLayoutResId(): Int = R.layout.activity_edit_age

    override fun initToolbar() {
        ToolbarWrapper
                .wrapper(this)
                .centerTitle(getString(R.string.birth_date))
                .rightText(getString(R.string.save)) {
                    // Overwrites the incoming value, so the result extra later carries the string
                    // that was actually saved; an empty format result skips the save.
                    birthday = DateUtil.fomatforCalendar(selectedDate,"yyyy-MM-dd")
                    if (!TextUtils.isEmpty(birthday)) {
                        // 保存生日信息
                        saveBirthday(birthday!!)
                    }
                }
                .showNavIcon()
    }

    override fun initData() {}

    override fun initView() {
        // Refreshes the age and constellation rows only when a birthday came in; otherwise they
        // keep their layout text until a date is picked.
        if (!TextUtils.isEmpty(birthday)) {
            refreshAgeDisplay()
        }
        viewAge.setOnClickListener {
            // 选择生日
            showBirthdayPicker()
        }

        viewXingZuo.setOnClickListener {
            // 选择生日
            showBirthdayPicker()
        }
    }

    /**
     * 刷新年龄和星座显示
     */
    private fun refreshAgeDisplay() {
        val age: Int = DateUtil.getAge(selectedDate)
        viewAge.setEndText(age.toString())
        // Calendar.MONTH is zero-based, so a March date reaches getConstellation as 2 together
        // with the day of month.
        val constellation = DateUtil.getConstellation(selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DATE))
        viewXingZuo.setEndText(constellation)
    }

    override fun parseIntent(intent: Intent?) {
        birthday = intent?.getStringExtra("birthday")
        selectedDate = DateUtil.getCalendarWithString(birthday)
    }

    override fun getContext(): Context {
        return this
    }

    override fun getV4FragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun loadHobbies(model: List<Hobby>) {
    }

    override fun initPresenter() {
        presenter = EditInfoPresenterImpl(this)
    }

    override fun setPresenter(presenter: Any) {
    }

    /**
     * Called after a successful update; returns the saved birthday under the same "birthday" key
     * with RESULT_OK and closes the screen.
     */
    override fun updateUserInoSuccess() {
        if (!TextUtils.isEmpty(birthday)) {
            val intent = Intent()
            intent.putExtra("birthday", birthday)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun saveBirthday(birthday: String) {
        presenter?.updateUserInfo("EditInfoType_Birthday", birthday)
    }

    private fun showBirthdayPicker() {
        // Rejects dates that give an age under 18: the toast shows and selectedDate stays
        // unchanged, so saving keeps the previous value. A date that gives age 18 is copied into
        // selectedDate and shown at once.
        val builder: TimePickerBuilder = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            val selectCalendar = Calendar.getInstance()
            selectCalendar.time = date
            val age = DateUtil.getAge(selectCalendar)
            if (age < 18) {
                ToastUtils.showToast("年龄不能小于18岁")
                return@OnTimeSelectListener
            }
            selectedDate.time = date
            refreshAgeDisplay()
        })

        builder.setDate(selectedDate)
                .setLayoutRes(R.layout.dialog_select_birthday, CustomListener {
                    val btn_cancel = it?.findViewById<Button>(R.id.btn_cancel)
                    btn_cancel?.setOnClickListener { pickerView?.dismiss() }
                    val btn_confirm = it?.findViewById<Button>(R.id.btn_confirm)
                    btn_confirm?.setOnClickListener {
                        // returnData fires the OnTimeSelectListener above with the wheels' current
                        // date, and only then is the dialog dismissed.
                        pickerView?.returnData()
                        pickerView?.dismiss()
                    }
                })
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true)
                .isCenterLabel(true)

        // A new picker starting at selectedDate is built on every tap and replaces the previous
        // reference.
        pickerView = builder.build()
        val mDialog = pickerView?.dialog
        if (mDialog != null) {
            // Stretches the picker container to full width at the bottom of the dialog; the window
            // slides in from the bottom with a 0.3 dim behind it.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            val dialogView: ViewGroup? = pickerView?.dialogContainerLayout
            dialogView?.layoutParams = layoutParams

            val dialogWindow = mDialog.window
            dialogWindow?.setWindowAnimations(style.picker_view_slide_anim)
            dialogWindow?.setGravity(Gravity.BOTTOM)
            dialogWindow?.setDimAmount(0.3f)
        }
        pickerView?.show()
    }

}
