/*
 * Connects one chat room session to a single ChatRoomListener: setListener resets the state and
 * turns three SDK observers on or off, for incoming messages, online status and kick-outs.
 * MessageObserver sends incoming text straight to the listener, passes notifications to
 * handleNotification and routes custom messages by attachment class in dispatchMessage. Outgoing
 * text and custom messages both go through sendMessage2, and on success the sent copy is fed back
 * through the same display paths. Member changes are mirrored into ChatRoomMemberManager, partly
 * through async fetches whose subscribers then notify the listener. roomId must be assigned after
 * setListener, because setListener clears it.
 */
package cn.fenlador.chatroom.im

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log

import cn.fenlador.android.im.ImHelper
import cn.fenlador.baselib.BaseModule
import cn.fenlador.chatroom.Command
import cn.fenlador.chatroom.R
import cn.fenlador.chatroom.ResultCallback
import cn.fenlador.chatroom.config.ChatRoomState
import cn.fenlador.chatroom.config.RoomUtils
import cn.fenlador.chatroom.entity.AudioChatRoomMember
import cn.fenlador.chatroom.entity.event.ChatRoomEvent
import cn.fenlador.chatroom.helper.ApiResultObserver
import cn.fenlador.chatroom.helper.ChatRoomUtils
import cn.fenlador.chatroom.helper.ToastUtils
import cn.fenlador.chatroom.im.attachment.BackgroundUpdateAttachment
import cn.fenlador.chatroom.im.attachment.BuyRadioGuardSeatAttachment
import cn.fenlador.chatroom.im.attachment.EmojiAttachment
import cn.fenlador.chatroom.im.attachment.EnterChatRoomAttachment
import cn.fenlador.chatroom.im.attachment.RewardAttachment
import cn.fenlador.chatroom.im.attachment.TipAttachment
import cn.fenlador.chatroom.im.msg.RoomMessageFactory
import cn.fenlador.chatroom.message.ChatRoomErrorMessages
import cn.fenlador.chatroom.message.ChatRoomMessage2
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption

import org.greenrobot.eventbus.EventBus

object ChatRoomManager {

    private val TAG: String = ChatRoomManager::class.java.simpleName
    /**
     * The observers are created once so that the same instances are passed both when registering
     * and when unregistering with the SDK.
     */
    private val messageObserver = MessageObserver()
    private val onlineStatusObserver = OnlineStatusObserver()
    private val kickOutObserver = KickOutObserver()
    /**
     * Read by sendText, sendCustomMessage and the online-status check, so it should be set after
     * each setListener call; otherwise messages are built with a null room id.
     */
    var roomId: String? = null
        set
    /**
     * Also works as an on/off switch: MessageObserver, dispatchMessage, SendResultCallback and
     * MemberUpdateSubscriber drop their work while it is null.
     */
    private var listener: ChatRoomListener? = null

    /**
     * Resets the state, then registers the observers when a listener is given
     * and unregisters them when it is null.
     */
    fun setListener(listener: ChatRoomListener?) {
        // clearState also nulls the listener, but the next line replaces it at once, so the net
        // effect is that only roomId is reset.
        clearState()
        this.listener = listener
        registerObservers(listener != null)
    }

    /**
     * Locks on the ChatRoomManager object, the same lock dispatchMessage uses, so notifications
     * and custom messages from SDK callbacks and CustomSendCallback are handled one at a time.
     */
    @Synchronized
    private fun handleNotification(attachment: ChatRoomNotificationAttachment?) {
        if (attachment == null) return
        when (attachment.type) {
            NotificationType.ChatRoomInfoUpdated -> {
                val commandModel =
                    ChatRoomMessage2(attachment.extension)
                if (commandModel.command != Command.UNKNOWN) {
                    // A leave command is not passed to onCustomMsg: the member is fetched, then
                    // removed from the member manager and reported through MemberFetchSubscriber.
                    if (commandModel.command == Command.LEAVE_ROOM) {
                        val userId = commandModel.userId
                        loadMember(userId)
                    } else {
                        listener?.onCustomMsg(commandModel)
                    }
                }
            }
            NotificationType.ChatRoomMyRoomRoleUpdated -> handleRoleUpdate(attachment)
            NotificationType.ChatRoomMemberKicked -> {
                // A kick is posted as a chat notice unless its Reason is "black_add"; in both
                // cases every target is fetched and removed through MemberUpdateSubscriber(false).
                if (!isBlackAdd(attachment)) notifyMemberChanged(attachment)
                updateTargetMembers(attachment, false)
            }
            NotificationType.ChatRoomMemberTempMuteAdd -> handleMemberMute(attachment, true)
            NotificationType.ChatRoomMemberTempMuteRemove -> handleMemberMute(attachment, false)
            else -> { }
        }
    }

