/*
 * Lets the user exchange charm, the RevenueBalance, for diamonds by picking a product from a grid.
 * initData starts two separate requests: the account balance, kept in diamondBalance and shown in
 * tv_charm_value, and the product list, which fills the adapter. selectedPosition indexes the
 * adapter and starts at 0, so the first product is checked once the list arrives. The exchange
 * button checks the stored balance against the product's Revenue before calling
 * revenueExchangeDiamond, and on success it lowers the balance locally. If either load fails, a
 * toast shows and the screen closes.
 */
package cn.fenlador.core.income

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.RxSchedulers
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.entity.user.ProductConfigModel
import cn.fenlador.core.user.activity.IncomeDetailActivity
import cn.fenlador.core.user.adapter.JingshiExchangeAdapter
import cn.fenlador.core.view.NoScrollGridView

class ExchangeCharmActivity : BaseActivity() {

    /**
     * Created in initView; the list callback and the button handler both use it, so it must be set
     * before they run.
     */
    private lateinit var charmExcAdapter: JingshiExchangeAdapter
    /**
     * Null until the balance loads; getCharmValue then counts it as 0 and updateCharmValue shows
     * "0".
     */
    private var diamondBalance: DiamondBalanceBean? = null

    private var selectedPosition = 0

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ExchangeCharmActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_income_exchange

    override fun initView() {
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_income_detail).setOnClickListener {
            IncomeDetailActivity.start(this)
        }

        charmExcAdapter = JingshiExchangeAdapter(this)
        findViewById<NoScrollGridView>(R.id.gvExchangeType).adapter = charmExcAdapter
        // Unchecks the old item, checks the tapped one and redraws. With 0 selected, tapping 2
        // unchecks item 0, checks item 2 and stores 2. Tapping the selected item sets it false and
        // then true, so it stays checked.
        findViewById<NoScrollGridView>(R.id.gvExchangeType).setOnItemClickListener { parent, view, position, id ->
            val model = parent.getItemAtPosition(position) as ProductConfigModel
            val oldModel = parent.getItemAtPosition(selectedPosition) as ProductConfigModel
            oldModel.isChecked = false
            model.isChecked = true
            charmExcAdapter.notifyDataSetChanged()
            // Updated last, because the old item above is looked up by the previous index.
            selectedPosition = position
        }
        findViewById<Button>(R.id.tvExchangeBtn).setOnClickListener {
            // Does nothing while the list is empty or not yet loaded.
            getSelectedProduct()?.let {
                val charmValue = getCharmValue()
                // Compared as Long: balance 500 and Revenue 300 go ahead; Revenue 600 shows the
                // toast. Before the balance loads it counts as 0.
                if (charmValue >= it.Revenue.toLong()) {
                    exchangeDiamond(it)
                } else {
                    ToastUtil.show(resources.getString(R.string.charm_value_not_exchange))
                }
            }
        }
    }

    override fun initData() {
        // A non-null balance is stored and shown; a null result or an error closes the screen
        // through onFailedGetData.
        register(UserApi.getUserAccount()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(object : ApiSubscriber<DiamondBalanceBean>() {
                    override fun onNext(t: DiamondBalanceBean?) {
                        if (t != null) {
                            onSucceedGetUserAccountInfo(t)
                        } else {
                            onFailedGetData()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        onFailedGetData()
                    }
                })
        )

        // Runs alongside the balance request, with no order between the two callbacks.
        loadExchangeList()
    }

    private fun loadExchangeList() {
        register(UserApi.getExchangeList()
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(object : ApiSubscriber<java.util.ArrayList<ProductConfigModel>>() {
                    override fun onNext(productConfigModels: java.util.ArrayList<ProductConfigModel>) {
                        super.onNext(productConfigModels)
                        // Replaces the items, then checks whichever item sits at the current
                        // selectedPosition.
                        charmExcAdapter.setItems(productConfigModels)
                        refreshSelection()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        onFailedGetData()
                    }
                })
        )
    }

    private fun getCharmValue(): Long {
        return if (diamondBalance != null) diamondBalance!!.RevenueBalance.toLong() else 0L
    }

    private fun getSelectedProduct(): ProductConfigModel? {
        // Guards the index, so an empty list or a stale position gives null instead of a lookup
        // past the end.
        return if (charmExcAdapter.count > selectedPosition) {
            charmExcAdapter.getItem(selectedPosition) as ProductConfigModel
        } else {
            null
        }
    }

    private fun refreshSelection() {
        getSelectedProduct()?.let {
            it.isChecked = true
            charmExcAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Either failing load calls this, so one failure ends the screen even if the other load
     * succeeded.
     */
    fun onFailedGetData() {
        ToastUtil.show("数据获取失败,请重试")
        onBackPressed()
    }

    fun onSucceedGetUserAccountInfo(balance: DiamondBalanceBean) {
        diamondBalance = balance
        updateCharmValue()
    }

    private fun updateCharmValue() {
        diamondBalance?.let {
            findViewById<TextView>(R.id.tv_charm_value).apply {
                text = it.RevenueBalance
            }
        } ?: run {
            findViewById<TextView>(R.id.tv_charm_value).apply {
                text = "0"
            }
        }
    }

    override fun lightModelStatusBar(): Boolean = false

    override fun fullScreen(): Boolean = true

    /**
     * 魅力兑换晶石
     */

    private fun exchangeDiamond(model: ProductConfigModel) {
        // Only onSuccess is overridden here. On success the balance drops by the product's Revenue
        // without a reload: 500 minus 300 gives "200", which is then redrawn.
        register(UserApi.revenueExchangeDiamond(model.Revenue)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(object : ApiSubscriber<Boolean>() {
                    override fun onSuccess(result: Boolean?) {
                        super.onSuccess(result)
                        ToastUtil.show(getString(R.string.charm_exchange_success))
                        diamondBalance!!.RevenueBalance = (diamondBalance!!.RevenueBalance.toLong() - model.Revenue.toLong()).toString()
                        updateCharmValue()
                    }
                })
        )
    }

}
