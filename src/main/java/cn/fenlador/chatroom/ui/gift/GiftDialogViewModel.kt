/*
 * Sends a gift or an activity gift to one or more room members through ChatRoomApi. Each request
 * carries the room id from RoomUtils and the current member id from ChatRoomPresenter2. A
 * successful reply yields the new diamond balance, which postBalance pushes both to the LiveData
 * returned by getDiamondBalance and to ChatRoomUserUtils. A failure whose ApiException code is
 * "8050" asks the RoomViewContract listener to show a recharge prompt, and every other failure is
 * dropped. setListener has to run before a send for that prompt to reach the view, and it also
 * starts loading GiftRepository's normal and bag activities.
 */
package cn.fenlador.chatroom.ui.gift

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.net.ApiException
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.NumberConvertUtils
import cn.fenlador.chatroom.ChatRoomUserUtils
import cn.fenlador.chatroom.api.ChatRoomApi
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.ChatRoomRewardResult
import cn.fenlador.chatroom.entity.gift.ChatRoomGiftModel
import cn.fenlador.chatroom.data.GiftRepository
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2
import cn.fenlador.chatroom.ui.room.RoomViewContract

class GiftDialogViewModel(application: Application) : RxViewModel(application) {

    /**
     * Holds the balance string from the last successful send and stays empty until the first one.
     */
    private val diamondBalance: MutableLiveData<String> = MutableLiveData()
    private var listener: RoomViewContract? = null

    fun getDiamondBalance(): MutableLiveData<String> {
        return diamondBalance
    }

    fun setListener(listener: RoomViewContract?) {
        this.listener = listener
        // Setting the listener also starts loading both activity lists in GiftRepository, and
        // GiftsFragment later reads the normal list for normal-type pages.
        GiftRepository.instance.loadNormalActivities()
        GiftRepository.instance.loadBagActivities()
    }

    fun sendGift(ids: List<String>, isBatch: Boolean, giftModel: ChatRoomGiftModel, count: Int) {
        // With no recipients, no request is made.
        if (ids.isEmpty()) return

        val chatroomId: String? = RoomUtils.getChatroomId()
        val giftDiamond: String? = giftModel.giftDiamond
        val giftId: String? = giftModel.giftId
        val boxId: String? = giftModel.boxId
        val fromGiftBox: String? = giftModel.isFromGiftBox()

        val disposable = ChatRoomApi.presentGiftFromChatRoom(
            chatroomId, ids, isBatch, giftDiamond, giftId, boxId, fromGiftBox, count, ChatRoomPresenter2.getInstance().currentMemberId
        ).subscribeWith(object : ApiSubscriber<ChatRoomRewardResult>() {
            override fun onSuccess(result: ChatRoomRewardResult?) {
                // A null result leaves the balance unchanged.
                result?.let { postBalance(it.DiamondBalance) }
            }

            override fun onFailure(e: Throwable?) {
                if (e is ApiException) {
                    if (TextUtils.equals("8050", e.code)) {
                        listener?.showRechargePrompt()
                    }
                }
            }
        })

        register(disposable)
    }

    fun sendActivityGift(activityId: String?, giftId: String?, count: Int, ids: List<String>, isBatch: Boolean) {
        // Returns without a request when either id is null or empty or when there are no
        // recipients.
        if (activityId.isNullOrEmpty() || giftId.isNullOrEmpty() || ids.isEmpty()) return

        val chatroomId: String? = RoomUtils.getChatroomId()

        val disposable = ChatRoomApi.presentActivityGiftFromChatRoom(
            chatroomId, ids, isBatch, activityId, giftId, count, ChatRoomPresenter2.getInstance().currentMemberId
        ).subscribeWith(object : ApiSubscriber<String>() {
            override fun onSuccess(result: String?) {
                // This endpoint returns the balance itself as the reply string.
                result?.let { postBalance(it) }
            }

            override fun onFailure(e: Throwable?) {
                if (e is ApiException) {
                    if (TextUtils.equals("8050", e.code)) {
                        listener?.showRechargePrompt()
                    }
                }
            }
        })

        register(disposable)
    }

    private fun postBalance(balance: String) {
        // This assigns through setValue, so the subscriber's callbacks must arrive on the main
        // thread.
        diamondBalance.value = balance

        ChatRoomUserUtils.updateDiamond(NumberConvertUtils.toLong(balance))
    }
}
