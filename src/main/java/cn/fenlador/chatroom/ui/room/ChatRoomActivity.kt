/*
 * Hosts the chat room screen for the room whose info RoomUtils holds. initPresenter, initToolbar
 * and initView each check that room info is ready; the activity finishes, or skips setup, when it
 * is not. The title bar is filled from room info, and a template fragment plus RoomFuncFragment is
 * chosen by room template. Header buttons call into the presenter, and the presenter reports back
 * through the RoomStatusListener callbacks. Those callbacks update the online count, lock icon,
 * title, background and collect icon. The presenter is released once, at the first of a finishing
 * pause or destroy; a finishing pause also shows the floating window. EventBus events can close
 * the room or update the VIP config.
 */
package cn.fenlador.chatroom.ui.room

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.chatroom.ChatRoomHelper
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.config.ChatRoomMenuHelper
import cn.fenlador.chatroom.config.DialogHelper
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.event.ChatRoomEvent
import cn.fenlador.chatroom.helper.AdminSpanText
import cn.fenlador.chatroom.helper.ChatImageHelper
import cn.fenlador.chatroom.helper.ChatRoomUtils
import cn.fenlador.chatroom.helper.ToastUtils
import cn.fenlador.chatroom.helper.addFragment
import cn.fenlador.chatroom.model.RoomTemplate
import cn.fenlador.chatroom.router.RouterNavigator
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowManager2
import cn.fenlador.chatroom.ui.onlinelist.OnlineListDialog
import cn.fenlador.chatroom.ui.room.template.BlindDateTemplateFragment
import cn.fenlador.chatroom.ui.room.template.DispatchOrderTemplateFragment
import cn.fenlador.chatroom.ui.room.template.GeneralTemplateFragment
import cn.fenlador.chatroom.ui.room.template.RadioTemplateFragment
import cn.fenlador.chatroom.ui.tool.EditRoomInfoActivity
import cn.fenlador.chatroom.widget.SeatView

import com.afollestad.materialdialogs.MaterialDialog

