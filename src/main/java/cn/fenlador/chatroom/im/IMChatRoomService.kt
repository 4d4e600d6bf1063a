/*
 * Declares the room-level IM operations the app uses: entering and leaving a room, sending text or
 * attachments, looking up a member and setting a listener.
 */
package cn.fenlador.chatroom.im

import cn.fenlador.chatroom.entity.AudioChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import io.reactivex.Flowable

interface IMChatRoomService {
    fun enterRoom(messageRoomId: String): Flowable<EnterChatRoomResultData>

    fun sendMessage(content: String)

    fun sendAttachment(attachment: MsgAttachment)

    fun exitRoom(): Boolean

    fun getMember(accountId: String, forceRefresh: Boolean): Flowable<AudioChatRoomMember>

    fun addListener(listener: ChatRoomListener?)
}
