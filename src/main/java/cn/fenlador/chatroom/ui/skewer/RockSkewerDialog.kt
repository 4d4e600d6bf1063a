/*
 * Runs a one-time skewer shake for the chat room returned by RoomUtils.getChatroomId(). On open it
 * asks the server whether this room has already shaken. If it has, the stored result is shown; if
 * not, the shake button is unlocked. A shake request returns three images, and the user can then
 * publish or discard them. The enabled state of the buttons is the shared state that every
 * callback updates: shake is usable only while no result is shown, and publish and discard only
 * after showResult.
 */
package cn.fenlador.chatroom.ui.skewer

import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.api.ChatRoomApi
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.RockSkewerModel
import cn.fenlador.chatroom.helper.ChatImageHelper
import cn.fenlador.chatroom.helper.ChatRoomUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton

class RockSkewerDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_rock_skewer

    override fun needSetFullWidth(): Boolean {
        return true
    }

    override fun initView() {
        // All three action buttons start disabled until the status check answers, so nothing can
        // be sent against an unknown state.
        setButtonsEnabled(false)
        mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_shake).isEnabled = false
        register(ChatRoomApi.rockSkewerCheckStatus(RoomUtils.getChatroomId())
                .subscribeWith(object : ApiSubscriber<RockSkewerModel>() {
                    override fun onSuccess(model: RockSkewerModel?) {
                        // A null status is treated like "not rocked yet" without a default icon,
                        // so the user can still shake.
                        if (model == null) {
                            mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_shake).isEnabled = true
                            return
                        }
                        // Already rocked: showResult locks shake and unlocks publish and discard,
                        // but only if the model carries skewerResult.
                        if (ChatRoomUtils.isNonEmptyFlagOn(model.isRocked)) {
                            showResult(model)
                        } else {
                            if (!TextUtils.isEmpty(model.defaultSkewerIcon)) {
                                ChatImageHelper.displayWithPlaceholder(model.defaultSkewerIcon, mRootView.findViewById(R.id.iv_default), 0)
                            }
                            mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_shake).isEnabled = true
                        }
                    }
                }))
        mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_shake).setOnClickListener {
            // Disabled at once so repeated taps cannot fire parallel shake requests. It is
            // re-enabled only by onFailure; a successful null model leaves it disabled.
            it.isEnabled = false
            requestRockSkewer()
        }
        mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_publish).setOnClickListener {
            register(ChatRoomApi.publishSkewer(RoomUtils.getChatroomId())
                    .subscribeWith(object : ApiSubscriber<Boolean>() {
                        override fun onSuccess(b: Boolean?) {
                            // Only success disables and closes the dialog; on failure the buttons
                            // stay enabled so the user can retry.
                            setButtonsEnabled(false)
                            dismiss()
                        }
                    }))
        }
        mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_discard).setOnClickListener {
            register(ChatRoomApi.discardSkewer(RoomUtils.getChatroomId())
                    .subscribeWith(object : ApiSubscriber<Boolean>() {
                        override fun onSuccess(b: Boolean?) {
                            setButtonsEnabled(false)
                            dismiss()
                        }
                    }))
        }
        mRootView.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dismiss() }
    }

    /**
     * Sends the shake request; the server's answer is rendered by showResult.
     */
    private fun requestRockSkewer() {
        register(ChatRoomApi.rockSkewer(RoomUtils.getChatroomId())
                .subscribeWith(object : ApiSubscriber<RockSkewerModel>() {
                    override fun onSuccess(model: RockSkewerModel?) {
                        model?.let { showResult(it) }
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_shake).isEnabled = true
                    }
                }))
    }

    /**
     * Expects skewerResult to hold at least three image entries, indexes 0 to 2, one per slot. If
     * it is null, nothing changes, including button states. The default image is hidden so the
     * three results replace it.
     */
    private fun showResult(model: RockSkewerModel) {
        model.skewerResult?.let {
            mRootView.findViewById<ImageView>(R.id.iv_default).visibility = View.INVISIBLE
            ChatImageHelper.displayWithPlaceholder(it[0], mRootView.findViewById(R.id.iv_first), 0)
            ChatImageHelper.displayWithPlaceholder(it[1], mRootView.findViewById(R.id.iv_second), 0)
            ChatImageHelper.displayWithPlaceholder(it[2], mRootView.findViewById(R.id.iv_third), 0)
            setButtonsEnabled(true)
            mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_shake).isEnabled = false
        }
    }

    /**
     * Toggles publish and discard together; shake is handled separately by each caller.
     */
    private fun setButtonsEnabled(enable: Boolean) {
        mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_discard).isEnabled = enable
        mRootView.findViewById<QMUIAlphaImageButton>(R.id.btn_publish).isEnabled = enable
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