    /**
     * Gives true only when the extension's "Reason" entry equals "black_add"; a null extension or
     * a missing key gives false.
     */
    private fun isBlackAdd(attachment: ChatRoomNotificationAttachment): Boolean {
        val extension = attachment.extension
        return if (extension != null) {
            TextUtils.equals("black_add", extension["Reason"] as String?)
        } else false
    }

    /**
     * Applies the new extension to the cached member named by its "UserId" entry; nothing happens
     * if the extension, the id or the cached member is missing.
     */
    private fun handleRoleUpdate(attachment: ChatRoomNotificationAttachment) {
        val extension = attachment.extension ?: return
        val userId = ChatRoomUtils.getMapString(extension, "UserId")
        if (TextUtils.isEmpty(userId)) return
        val member = ChatRoomMemberManager.instance.getMember(userId)
        member?.updateExtension(extension)
    }

    private fun clearState() {
        roomId = null
        listener = null
    }

    private fun registerObservers(enable: Boolean) {
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeReceiveMessage(messageObserver, enable)
        NIMClient.getService(ChatRoomServiceObserver::class.java)
            .observeOnlineStatus(onlineStatusObserver, enable)
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeKickOutEvent(kickOutObserver, enable)
    }

    private fun notifyMemberChanged(attachment: ChatRoomNotificationAttachment) {
        // The notice is posted only when the first target is already cached; a target that is not
        // cached produces no message.
        val targetMember = getTargetMember(attachment)
        targetMember?.let {
            listener?.onSend(
                RoomMessageFactory.buildNotification(attachment)
            )
        }
    }

    /**
     * Only the first target is looked up: targets ["a","b"] returns the cached member "a", and a
     * null or empty list returns null.
     */
    fun getTargetMember(attachment: ChatRoomNotificationAttachment): AudioChatRoomMember? {
        val targets =
            attachment.targets
        if (targets?.isEmpty() == false) {
            val uid = targets[0]
            return ChatRoomMemberManager.instance.getMember(uid)
        }
        return null
    }

    /**
     * Reports both muting and unmuting for the first cached target, but only muting also posts a
     * chat notice.
     */
    private fun handleMemberMute(attachment: ChatRoomNotificationAttachment, muted: Boolean) {
        val targetMember = getTargetMember(attachment)
        targetMember?.let {
            listener?.onMemberTempMuted(it, muted)
            if (muted) notifyMemberChanged(attachment)
        }
    }

