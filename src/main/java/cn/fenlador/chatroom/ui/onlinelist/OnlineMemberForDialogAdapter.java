package cn.fenlador.chatroom.ui.onlinelist;

import androidx.annotation.Nullable;

import cn.fenlador.chatroom.entity.AudioChatRoomMember;

import java.util.List;

/**
 * 在线列表 弹窗: the online list inside the room's online-list dialog. Rows are those of the page
 * list (OnlineMemberAdapter: flags, temp-mute mark, up-seat and kick-out buttons); the dialog's list
 * starts empty and is filled when the members arrive.
 */
public class OnlineMemberForDialogAdapter extends OnlineMemberAdapter {

    public OnlineMemberForDialogAdapter(@Nullable List<AudioChatRoomMember> data) {
        super(data);
    }
}
