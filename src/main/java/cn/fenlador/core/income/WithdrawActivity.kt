/*
 * Screen for withdrawing a revenue balance to a bank card, through either a normal or a day-to-day
 * withdrawal. On start it shows withdrawal status from AppSettingManager at once, then requests
 * the account balance, the bank card and the app settings; if the settings request fails, the
 * screen closes. The cash amount stored by updateRevenueInfo is the upper bound for both
 * withdrawal paths in checkWithdrawAmount, so every attempt is refused until the balance has
 * loaded. A bank card can be bound only after a phone number is bound, and onActivityResult chains
 * phone binding into bank setup. Account-sync events from the event bus refresh the balance.
 */
package cn.fenlador.core.income

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean
import cn.fenlador.baselib.eventbus.entity.SyncUserAccountEvent
import cn.fenlador.baselib.manager.DiamondAccountManager
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.DateUtil
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.StringUtil
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.setting.SettingApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.cache.AppSettingManager
import cn.fenlador.core.entity.setting.AppSettingsModel
import cn.fenlador.core.entity.user.UserBankModel
import cn.fenlador.core.setting.account.ChangePhoneBindActivity
import cn.fenlador.core.user.activity.WithdrawCashSettingActivity
import cn.fenlador.core.webpage.WebViewActivity
import cn.fenlador.res.ApiConstants.StaticWeb
import com.afollestad.materialdialogs.MaterialDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithdrawActivity : BaseActivity() {

    /**
     * Set only by updateRevenueInfo. It stays null until an account balance arrives, and
     * checkWithdrawAmount treats null as a failed load.
     */
    private var revenueCashAmount: Double? = null
    /**
     * The closed flags are refreshed by refreshWithdrawStatus. Each click handler checks its flag
     * first, so a closed path shows its dialog before any input is read.
     */
    private var mNormalWithdrawIsClosed = false
    /**
     * True when today's weekday is in the configured withdrawal days; recomputed on every
     * refreshWithdrawStatus.
     */
    private var charmWithdrawToday: Boolean = false
    private var mDay2dayWithDrawIsClosed = false
    private var day2dayWithdrawToday: Boolean = false

    /**
     * Registers this screen on the event bus so onSyncUserAccountEvent receives account-sync
     * events.
     */
    override fun needEventBus(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_withdraw
    }

    companion object {
        /**
         * Started for a result, so the caller's onActivityResult receives requestCode when this
         * screen finishes.
         */
        fun start(context: Activity, requestCode: Int) {
            val intent = Intent(context, WithdrawActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun initData() {
        super.initData()
        // Fills the status labels right away from what AppSettingManager already holds;
        // fetchAppSetting runs it again after the settings request succeeds.
        refreshWithdrawStatus()
        fetchUserAccount()
        fetchBankInfo()
        fetchAppSetting()
    }

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this).centerTitle("晶石提现").showNavIcon()
    }

    override fun initView() {
        super.initView()
        // Bank-card setup needs a bound phone. Without one, the dialog opens phone binding under
        // request 504, and an OK result for 504 opens bank setup in onActivityResult.
        findViewById<LinearLayout>(R.id.ll_bank_information).setOnClickListener {
            if(LoginUserManager.getInstance().hasBindMobile()) {
                WithdrawCashSettingActivity.startForResult(this, 50101)
            } else {
                MaterialDialog.Builder(this)
                        .content("请先绑定手机号再绑定银行卡")
                        .positiveText("去绑定")
                        .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                            ChangePhoneBindActivity.startActivityForResult(this, 504)
                        })
                        .negativeText(R.string.cancel)
                        .positiveColorRes(R.color.mainThemeContentColor)
                        .contentColorRes(R.color.mainThemeTextColor)
                        .negativeColorRes(R.color.mainThemeDescriptionColor)
                        .show()
            }
        }

        findViewById<TextView>(R.id.tv_revenue_help).setOnClickListener { _ ->
            WebViewActivity.startWebViewActivity(this, StaticWeb.Charm_Help.url, true)
        }

        // Normal path order: closed check, empty-input check, amount rules, then a direct
        // withdrawCharm request with no confirmation step.
        findViewById<LinearLayout>(R.id.ll_withdraw_normal).setOnClickListener {
            if (mNormalWithdrawIsClosed) {
                showDialog(getString(R.string.withdraw_closed))
                return@setOnClickListener
            }


            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_withdraw_count).text)) {
                ToastUtil.show("请输入提现金额")
                return@setOnClickListener
            }

            // The amount is parsed as an Int, so the amount rules work on whole numbers only.
            val amount = findViewById<EditText>(R.id.et_withdraw_count).text.toString().toInt()
            if (!checkWithdrawAmount(amount)) return@setOnClickListener

            withdrawCharm(amount)
        }

        // The day-to-day path adds a time-window check after the empty-input check and before the
        // amount rules. It then hands the amount to Day2DayWithdrawNoticeDialog instead of
        // submitting directly.
        findViewById<LinearLayout>(R.id.ll_withdraw_daytoday).setOnClickListener {
            if (mDay2dayWithDrawIsClosed) {
                showDialog(getString(R.string.withdraw_day2day_closed))
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_withdraw_count).text)) {
                ToastUtil.show("请输入提现金额")
                return@setOnClickListener
            }

            val amount = findViewById<EditText>(R.id.et_withdraw_count).text.toString().toInt()

            if (!AppSettingManager.isInDay2DayWithdrawTime()) {
                showDialog("当前时间不在提现时间内")
                return@setOnClickListener
            }

            if (!checkWithdrawAmount(amount)) return@setOnClickListener

            Day2DayWithdrawNoticeDialog.newInstance(amount).show(supportFragmentManager)
        }
    }

    /**
     * Scans the configured weekday list for the value returned by DateUtil.getTodayInWeek. An
     * empty list gives false.
     */
    private fun isDay2DayWithdrawToday(): Boolean {
        val todayList = AppSettingManager.getDay2DayWithdrawTime()
        val today = DateUtil.getTodayInWeek()
        todayList.forEach { if (it == today) return true }
        return false
    }

    /**
     * Same scan as isDay2DayWithdrawToday, but over the charm withdrawal weekdays.
     */
    private fun isCharmWithdrawToday(): Boolean {
        val todayList = AppSettingManager.getCharmWithdrawTime()
        val today = DateUtil.getTodayInWeek()
        todayList.forEach { if (it == today) return true }
        return false
    }

    private fun fetchAppSetting() {
        // The response model itself is ignored. On success the labels are rebuilt from
        // AppSettingManager; on failure the screen shows a toast and leaves.
        register(SettingApi.getAppSetting()
                .subscribeWith(object : ApiSubscriber<AppSettingsModel>() {
                    override fun onNext(appSettingsModel: AppSettingsModel) {
                        refreshWithdrawStatus()
                    }

                    override fun onFailure(e: Throwable?) {
                        showLoadError()
                    }
                }))
    }

    private fun showLoadError() {
        ToastUtil.show("数据获取失败,请重试")
        // Leaves the screen through onBackPressed after the error toast.
        onBackPressed()
    }

    /**
     * Reads all values from AppSettingManager. The prompt title is replaced only when the prompt
     * is non-empty; otherwise the layout's own text stays.
     */
    private fun refreshWithdrawStatus() {
        val appPromptStr = AppSettingManager.getWithdrawPrompt()
        if (!TextUtils.isEmpty(appPromptStr)) findViewById<TextView>(R.id.exportCashTextTitle).text = appPromptStr

        mNormalWithdrawIsClosed = AppSettingManager.isNormalWithdrawClosed()
        charmWithdrawToday = isCharmWithdrawToday()
        // A closed path shows its closed text; otherwise the label shows the configured time
        // description.
        if (mNormalWithdrawIsClosed) {
            findViewById<TextView>(R.id.tv_normal_time).text = getString(R.string.withdraw_closed)
        } else if (charmWithdrawToday) {
            findViewById<TextView>(R.id.tv_normal_time).text = AppSettingManager.getNormalWithdrawTimeDesc()
        } else {
            findViewById<TextView>(R.id.tv_normal_time).text = AppSettingManager.getNormalWithdrawTimeDesc()
        }

        mDay2dayWithDrawIsClosed = AppSettingManager.isDay2DayWithdrawClosed()
        day2dayWithdrawToday = isDay2DayWithdrawToday()
        if (mDay2dayWithDrawIsClosed) {
            findViewById<TextView>(R.id.tv_daytoday_time).text = getString(R.string.withdraw_day2day_closed)
        } else if (day2dayWithdrawToday) {
            findViewById<TextView>(R.id.tv_daytoday_time).text = AppSettingManager.getDay2DayWithdrawTimeDesc()
        } else {
            findViewById<TextView>(R.id.tv_daytoday_time).text = AppSettingManager.getDay2DayWithdrawTimeDesc()
        }
    }

    /**
     * On success the balance is shown and then saved in DiamondAccountManager, which is the copy
     * onSyncUserAccountEvent reads later.
     */
    private fun fetchUserAccount() {
        register(UserApi.getUserAccount()
                .subscribeWith(object : ApiSubscriber<DiamondBalanceBean>() {
                    override fun onNext(diamondBalanceBean: DiamondBalanceBean) {
                        super.onNext(diamondBalanceBean)
                        updateRevenueInfo(diamondBalanceBean)
                        DiamondAccountManager.getInstance().saveDiamondAccount(diamondBalanceBean)
                    }
                }))
    }

    private fun fetchBankInfo() {
        register(UserApi.getUserBankInfo()
                .subscribeWith(object : ApiSubscriber<UserBankModel>() {
                    override fun onNext(userBankModel: UserBankModel) {
                        updateBankInfo(userBankModel.BankCardNo)
                    }
                }))
    }

    /**
     * Runs on the main thread because it updates views. It acts only on a non-null event whose
     * sync succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncUserAccountEvent(event: SyncUserAccountEvent?) {
        if (event != null && event.isSyncSuccess) {
            updateRevenueInfo(DiamondAccountManager.getInstance().diamondAccount)
        }
    }

    /**
     * Stores the cash amount as a Double, shows the revenue balance through toLong, and mirrors
     * the cash amount in its own label.
     */
    fun updateRevenueInfo(diamondBalanceBean: DiamondBalanceBean) {
        revenueCashAmount = diamondBalanceBean.RevenueCashAmount.toDouble()
        findViewById<TextView>(R.id.tv_revenue_count).text = diamondBalanceBean.RevenueBalance.toLong().toString()
        findViewById<TextView>(R.id.tv_withdraw_money).text = revenueCashAmount.toString()

        // Any typed amount is cleared in both cases. The cash amount becomes the input hint only
        // when it is nonzero; at zero, the layout's hint stays.
        if (revenueCashAmount!! - 0 == 0.0) {
            findViewById<EditText>(R.id.et_withdraw_count).setText("")
        } else {
            findViewById<EditText>(R.id.et_withdraw_count).setText("")
            findViewById<EditText>(R.id.et_withdraw_count).hint = revenueCashAmount.toString()
        }
    }

    /**
     * Rules run in order: no more than the loaded cash amount, at least 100, and a multiple of 10.
     * Example with a cash amount of 250.0: 260 fails the maximum, 90 fails the minimum, 255 fails
     * because 255 % 10 = 5, and 250 passes.
     */
    private fun checkWithdrawAmount(amount: Int): Boolean {
        val maxAmount = revenueCashAmount
        if (maxAmount == null) {
            ToastUtil.show("数据获取失败,请重试")
            return false
        }
        if (amount > maxAmount) {
            showDialog("提现金额不能超过最大值")
            return false
        } else if (amount < 100f) {
            showDialog("输入金额小于100元")
            return false
        } else if (amount % 10 != 0) {
            showDialog("您输入的金额不是10的倍数,请重新输入")
            return false
        }
        return true
    }

    /**
     * 提现魅力
     */
    private fun withdrawCharm(amount: Int) {
        // Sends the amount; the response is cast to Boolean, and the success toast appears only
        // when it is true.
        register(UserApi.userCharmWithdraw(amount)
                .subscribeWith(object : ApiSubscriber<Any>() {
                    override fun onNext(baseBean: Any?) {
                        val isSuccessed = baseBean as Boolean
                        super.onNext(isSuccessed)
                        if (isSuccessed) ToastUtil.show(getString(R.string.withdraw_success))
                    }
                }))
    }

    private fun updateBankInfo(bankNo: String?) {
        // With a valid number, the card text includes it, the arrow changes and the description is
        // hidden. Otherwise the text gets an empty number, the other arrow is shown and the
        // description becomes visible.
        if (StringUtil.isValid(bankNo)) {
            findViewById<TextView>(R.id.tv_bank_card_number).text = ResourceUtils.getString(R.string.bank_card, bankNo)
            findViewById<ImageView>(R.id.iv_bank_arrow).setImageResource(R.drawable.icon_lighnt_right_arrow)
            findViewById<TextView>(R.id.tv_bank_desc).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_bank_card_number).text = ResourceUtils.getString(R.string.bank_card, "")
            findViewById<ImageView>(R.id.iv_bank_arrow).setImageResource(R.drawable.icon_withdraw_bluearrow)
            findViewById<TextView>(R.id.tv_bank_desc).visibility = View.VISIBLE
        }
    }

    /**
     * Single-button dialog used for every closed-path, time-window and amount-rule message.
     */
    private fun showDialog(title: String) {
        MaterialDialog.Builder(this)
                .content(title)
                .positiveText("确定")
                .positiveColorRes(R.color.mainThemeContentColor)
                .show()
    }

    /**
     * Only RESULT_OK results are handled. Request 504 (phone bound) opens bank setup under 50101,
     * and the 50101 result carries the card number under "Withdraw_Bind_BankNo" for
     * updateBankInfo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    504 -> WithdrawCashSettingActivity.startForResult(this, 50101)
                    50101 -> {
                        val bankCardNo = data?.getStringExtra("Withdraw_Bind_BankNo")
                        updateBankInfo(bankCardNo)
                    }
                }
            }
        }
    }
}