import kotlinx.android.synthetic.main.activity_chat_room.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatRoomActivity : BaseActivity(), RoomStatusListener {

    /**
     * Public read, private write. Null before initPresenter, when room info was not ready, and
     * after releasePresenter, so every call on it uses a safe call.
     */
    var presenter: RoomViewContract? = null
        private set

    /**
     * Makes releasePresenter run only once, even though both onPause and onDestroy call it.
     */
    private var released = false

    private var chatRoomId: String? = null

    private var roomName: String? = null

    /**
     * Stays Play until initView reads the real template; loadBackground depends on it.
     */
    private var roomTemplate: RoomTemplate = RoomTemplate.Play

    override fun getLayoutResId(): Int {
        return R.layout.activity_chat_room
    }

    override fun initPresenter() {
        // A recreated instance does not restore itself. It finishes and relaunches through the
        // application context, which needs the NEW_TASK flag that startClearTop adds.
        if (mSavedInstanceState != null) {
            finish()
            startClearTop(ChatRoomHelper.getAppContext())
            return
        }
        // The presenter is never created here, so later presenter calls do nothing.
        if (!RoomUtils.isRoomInfoReady()) {
            finish()
            return
        }
        presenter = ChatRoomPresenter()
        presenter?.setRoomStatusListener(this)
    }

    override fun initToolbar() {
        if (!RoomUtils.isRoomInfoReady()) return
        val roomInfo = RoomUtils.getRoomInfo()
        chatRoomId = roomInfo.ChatroomId
        roomName = roomInfo.RoomName
        tvAudioChatRoomTitle.text = roomName
        tvAudioFlag.text = roomInfo.RoomTag
        if (!roomInfo.WellNoIcon.isNullOrEmpty()) {
            iv_no.visibility = View.VISIBLE
            ImageLoader.displayImageNoDefault(iv_no, roomInfo.WellNoIcon)
        }

        txvIdNo.text = roomInfo.RoomNo
        updateOnlineCount(roomInfo.getOnlineUserCount())
        // Only "1" shows the collected icon; any other value shows uncollected.
        updateCollectIcon("1" == roomInfo.IsCollect)
        updateLockStatus(roomInfo.RoomPwd)
    }

    override fun initView() {
        if (!RoomUtils.isRoomInfoReady()) return
        // 更新房间类型
        roomTemplate = RoomUtils.getRoomTemplate()
        SeatView.setRoomTemplate(roomTemplate)
        // 更新背景
        val background = RoomUtils.getRoomInfo().BackgroundImg
        loadBackground(background)

        // Unknown templates fall back to the general template, the same as Play.
        when (RoomUtils.getRoomTemplate()) {
            RoomTemplate.Dispatch_ORDER -> {
                // 派单
                replaceFragments(DispatchOrderTemplateFragment.newInstance())
            }

            RoomTemplate.Blind_Date -> {
                // 相亲房
                replaceFragments(BlindDateTemplateFragment.newInstance())
            }

            RoomTemplate.Radio -> {
                // 电台
                replaceFragments(RadioTemplateFragment.newInstance())
            }

            RoomTemplate.Play -> {
                // 玩乐房
                replaceFragments(GeneralTemplateFragment.newInstance())
            }

            else -> {
                // 未知 玩乐房
                replaceFragments(GeneralTemplateFragment.newInstance())
            }
        }

        ivRoomCollect.setOnClickListener {
            presenter?.toggleCollect()
        }
        btnMore.setOnClickListener {
            showMoreMenu()
        }

        btn_back.setOnClickListener {
            onBackPressed()
        }


        // The title and the tags both open the online list, passing the presenter even if it is
        // null.
        ll_title.setOnClickListener {
            OnlineListDialog.newInstance(presenter).show(this.supportFragmentManager)
        }

        ll_tags.setOnClickListener {
            OnlineListDialog.newInstance(presenter).show(this.supportFragmentManager)
        }
    }

    override fun onBackgroundUpdated(backgroundUrl: String) {
        loadBackground(backgroundUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRoomEvent(event: ChatRoomEvent) {
        // Action 3 closes the screen. Action 6 applies the VIP config to the cached room info only
        // while it is ready. All other actions are ignored.
        if (event.action == 3) {
            finish()
        } else if (event.action == 6) {
            if (RoomUtils.isRoomInfoReady()) {
                RoomUtils.getRoomInfo()
                        .updateUserVipConfig(event.userVipConfig)
            }
        }
    }

    override fun doOnBackPressed() {
        // When the check returns true, the activity finishes directly. Otherwise it finishes only
        // through the dialog callback, which leaves the room first.
        if (ChatRoomUtils.checkOverlayPermission(this, true, MaterialDialog.SingleButtonCallback { _, _ ->
                    presenter?.leaveRoom()
                    finish()
                })) {
            finish()
        }
    }

    override fun onCollectExecComplete(success: Boolean, collect: Boolean) {
        // On failure the icon keeps its old state and only the failure toast matching the
        // requested action is shown.
        if (!success) {
            ToastUtils.showToastResId(if (collect) R.string.collect_fail else R.string.cancel_collect_fail)
            return
        }
        updateCollectIcon(collect)
        ToastUtils.showToastResId(if (collect) R.string.collect_success else R.string.cancel_collect)
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePresenter()
    }

    override fun onPause() {
        super.onPause()
        // Releasing here when finishing cancels the presenter before onDestroy, whose own call
        // then returns early because of the released flag.
        if (isFinishing) {
            releasePresenter()
            closeRoomIfFinishing()
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the room removes the floating room view.
        FloatWindowManager2.getInstance().removeCharRoomView()
    }

    override fun updateOnlineCount(count: Int) {
        // The total adds the robot count from ChatRoomPresenter2's create model. For example,
        // count 10 with RobotCount parsed to 5 shows 15. Any exception while reading it shows the
        // raw count instead.
        try {
            val instance = ChatRoomPresenter2.getInstance()
            val robotCount = ChatRoomUtils.parseIntSafe(instance.createModel.RobotCount)
            tvMemberCount.text = ResourceUtils.getString(R.string.online_count, count + robotCount)
        } catch (e: Exception) {
            tvMemberCount.text = ResourceUtils.getString(R.string.online_count, count)
        }
    }

    override fun updateRoomLockStatus(locked: Boolean) {
        ivRoomLock.visibility = if (locked) View.VISIBLE else View.GONE
    }

    override fun updateRoomTitle(roomName: String) {
        // An unchanged title returns early and leaves the text view alone.
        if (TextUtils.equals(roomName, this.roomName)) return
        this.roomName = roomName
        tvAudioChatRoomTitle.text = this.roomName
    }

    private fun releasePresenter() {
        if (released) return
        released = true
        presenter?.onCancel()
        presenter = null
    }

    private fun showMoreMenu() {
        ChatRoomMenuHelper.getInstance().createRoomMenu(RoomUtils.isCurrentRoomOwner(), object : ChatRoomMenuHelper.RoomActionCallback {
            override fun onCloseRoom() {
                DialogHelper.showConfirmDialog(this@ChatRoomActivity, ResourceUtils.getString(R.string.tip_close_room),
                        MaterialDialog.SingleButtonCallback { _, _ ->
                            presenter?.clearRoom()
                        })
            }

            override fun onEditRoom() {
                EditRoomInfoActivity.start(this@ChatRoomActivity)
            }

            override fun onReportRoom() {
                // Reporting only opens when both the room id and the room name captured in
                // initToolbar are valid.
                if (BussinessUtil.isValid(chatRoomId) && BussinessUtil.isValid(roomName)) {
                    RouterNavigator.openReport(this@ChatRoomActivity, chatRoomId, RoomUtils.getRoomInfo().RoomOwner.UserId)
                }
            }

            override fun onLeaveRoom() {
                presenter?.leaveRoom()
            }

        }).show(supportFragmentManager)
    }

    private fun closeRoomIfFinishing() {
        // Only a finishing activity shows the floating window.
        if (!isFinishing) return
        RoomUtils.showFloatWindow(this, false)
    }

    private fun updateLockStatus(roomPassword: String) {
        // An empty password hides the lock icon; any other value shows it.
        if (!TextUtils.isEmpty(roomPassword)) {
            ivRoomLock.visibility = View.VISIBLE
        } else {
            ivRoomLock.visibility = View.GONE
        }
    }

    private fun replaceFragments(centerBaseFragment: Fragment) {
        // The template fragment goes into flContainer with tag "room_base", and the function
        // fragment goes into flContainer1 with tag "room_fun".
        addFragment(supportFragmentManager, centerBaseFragment, R.id.flContainer, "room_base")
        addFragment(supportFragmentManager, RoomFuncFragment.newInstance(), R.id.flContainer1, "room_fun")
    }

    private fun loadBackground(background: String) {
        // A result of 0 means no built-in background for this template. The owner's avatar is then
        // shown blurred, with the mask made visible.
        val roomBackground = AdminSpanText.getRoomBackground(roomTemplate)
        if (roomBackground == 0) {
            // 默认房主背景
            ChatImageHelper.displayBlur(RoomUtils.getRoomInfo().RoomOwner.Avatar, this.ivBackground)
            viewMask.visibility = View.VISIBLE
        } else {
            ivBackground.setImageResource(roomBackground)
        }

        if (TextUtils.isEmpty(background)) return
        // A custom URL loads over the default, and the current drawable serves as the placeholder
        // so the default stays visible while it loads.
        ImageLoader.displayImage(ivBackground, background, ivBackground.drawable)
    }

    private fun updateCollectIcon(collect: Boolean) {
        ivRoomCollect.setImageResource(if (collect) R.drawable.icon_system_collect else R.drawable.icon_system_uncollect)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChatRoomActivity::class.java))
        }

        fun startClearTop(context: Context) {
            // NEW_TASK allows starting from a non-activity context such as the application
            // context. CLEAR_TOP removes activities above an existing instance.
            context.startActivity(Intent(context, ChatRoomActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }

    override fun canDragBack(): Boolean {
        return false
    }

    override fun fullScreen(): Boolean {
        return true
    }

    override fun lightModelStatusBar(): Boolean {
        return false
    }

    /**
     * onChatRoomEvent relies on this returning true.
     */
    override fun needEventBus(): Boolean {
        return true
    }
}
