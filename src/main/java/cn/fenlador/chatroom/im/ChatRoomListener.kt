/*
 * Declares the callbacks through which chat room events reach a listener: sent and received
 * messages, system and image messages, raw and enter attachments, custom and SDK chat room
 * messages, member entry, exit and temporary mute changes, and background image changes.
 */
package cn.fenlador.chatroom.im

import cn.fenlador.chatroom.entity.AudioChatRoomMember
import cn.fenlador.chatroom.im.attachment.EnterChatRoomAttachment
import cn.fenlador.chatroom.im.msg.BaseMessage
import cn.fenlador.chatroom.im.msg.ImageMessage
import cn.fenlador.chatroom.message.ChatRoomMessage2
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

interface ChatRoomListener {

    fun onSend(message: BaseMessage)
    /**
     * onReceive is the only callback here that accepts a null message.
     */
    fun onReceive(message: BaseMessage?)
    fun onSystemMessage(message: BaseMessage)
    fun onImageMessage(message: ImageMessage)
    fun onMsgAttachment(attachment: MsgAttachment)
    fun onEnterAttachment(attachment: EnterChatRoomAttachment)
    fun onCustomMsg(message: ChatRoomMessage2)
    fun onChatRoomMessage(message: ChatRoomMessage)
    fun onMemberEnter(member: AudioChatRoomMember)
    fun onMemberLeave(member: AudioChatRoomMember)
    fun onMemberTempMuted(member: AudioChatRoomMember, mute: Boolean)
    fun onBackgroundChanged(backgroundImgUrl: String)

}
