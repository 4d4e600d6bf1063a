/*
 * Implements IMChatRoomService on top of the NetEase chat room SDK. Entering builds
 * EnterChatRoomData from the current user's profile and extension map. Only a successful enter
 * records the room id here, in ChatRoomMemberManager and in ChatRoomManager, and caches the user's
 * own member entry; exitRoom clears the local id and the member cache. Messaging and the listener
 * are forwarded to ChatRoomManager, and member lookups to ChatRoomMemberManager.
 */
package cn.fenlador.chatroom.im

import android.text.TextUtils
import cn.fenlador.baselib.utils.log.LogUtil
import cn.fenlador.chatroom.ChatRoomUserUtils
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.AudioChatRoomMember
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

internal class MTNIMChatRoomService : IMChatRoomService {

    companion object {
        /**
         * Nickname and avatar come from ChatRoomUserUtils, and the one map from
         * buildUserExtMap(null) serves as both extension and notifyExtension.
         */
        private fun buildEnterData(messageRoomId: String): EnterChatRoomData {
            val data = EnterChatRoomData(messageRoomId)
            ChatRoomUserUtils.getChatRoomUserInfo().let {
                data.nick = it.nickname
                data.avatar = it.avatar
            }

            val map = RoomUtils.buildUserExtMap(null)
            data.extension = map
            data.notifyExtension = map
            return data
        }
    }

    /**
     * Null until an enter succeeds and again after exitRoom, which uses it to decide whether there
     * is a room to leave.
     */
    private var roomId: String? = null

    override fun sendMessage(content: String) {
        ChatRoomManager.sendText(content)
    }

    override fun addListener(listener: ChatRoomListener?) {
        ChatRoomManager.setListener(listener)
    }

    override fun enterRoom(messageRoomId: String): Flowable<EnterChatRoomResultData> {
        LogUtil.d("MTNIMChatRoomService", "enter im room start")
        // Nothing is sent until subscription, and each subscription starts a separate enter
        // request.
        return Flowable.create<EnterChatRoomResultData>(EnterRoomSubscriber(messageRoomId), BackpressureStrategy.BUFFER)
    }

    private inner class EnterRoomSubscriber(private val messageRoomId: String) : FlowableOnSubscribe<EnterChatRoomResultData> {

        override fun subscribe(singleSubscriber: FlowableEmitter<EnterChatRoomResultData>) {
            val eventData = buildEnterData(messageRoomId)
            NIMClient.getService(ChatRoomService::class.java)
                    .enterChatRoomEx(eventData, 1)
                    .setCallback(EnterRoomCallback(singleSubscriber))
        }

        private inner class EnterRoomCallback(private val emitter: FlowableEmitter<EnterChatRoomResultData>) : RequestCallback<EnterChatRoomResultData> {
            override fun onSuccess(param: EnterChatRoomResultData?) {
                if (param == null) {
                    LogUtil.d("MTNIMChatRoomService", "enter im room param == null")
                    emitter.onError(RuntimeException("进入聊天室失败 "))
                } else {
                    LogUtil.d("MTNIMChatRoomService", "enter im room success")
                    // The id is stored before onNext, so subscribers reacting to the result find
                    // the member manager already pointed at this room.
                    roomId = messageRoomId

                    ChatRoomMemberManager.instance.setChatRoomId(roomId!!)
                    ChatRoomManager.roomId = roomId

                    ChatRoomMemberManager.instance.addMember(param.member)
                    emitter.onNext(param)
                }
            }

            override fun onFailed(code: Int) {
                LogUtil.d("MTNIMChatRoomService", "onFailed code:$code")
                // 13003 and 404 each get their own message; any other code maps to the generic
                // failure message.
                when (code) {
                    13003 -> emitter.onError(RuntimeException("你已被拉入黑名单，不能再进入"))
                    404 -> emitter.onError(RuntimeException("聊天室不存在"))
                    else -> emitter.onError(RuntimeException("进入聊天室失败 "))
                }
            }

            override fun onException(exception: Throwable) {
                LogUtil.d("MTNIMChatRoomService", "enter im room exception： " + exception.message)
                // The original exception is only logged; subscribers get a fixed message.
                emitter.onError(RuntimeException("进入聊天室异常"))
            }
        }
    }

    override fun sendAttachment(attachment: MsgAttachment) {
        ChatRoomManager.sendCustomMessage(attachment)
    }

    override fun getMember(accountId: String, forceRefresh: Boolean): Flowable<AudioChatRoomMember> {
        return ChatRoomMemberManager.instance.fetchMember(accountId, forceRefresh)
    }

    override fun exitRoom(): Boolean {
        // No SDK call is made when no room was entered or it was already exited.
        if (TextUtils.isEmpty(roomId)) {
            return false
        }

        NIMClient.getService(ChatRoomService::class.java).exitChatRoom(roomId)
        ChatRoomMemberManager.instance.clear()
        roomId = null
        return true
    }
}
