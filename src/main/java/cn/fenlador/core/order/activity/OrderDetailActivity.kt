/*
 * Loads one order by the id passed in the intent and binds it to the detail layout. It then shows
 * the pay or rate button, depending on whether the current user is the buyer and on the order's
 * status. The last loaded model is kept in order, and both button handlers read it, so taps do
 * nothing until the first load succeeds. Paying goes through OrderPayDialog and OrderApi.payOrder
 * and rebinds the screen from the reply. Rating opens OrderRateActivity for a result and reloads
 * the whole order when that screen returns RESULT_OK.
 */
package cn.fenlador.core.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.utils.DateUtil
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.api.order.OrderApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.entity.order.OrderConfig
import cn.fenlador.core.entity.order.OrderDetailEvent
import cn.fenlador.core.entity.order.OrderDetailModel
import cn.fenlador.core.login.BalanceSubscriber
import cn.fenlador.core.order.dialog.OrderPayDialog
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.EventBus

/**
 * One order as its buyer or seller sees it: status, the other side, skill, count, time, amount,
 * remarks and the buyer's rating. The buyer can pay an order waiting for payment ("1") and rate a
 * completed one ("4") not rated yet. Paying and rating post an OrderDetailEvent for the lists.
 */
class OrderDetailActivity : BaseActivity() {

