package cn.fenlador.core.income

import android.content.Context
import android.content.Intent
import android.widget.TextView
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.R
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.user.activity.IncomeDetailActivity

/**
 * "My earnings" (from the mine page): the charm balance, and the ways to use it: exchange it for
 * diamonds, withdraw it as cash, or look at the income detail. The balance is loaded each time
 * the screen comes back, so it shows what an exchange or withdrawal left.
 */
class IncomeActivity : BaseActivity() {

    companion object {
        private const val REQUEST_WITHDRAW = 1

        fun start(context: Context) {
            context.startActivity(Intent(context, IncomeActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_income

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this).centerTitle("我的收益").showNavIcon()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvExchangeBtn).setOnClickListener {
            ExchangeCharmActivity.start(this)
        }
        findViewById<TextView>(R.id.tvDrawCash).setOnClickListener {
            WithdrawActivity.start(this, REQUEST_WITHDRAW)
        }
        findViewById<TextView>(R.id.tv_income_detail).setOnClickListener {
            IncomeDetailActivity.start(this)
        }
    }

    override fun onResume() {
        super.onResume()
        loadBalance()
    }

    private fun loadBalance() {
        register(UserApi.getUserAccount()
                .subscribeWith(object : ApiSubscriber<DiamondBalanceBean>() {
                    override fun onNext(balance: DiamondBalanceBean) {
                        super.onNext(balance)
                        findViewById<TextView>(R.id.tvCharm).text = balance.RevenueBalance ?: "0"
                    }
                }))
    }
}
