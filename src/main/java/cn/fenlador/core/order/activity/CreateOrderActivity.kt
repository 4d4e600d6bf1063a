package cn.fenlador.core.order.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.order.OrderApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.entity.order.OrderDetailModel
import cn.fenlador.core.entity.user.UserSkillDetailModel
import cn.fenlador.core.login.BalanceSubscriber
import cn.fenlador.core.order.dialog.OrderPayDialog
import cn.fenlador.core.skillmanage.dialog.OrderTimePickerDialog
import cn.fenlador.core.skillmanage.dialog.SingleContentPickerDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Places an order with a skill provider and pays it with diamonds. Opened with a user and one of
 * their skills (start), or through "/order/create" with only the user ("targetUserId", plus the
 * "chatRoomId" and "dispatchOrderId" the order comes from); then the user's skills are offered to
 * choose from. After paying, or when leaving the pay sheet, the order's detail takes over.
 */
@Route(path = "/order/create")
class CreateOrderActivity : BaseActivity() {

    companion object {
        private const val MAX_ORDER_COUNT = 99

        @JvmStatic
        fun start(context: Context?, userId: String?, userSkillId: String?) {
            if (context == null || userId.isNullOrEmpty()) return
            val intent = Intent(context, CreateOrderActivity::class.java)
            intent.putExtra("targetUserId", userId)
            intent.putExtra("userSkillId", userSkillId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private var targetUserId: String? = null
    private var userSkillId: String? = null
    private var chatRoomId: String? = null
    private var dispatchOrderId: String? = null

    /** The target user's skills, when the skill is chosen here. */
    private var userSkills: List<MTUserInfo.UserInfoSkillModel> = emptyList()
    private var skillName: String? = null
    private var unitName: String? = null
    private var price = 0
    private var canOrder = true
    private var orderCount = 1
    /** Start time as "yyyy-MM-dd HH:mm:ss", empty until one is picked. */
    private var beginTime = ""
    /** The order once placed, so paying again after a recharge does not place a second one. */
    private var createdOrder: OrderDetailModel? = null

    override fun getLayoutResId(): Int = R.layout.activity_create_order

    override fun parseIntent(intent: Intent?) {
        targetUserId = intent?.getStringExtra("targetUserId")
        userSkillId = intent?.getStringExtra("userSkillId")
        chatRoomId = intent?.getStringExtra("chatRoomId")
        dispatchOrderId = intent?.getStringExtra("dispatchOrderId")
    }

    override fun initToolbar() {
        ToolbarWrapper.wrapper(this)
            .centerTitle(getString(R.string.make_order))
            .showNavIcon()
    }

    override fun initView() {
        if (targetUserId.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tvSkillName).setOnClickListener { chooseSkill() }
        findViewById<TextView>(R.id.tvCountMinus).setOnClickListener { changeCount(orderCount - 1) }
        findViewById<TextView>(R.id.tvCountPlus).setOnClickListener { changeCount(orderCount + 1) }
        findViewById<TextView>(R.id.tvOrderTime).setOnClickListener { chooseTime() }
        findViewById<TextView>(R.id.tvCreateOrder).setOnClickListener { submit() }
        bindCount()
    }

    override fun initData() {
        if (targetUserId.isNullOrEmpty()) return
        if (!userSkillId.isNullOrEmpty()) {
            loadSkill(userSkillId!!)
        } else {
            loadUserSkills()
        }
        loadBalance()
    }

    private fun loadSkill(skillId: String) {
        register(UserApi.getUserSkillDetail(skillId).subscribeWith(object : ApiSubscriber<UserSkillDetailModel>() {
            override fun onSuccess(detail: UserSkillDetailModel?) {
                detail ?: return
                bindUser(detail.Avatar, detail.NickName)
                bindSkill(skillId, detail.SkillName, detail.Price, detail.UnitName, detail.canMakeOrder())
            }
        }))
    }

    private fun loadUserSkills() {
        register(UserApi.getUserDetail(targetUserId).subscribeWith(object : ApiSubscriber<MTUserInfo>() {
            override fun onSuccess(userInfo: MTUserInfo?) {
                userInfo ?: return
                bindUser(userInfo.Avatar, userInfo.NickName)
                userSkills = userInfo.UserSkillList ?: emptyList()
                if (userSkills.isEmpty()) {
                    ToastUtil.show("对方还没有可下单的技能")
                    return
                }
                selectSkill(userSkills[0])
            }
        }))
    }

    private fun loadBalance() {
        // The pay sheet reads the balance from DiamondAccountManager.
        register(UserApi.getUserAccount().subscribeWith(BalanceSubscriber(false)))
    }

    private fun bindUser(avatar: String?, nickName: String?) {
        ImageLoader.displaySmallCircleImage(findViewById<ImageView>(R.id.ivAvatar), avatar)
        findViewById<TextView>(R.id.tvNickName).text = nickName
    }

    private fun selectSkill(skill: MTUserInfo.UserInfoSkillModel) {
        bindSkill(skill.UserSkillId, skill.SkillName, skill.Price, skill.UnitName, true)
    }

    private fun bindSkill(skillId: String?, name: String?, skillPrice: String?, unit: String?, orderable: Boolean) {
        userSkillId = skillId
        skillName = name
        unitName = unit
        price = skillPrice?.toIntOrNull() ?: 0
        canOrder = orderable
        findViewById<TextView>(R.id.tvSkillName).text = name
        findViewById<TextView>(R.id.tvOrderPrice).text =
            ResourceUtils.getString(R.string.skill_price_zuan_unit, price.toString(), unit ?: "")
        bindCount()
    }

    private fun chooseSkill() {
        // Only a skill chosen here can be changed; one passed in stays.
        if (userSkills.size < 2) return
        val names = ArrayList(userSkills.map { it.SkillName ?: "" })
        SingleContentPickerDialog.newInstance(names, skillName)
            .setOnContentSelectedListener { name ->
                userSkills.firstOrNull { it.SkillName == name }?.let { selectSkill(it) }
            }
            .show(supportFragmentManager)
    }

    private fun changeCount(count: Int) {
        if (count < 1 || count > MAX_ORDER_COUNT) return
        orderCount = count
        bindCount()
    }

    private fun bindCount() {
        findViewById<TextView>(R.id.tvOrderCount).text = orderCount.toString()
        findViewById<TextView>(R.id.tvTotalPay).text =
            ResourceUtils.getString(R.string.skill_price_zuan, (price * orderCount).toString())
    }

    private fun chooseTime() {
        OrderTimePickerDialog.newInstance("", "3")
            .setOnTimeSelectedListener { showMsg, displayTime ->
                beginTime = showMsg
                findViewById<TextView>(R.id.tvOrderTime).text = displayTime
            }
            .show(supportFragmentManager)
    }

    private fun submit() {
        createdOrder?.let {
            showPayDialog(it)
            return
        }
        if (userSkillId.isNullOrEmpty()) {
            ToastUtil.show("请选择技能")
            return
        }
        if (!canOrder) {
            ToastUtil.show("该技能暂不接单")
            return
        }
        if (beginTime.isEmpty()) {
            ToastUtil.show("请选择开始时间")
            return
        }
        val memo = findViewById<EditText>(R.id.etOrderRemark).text.toString().trim()
        showLoadingDialog()
        register(OrderApi.createOrder(userSkillId, orderCount, beginTime, memo, chatRoomId, dispatchOrderId)
            .subscribeWith(object : ApiSubscriber<OrderDetailModel>() {
                override fun onSuccess(order: OrderDetailModel?) {
                    closeLoadingDialog()
                    order ?: return
                    createdOrder = order
                    showPayDialog(order)
                }

                override fun onFailure(e: Throwable?) {
                    closeLoadingDialog()
                    super.onFailure(e)
                }
            }))
    }

    private fun showPayDialog(order: OrderDetailModel) {
        val totalPay = order.OrderAmount?.toIntOrNull() ?: price * orderCount
        val dialog = OrderPayDialog.newInstance(totalPay)
        dialog.setOnPayOrderListener(object : OrderPayDialog.OnOrderPayListener {
            override fun onPayOrder() {
                payOrder(order.OrderId)
            }

            override fun onRecharge() {
                ARouter.getInstance().build("/user/recharge").navigation(this@CreateOrderActivity)
            }

            override fun onCloseConfirm() {
                // The order stays unpaid; its detail page can pay it later.
                openDetail(order.OrderId)
            }
        })
        dialog.show(supportFragmentManager)
    }

    private fun payOrder(orderId: String?) {
        showLoadingDialog()
        register(OrderApi.payOrder(orderId).subscribeWith(object : ApiSubscriber<OrderDetailModel>() {
            override fun onSuccess(order: OrderDetailModel?) {
                closeLoadingDialog()
                loadBalance()
                openDetail(orderId)
            }

            override fun onFailure(e: Throwable?) {
                closeLoadingDialog()
                super.onFailure(e)
            }
        }))
    }

    private fun openDetail(orderId: String?) {
        OrderDetailActivity.startOrderDetail(this, orderId)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Back from recharging: the pay sheet needs the new balance.
        if (createdOrder != null) loadBalance()
    }
}