    @JvmStatic
    fun sendText(text: String?) {
        val chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text)
        // If checkMessage rejects the text, nothing is sent. On success, SendResultCallback passes
        // the text to the listener's onReceive.
        if (!ImHelper.checkMessage(BaseModule.getContext(), chatRoomMessage, "")) return
        sendMessage2(chatRoomMessage, SendResultCallback)
    }

    /**
     * The content is not checked here. On success CustomSendCallback routes the sent message
     * through dispatchMessage, so the sender sees its own attachment the same way as a received
     * one.
     */
    @JvmStatic
    fun sendCustomMessage(attachment: MsgAttachment?) {
        val chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment)
        sendMessage2(chatRoomMessage, CustomSendCallback)
    }

    /**
     * The fetch is asynchronous. Removal and onMemberLeave happen later in MemberFetchSubscriber,
     * and a null result does nothing.
     */
    private fun loadMember(userId: String) {
        ChatRoomMemberManager.instance.fetchMember(
            userId,
            false
        )
            .subscribe(MemberFetchSubscriber())
    }

    @SuppressLint("CheckResult")
    private fun handleRewardMessage(chatRoomMessage: ChatRoomMessage) {
        listener?.onChatRoomMessage(chatRoomMessage)
    }

    private fun handleEnterRoom(attachment: EnterChatRoomAttachment) {
        val member = AudioChatRoomMember(attachment)
        val memberManager = ChatRoomMemberManager.instance
        // The instance stored in the manager is separate from the one passed to onMemberEnter,
        // though both are built from the same attachment.
        memberManager.putMember(AudioChatRoomMember(attachment))
        // The listener gets three calls in this order: onMemberEnter, onEnterAttachment, then
        // onReceive with the built enter message.
        listener?.onMemberEnter(member)
        listener?.onEnterAttachment(attachment)
        listener?.onReceive(
            RoomMessageFactory.buildEnterRoom(attachment)
        )
    }

    @Synchronized
    private fun dispatchMessage(message: ChatRoomMessage) {
        // Messages with no listener or no attachment are dropped. Attachment classes not listed
        // below fall through to onMsgAttachment.
        if (listener == null) return
        val attachment = message.attachment ?: return
        when (attachment) {
            is EmojiAttachment -> listener?.onImageMessage(RoomMessageFactory.buildEmoji(message))
            is RewardAttachment -> handleRewardMessage(message)
            is TipAttachment -> listener?.onSystemMessage(RoomMessageFactory.buildTip(attachment))
            is BackgroundUpdateAttachment -> listener?.onBackgroundChanged(attachment.backgroundUrl)
            is BuyRadioGuardSeatAttachment -> handleRadioGuardSeat(attachment)
            is EnterChatRoomAttachment -> handleEnterRoom(attachment)
            else -> listener?.onMsgAttachment(attachment)
        }
    }

    private fun handleRadioGuardSeat(attachment: BuyRadioGuardSeatAttachment) {
        val memberManager = ChatRoomMemberManager.instance
        val userId = attachment.userId
        // The weekly income update and the guard-seat message happen only when the buyer is a
        // cached member; otherwise the attachment is ignored.
        val audioChatRoomMember = memberManager.getMember(userId)
        audioChatRoomMember?.let {
            ChatRoomPresenter2.getInstance().updateWeeklyIncome(attachment.totalIncome, "")
            listener?.onSend(RoomMessageFactory.buildBuyGuardSeat(attachment))
        }
    }

    private fun sendMessage2(
            chatRoomMessage: ChatRoomMessage,
            callback: ResultCallback<ChatRoomMessage>?
    ) {
        // Merges the user extension data into the message's existing remote extension before the
        // send.
        chatRoomMessage.remoteExtension = RoomUtils.buildUserExtMap(chatRoomMessage.remoteExtension)
        val option =
            NIMAntiSpamOption()
        // Anti-spam is enabled only for text messages, so custom attachments are sent with it
        // disabled.
        option.enable =
            chatRoomMessage.msgType === MsgTypeEnum.text
        chatRoomMessage.setNIMAntiSpamOption(option)
        val nim =
            NIMClient.getService(ChatRoomService::class.java)
                .sendMessage(chatRoomMessage, false)
        // SendMessageCallback gives the caller's ResultCallback the same message object that was
        // sent, not a copy returned by the SDK.
        nim.setCallback(
            SendMessageCallback(
                callback,
                chatRoomMessage
            )
        )
    }

    private fun updateTargetMembers(
            attachment: ChatRoomNotificationAttachment,
            add: Boolean
    ) {
        val targets =
            attachment.targets
        // Null or empty target lists are skipped. Otherwise each uid gets its own async fetch, and
        // each fetched member is then handled by a MemberUpdateSubscriber.
        if (targets?.size ?: 0 > 0) {
            for (uid in targets) {
                val memberManager = ChatRoomMemberManager.instance
                memberManager.fetchMember(uid, false)
                    .subscribe(MemberUpdateSubscriber(add))
            }
        }
    }

    /**
     * Only success reaches the wrapped ResultCallback: it is called before joinTime is stamped
     * with the current time. Failures and exceptions are only toasted or logged, so callers never
     * see a false result.
     */
    class SendMessageCallback(
            private val callback: ResultCallback<ChatRoomMessage>?,
            private val message: ChatRoomMessage
    ) : RequestCallback<Void?> {
        override fun onSuccess(param: Void?) {
            callback?.onResult(true, message)
            ChatRoomState.getInstance().joinTime = System.currentTimeMillis()
        }

        override fun onFailed(code: Int) {
            // 13004: the sender is muted
            if (code == 13004) {
                ToastUtils.showToastResId(R.string.tip_be_mute)
            }
            Log.d(TAG, "sendChatRoomMessage onFailed code : $code")
        }

        override fun onException(exception: Throwable) {
            Log.d(TAG, "sendChatRoomMessage onException exception : " + exception.message)
        }

    }

    /**
     * Handles each batch in order. A message with a null type is skipped by continue, and types
     * other than text, notification and custom are ignored.
     */
    internal class MessageObserver : Observer<List<ChatRoomMessage>> {
        override fun onEvent(messages: List<ChatRoomMessage>?) {
            if (messages == null || messages.isEmpty()) return
            if (listener == null) return
            for (message in messages) {
                when (message.msgType ?: continue) {
                    MsgTypeEnum.text -> listener?.onReceive(RoomMessageFactory.buildText(message))
                    MsgTypeEnum.notification -> {
                        val attachment =
                            message.attachment as ChatRoomNotificationAttachment
                        handleNotification(attachment)
                    }
                    MsgTypeEnum.custom -> dispatchMessage(message)
                    else -> { }
                }
            }
        }
    }

    internal class OnlineStatusObserver : Observer<ChatRoomStatusChangeData?> {
        override fun onEvent(data: ChatRoomStatusChangeData?) {
            // On UNLOGIN, the room is left only if the SDK's enter error code for the current
            // roomId is a key in ChatRoomErrorMessages.ERROR_MESSAGES; other codes do nothing
            // here.
            if (data != null && data.status == StatusCode.UNLOGIN) {
                if (ChatRoomErrorMessages.ERROR_MESSAGES.containsKey(
                        NIMClient.getService(
                            ChatRoomService::class.java
                        ).getEnterErrorCode(roomId)
                    )
                ) {
                    RoomUtils.exitRoom()
                }
            }
        }
    }

    internal class KickOutObserver : Observer<ChatRoomKickOutEvent> {
        override fun onEvent(kickOutEvent: ChatRoomKickOutEvent) {
            // An invalid room posts a ChatRoomEvent and shows the closed-room toast only when
            // guests are not allowed; any other reason shows the kick-out toast.
            if (ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID ==
                kickOutEvent.reason
            ) {
                EventBus.getDefault().post(ChatRoomEvent(5))
                if (!ChatRoomState.getInstance().isGuestAllowed) {
                    ToastUtils.showToastResId(R.string.room_closed)
                }
            } else {
                ToastUtils.showToastResId(R.string.kick_out_audio_room)
            }
            // Every kick-out, whatever the reason, ends by leaving the room.
            RoomUtils.exitRoom()
        }
    }

    private object SendResultCallback : ResultCallback<ChatRoomMessage> {
        override fun onResult(success: Boolean, result: ChatRoomMessage?) {
            if (success && listener != null) {
                // The non-null assertion depends on SendMessageCallback always passing the sent
                // message with a success result.
                listener?.onReceive(RoomMessageFactory.buildText(result!!))
            }
        }
    }

    private object CustomSendCallback : ResultCallback<ChatRoomMessage> {
        override fun onResult(success: Boolean, result: ChatRoomMessage) {
            if (success) {
                // dispatchMessage shares its lock with handleNotification and returns early when
                // the listener has been cleared.
                dispatchMessage(result)
            }
        }
    }

    /**
     * Subscriber
     */
    class MemberUpdateSubscriber(private val add: Boolean) :
        ApiResultObserver<AudioChatRoomMember?>() {
        /**
         * With add true the member is cached and entered; with add false it is removed and
         * reported as leaving. A null member or null listener leaves the cache untouched, and this
         * file only ever passes false.
         */
        override fun onNext(member: AudioChatRoomMember?) {
            member?.let {
                if (listener == null) return
                val memberManager = ChatRoomMemberManager.instance
                if (add) {
                    memberManager.putMember(it)
                    listener?.onMemberEnter(it)
                } else {
                    memberManager.removeMember(it)
                    listener?.onMemberLeave(it)
                }
            }
        }

    }

    class MemberFetchSubscriber : ApiResultObserver<AudioChatRoomMember?>() {
        /**
         * Unlike MemberUpdateSubscriber, this removes the member from the manager even when no
         * listener is set; only the onMemberLeave call is skipped.
         */
        override fun onNext(member: AudioChatRoomMember?) {
            member?.let {
                val memberManager = ChatRoomMemberManager.instance
                memberManager.removeMember(it)
                listener?.onMemberLeave(it)
            }
        }
    }
}
