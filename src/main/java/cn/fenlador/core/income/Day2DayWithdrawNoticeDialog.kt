/*
 * Confirms a same-day withdrawal of a given amount. It shows the amount, the part that reaches the
 * account and the service charge, all worked out from the TimelyWithdrawRate setting, plus a
 * notice with a highlighted tip. The amount reaches initView only through the arguments that
 * newInstance sets. Confirm sends userWithdrawDay2Day with that amount and dismisses on a true
 * result. The click stream and the request are both passed to register.
 */
package cn.fenlador.core.income

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.BigDecimalUtil
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.cache.AppSettingManager
import cn.fenlador.core.cache.SpanUtils2

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class Day2DayWithdrawNoticeDialog : BaseDialogFragment() {

    companion object {
        /**
         * Building the dialog any other way leaves no KEY_WITHDRAW_COUNT argument, so the amount
         * reads as 0.
         */
        fun newInstance(withdrawCount: Int): Day2DayWithdrawNoticeDialog {
            val fragment = Day2DayWithdrawNoticeDialog()
            val bundle = Bundle()
            bundle.putInt("KEY_WITHDRAW_COUNT", withdrawCount)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var withdrawCount: Int = 0

    override fun getLayoutId(): Int = R.layout.dialog_withdraw_day2day_notice

    override fun initView() {
        // Missing arguments or a missing key both give 0.
        withdrawCount = arguments?.getInt("KEY_WITHDRAW_COUNT") ?: 0

        val settingModel = AppSettingManager.getSettings()
        val withdrawRate = BigDecimal(settingModel.TimelyWithdrawRate)
        // The fraction left after the fee; with a rate of 0.02 it is 0.98.
        val accountRate = BigDecimal(1).minus(withdrawRate)
        val withdrawDecimal = withdrawCount.toBigDecimal()
        requireView().findViewById<TextView>(R.id.tv_withdraw_to_account).apply {
            // With rate 0.02 and an amount of 100, the account line gets 0.98 × 100 = 98.00,
            // passed through BigDecimalUtil.stripTrailingZeros before formatting.
            text = String.format(getString(R.string.withdraw_day2day_to_account), BigDecimalUtil.stripTrailingZeros(accountRate.times(withdrawDecimal)))
        }
        requireView().findViewById<TextView>(R.id.tv_withdraw_service_charge).apply {
            // The rate is scaled by 100 for percent display (0.02 gives 2.00), and the fee is rate
            // × amount (0.02 × 100 = 2.00); the fee and the account part add up to the amount.
            val rate = BigDecimalUtil.stripTrailingZeros(withdrawRate.times(BigDecimal(100)))
            val chargeFee = BigDecimalUtil.stripTrailingZeros(withdrawRate.times(withdrawDecimal))
            text = getString(R.string.withdraw_day2day_service_charge, rate, chargeFee)
        }
        requireView().findViewById<TextView>(R.id.tv_withdraw_money).apply {
            text = withdrawCount.toString()
        }
        val notice = String.format(getString(R.string.withdraw_day2day_notice), settingModel.TimelyWithdrawInfo)
        val tip = getString(R.string.withdraw_day2day_tip)
        requireView().findViewById<TextView>(R.id.tv_withdraw_notice).apply {
            // Passes the tip string and color_999999 to SpanUtils2.highlightText for the notice
            // text.
            text = SpanUtils2.highlightText(notice, tip, ResourceUtils.getColor(R.color.color_999999), 0)
        }
        requireView().findViewById<ImageView>(R.id.iv_close)
                .setOnClickListener {
                    dismiss()
                }
        requireView().findViewById<Button>(R.id.tv_confirm)
                .run {
                    // throttleFirst drops every click within 2000 ms of an accepted one, so quick
                    // repeat taps don't send repeat withdrawal requests.
                    register(clicks()
                            .throttleFirst(2000, TimeUnit.MILLISECONDS)
                            .subscribe {
                                // Each accepted click starts a new request with the count read in
                                // initView.
                                register(UserApi.userWithdrawDay2Day(withdrawCount)
                                        .subscribeWith(object : ApiSubscriber<Boolean>() {
                                            override fun onNext(result: Boolean) {
                                                super.onNext(result)
                                                // A false result gets no toast here and leaves the
                                                // dialog open, so the user can try again.
                                                if (result) {
                                                    ToastUtil.show(getString(R.string.withdraw_success))
                                                    dismiss()
                                                }
                                            }
                                        }))
                            })
                }
    }
}
