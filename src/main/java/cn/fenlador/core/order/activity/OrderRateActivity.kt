/*
 * Reads the order id and the seller's avatar and name from the intent, and shows the seller. On
 * confirm it sends the chosen star count and the trimmed text through OrderApi.rateOrder. It has
 * to be started for a result, which start does, so the caller receives the RESULT_OK set on
 * success. After a failure the screen stays open for another try.
 */
package cn.fenlador.core.order.activity

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.order.OrderApi
import cn.fenlador.core.entity.order.OrderDetailEvent
import cn.fenlador.core.entity.order.OrderDetailModel
import org.greenrobot.eventbus.EventBus

/**
 * The buyer rates a completed order: a score of 1 to 5 stars and an optional text, shown with the
 * seller's avatar and name. On success it posts an OrderDetailEvent and finishes with RESULT_OK.
 */
class OrderRateActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity?, orderId: String?, sellerUserId: String?, sellerAvatar: String?,
                  sellerNickName: String?, requestCode: Int) {
            // Nothing starts for a null activity or an empty order id. The seller extras may be
            // null.
            if (activity == null || orderId.isNullOrEmpty()) return
            val intent = Intent(activity, OrderRateActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("sellerUserId", sellerUserId)
            intent.putExtra("sellerAvatar", sellerAvatar)
            intent.putExtra("sellerNickName", sellerNickName)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var orderId: String? = null
    private var sellerAvatar: String? = null
    private var sellerNickName: String? = null

    override fun getLayoutResId(): Int = R.layout.activity_order_rate

    override fun parseIntent(intent: Intent?) {
        orderId = intent?.getStringExtra("orderId")
        sellerAvatar = intent?.getStringExtra("sellerAvatar")
        sellerNickName = intent?.getStringExtra("sellerNickName")
    }

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
            .centerTitle("评价")
            .showNavIcon()
    }

    override fun initView() {
        // Without an order id there is nothing to rate, so the screen closes.
        if (orderId.isNullOrEmpty()) {
            finish()
            return
        }
        ImageLoader.displaySmallCircleImage(findViewById<ImageView>(R.id.ivRateAvatar), sellerAvatar)
        findViewById<TextView>(R.id.tvRateNickName).text = sellerNickName
        findViewById<TextView>(R.id.tvRateConfirm).setOnClickListener { submitRate() }
    }

    private fun submitRate() {
        // The star value is cut to a whole number. 3.5 stars sends 3, while 0.5 becomes 0 and is
        // refused below just like an untouched bar.
        val score = findViewById<RatingBar>(R.id.rbOrderScore).rating.toInt()
        if (score < 1) {
            ToastUtil.show("请选择评分")
            return
        }
        // The text is trimmed and may be empty; only the score is required.
        val content = findViewById<EditText>(R.id.etRateContent).text.toString().trim()
        showLoadingDialog()
        register(OrderApi.rateOrder(orderId, score, content).subscribeWith(object : ApiSubscriber<OrderDetailModel>() {
            override fun onSuccess(detail: OrderDetailModel?) {
                // When the reply holds no order, the event falls back to status "4" and the score
                // chosen here, so 5 stars gives "5".
                closeLoadingDialog()
                // Only a completed, paid order can be rated.
                EventBus.getDefault().post(OrderDetailEvent(orderId, detail?.OrderClientStatus ?: "4", "1",
                    detail?.OrderRate?.RateScore ?: score.toString()))
                ToastUtil.show("评价成功")
                // RESULT_OK is what makes OrderDetailActivity reload the order.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFailure(e: Throwable?) {
                // The screen stays open after a failure, so the user can submit again.
                closeLoadingDialog()
                super.onFailure(e)
            }
        }))
    }
}