    companion object {
        /**
         * This is the request code for OrderRateActivity. Only a result with this code and
         * RESULT_OK makes onActivityResult reload the order.
         */
        private const val REQUEST_RATE = 1001

        @JvmStatic
        fun startOrderDetail(context: Context?, orderId: String?) {
            // A null context or an empty id starts nothing. A context that is not an Activity
            // needs FLAG_ACTIVITY_NEW_TASK because it has no task of its own.
            if (context == null || orderId.isNullOrEmpty()) return
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private var orderId: String? = null
    /**
     * Holds the last model passed to bindOrder, and stays null until the first successful load.
     */
    private var order: OrderDetailModel? = null

    override fun getLayoutResId(): Int = R.layout.activity_order_detail

    override fun parseIntent(intent: Intent?) {
        orderId = intent?.getStringExtra("orderId")
    }

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
            .centerTitle("订单详情")
            .showNavIcon()
    }

    override fun initView() {
        // Without an id there is nothing to load, so the screen closes before any click listener
        // is set.
        if (orderId.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<TextView>(R.id.btnPayOrder).setOnClickListener { order?.let { showPayDialog(it) } }
        findViewById<TextView>(R.id.btnUserRate).setOnClickListener { order?.let { openRate(it) } }
    }

    override fun initData() {
        // Repeats the id check so that no detail request is ever made with an empty id.
        if (orderId.isNullOrEmpty()) return
        loadOrder()
    }

    override fun onResume() {
        super.onResume()
        // The pay sheet reads the balance from DiamondAccountManager; it may have changed by a
        // recharge meanwhile.
        register(UserApi.getUserAccount().subscribeWith(BalanceSubscriber(false)))
    }

    private fun loadOrder() {
        register(OrderApi.getOrderDetail(orderId).subscribeWith(object : ApiSubscriber<OrderDetailModel>() {
            override fun onSuccess(detail: OrderDetailModel?) {
                // A null reply leaves both the views and order as they were.
                detail?.let { bindOrder(it) }
            }
        }))
    }

    private fun isSeller(detail: OrderDetailModel): Boolean {
        // The viewer counts as the seller only when isMyself accepts the seller's id. Otherwise
        // every view and button is laid out for the buyer.
        return BussinessUtil.isMyself(detail.SellerUserDTO?.UserId)
    }

    private fun bindOrder(detail: OrderDetailModel) {
        order = detail
        val seller = isSeller(detail)

        val status = findViewById<TextView>(R.id.tvOrderStatus)
        // A missing IsRate is passed on as an empty string. The text colour is set only when a
        // status is present; otherwise the layout's own colour stays.
        status.text = OrderConfig.getOrderStatusDesc(detail.OrderClientStatus, detail.IsRate ?: "")
        if (detail.OrderClientStatus != null) {
            status.setTextColor(detail.statusTextColor)
        }

        // The other side of the order.
        val other = if (seller) detail.BuyerUserDTO else detail.SellerUserDTO
        ImageLoader.displaySmallCircleImage(findViewById<ImageView>(R.id.ivAvatar), other?.Avatar)
        findViewById<TextView>(R.id.tvNickName).text = other?.NickName

        findViewById<TextView>(R.id.tvSkillName).text = ResourceUtils.getString(
            R.string.order_center_skillname, detail.SkillName, detail.OrderCount, detail.UnitName)
        findViewById<TextView>(R.id.tvOrderPrice).text =
            ResourceUtils.getString(R.string.skill_price_zuan, detail.OrderAmount)
        findViewById<TextView>(R.id.tvOrderTime).text = DateUtil.formatOrderTime(detail.BeginTime)
        findViewById<TextView>(R.id.tvOrderNo).text = detail.OrderNo
        bindOptionalText(R.id.tvOrderRemark, detail.BuyerMemo)
        bindOptionalText(R.id.tvOrderSystemRemark, detail.SysMemo)

        val rate = detail.OrderRate
        val rateLayout = findViewById<View>(R.id.layoutOrderRate)
        // The rating block needs both a rate object and IsRate "1". The score text is parsed as a
        // number, so "4" shows 4 stars and "abc" shows 0.
        if (rate != null && "1" == detail.IsRate) {
            rateLayout.visibility = View.VISIBLE
            findViewById<RatingBar>(R.id.rbOrderScore).rating = rate.RateScore?.toFloatOrNull() ?: 0f
            findViewById<TextView>(R.id.tvRateContent).text = rate.RateContent
        } else {
            rateLayout.visibility = View.GONE
        }

        // For example, a buyer viewing status "4" with IsRate "0" sees only the rate button. The
        // seller of any order sees neither button, whatever its status.
        findViewById<TextView>(R.id.btnPayOrder).visibility =
            if (!seller && "1" == detail.OrderClientStatus) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.btnUserRate).visibility =
            if (!seller && "4" == detail.OrderClientStatus && "1" != detail.IsRate) View.VISIBLE else View.GONE
    }

    private fun bindOptionalText(viewId: Int, text: String?) {
        val view = findViewById<TextView>(viewId)
        view.text = text
        // Null and empty text both hide the view, so an order without remarks shows no empty row.
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun showPayDialog(detail: OrderDetailModel) {
        // The dialog gets the amount as a whole number. "30" gives 30, while a missing amount, or
        // one like "12.5" that is not an integer, gives 0.
        val dialog = OrderPayDialog.newInstance(detail.OrderAmount?.toIntOrNull() ?: 0)
        dialog.setOnPayOrderListener(object : OrderPayDialog.OnOrderPayListener {
            override fun onPayOrder() {
                payOrder(detail.OrderId)
            }

            override fun onRecharge() {
                // Recharge leaves for the recharge route. When this screen comes back, onResume
                // fetches the balance again.
                ARouter.getInstance().build("/user/recharge").navigation(this@OrderDetailActivity)
            }

            // Closing the dialog needs no action on this screen.
            override fun onCloseConfirm() {
            }
        })
        dialog.show(supportFragmentManager)
    }

    private fun payOrder(payOrderId: String?) {
        // On both the success and the failure path, the loading dialog is closed before anything
        // else runs.
        showLoadingDialog()
        register(OrderApi.payOrder(payOrderId).subscribeWith(object : ApiSubscriber<OrderDetailModel>() {
            override fun onSuccess(detail: OrderDetailModel?) {
                closeLoadingDialog()
                // The balance is refreshed after any successful payment, even when the reply
                // carries no order to rebind.
                register(UserApi.getUserAccount().subscribeWith(BalanceSubscriber(false)))
                detail ?: return
                bindOrder(detail)
                // Paying is done from the balance, so the order is paid ("1") from here on.
                EventBus.getDefault().post(OrderDetailEvent(detail.OrderId, detail.OrderClientStatus, "1",
                    detail.OrderRate?.RateScore))
            }

            override fun onFailure(e: Throwable?) {
                closeLoadingDialog()
                super.onFailure(e)
            }
        }))
    }

    private fun openRate(detail: OrderDetailModel) {
        val seller = detail.SellerUserDTO
        // The seller is the one being rated, so the seller's id, avatar and name go to the rate
        // screen. REQUEST_RATE ties the answer back to onActivityResult.
        OrderRateActivity.start(this, detail.OrderId, seller?.UserId, seller?.Avatar, seller?.NickName, REQUEST_RATE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RATE && resultCode == Activity.RESULT_OK) {
            // A fresh load replaces the rate button with the submitted rating. A cancelled rate
            // screen changes nothing.
            loadOrder()
        }
    }
}
