/*
 * Describes one seat in a voice room: the occupant, seat index, charm, mute and open flags held as
 * Integers, selection state and display strings. Numeric strings are converted only on read, with
 * -1 passed as the fallback for the seat and selected indexes. equals compares the server fields
 * one by one. reset clears the occupant's data but keeps the seat's index, its flags and the
 * top-one hat icon.
 */
package cn.fenlador.chatroom.entity;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.NumberConvertUtils;
import cn.fenlador.chatroom.helper.ChatRoomUtils;
import cn.fenlador.chatroom.model.SeatRole;

import java.io.Serializable;
import java.util.Objects;

/**
 * 语音房间中麦上详情
 */
public class ChatRoomSeatModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前用户 ID
     */
    public String UserId;

    /**
     * 麦序 ID
     */
    public String SeatIndex;

    /**
     * 当前用户魅力值
     */
    public String Charm;

    /**
     * 是否禁麦
     */
    public Integer IsMute;

    /**
     * 座位是否开启
     */
    public Integer IsOpen;

    /**
     * 主持人将使用者选中的麦序（-1 未选中）
     */
    public String SelectedIndex;

    /**
     * 被选中用户的 ID
     */
    public String SelectedUserId;

    /**
     * 是否显示在麦上心形动画效果（1：显示；0：不显示）
     */
    public String Published;

    /**
     * 麦位倒计时（单位：秒），若没有设置，或已过倒计时时间，则不显示倒计时
     */
    public String CountDown;

    /**
     * 头像框 URL
     */
    public String AvatarDecoration;

    /**
     * 麦上 top1 帽子 icon
     */
    public String TopOneHatIcon;

    public String SkewerIcon;

    /**
     * Kept only on the client and starts as Performer; equals leaves it out, so two seats that
     * differ only in role compare equal.
     */
    private SeatRole mSeatRole = SeatRole.Performer;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ChatRoomSeatModel) {
            ChatRoomSeatModel info = (ChatRoomSeatModel) obj;
            // IsMute and IsOpen are compared null-tolerantly through Objects.equals.
            // The other fields are null-tolerant through TextUtils.equals.
            return Objects.equals(IsMute, info.IsMute) &&
                    Objects.equals(IsOpen, info.IsOpen) &&
                    TextUtils.equals(Charm, info.Charm) &&
                    TextUtils.equals(UserId, info.UserId) &&
                    TextUtils.equals(SeatIndex, info.SeatIndex) &&
                    TextUtils.equals(SelectedIndex, info.SelectedIndex) &&
                    TextUtils.equals(SelectedUserId, info.SelectedUserId) &&
                    TextUtils.equals(Published, info.Published) &&
                    TextUtils.equals(CountDown, info.CountDown) &&
                    TextUtils.equals(AvatarDecoration, info.AvatarDecoration) &&
                    TextUtils.equals(TopOneHatIcon, info.TopOneHatIcon) &&
                    TextUtils.equals(SkewerIcon, info.SkewerIcon);
        }

        // Reached only for null or another type, where Object.equals gives false because such an
        // object cannot be this one.
        return super.equals(obj);
    }

    public int getCharm() {
        return NumberConvertUtils.toInt(Charm);
    }

    public int getCountDownTime() {
        return NumberConvertUtils.toInt(CountDown);
    }

    public int getSeatIndex() {
        return NumberConvertUtils.toInt(SeatIndex, -1);
    }

    public SeatRole getSeatRole() {
        return mSeatRole;
    }

    public int getSelectIndex() {
        // -1 is the value the field documentation uses for not selected.
        return NumberConvertUtils.toInt(SelectedIndex, -1);
    }

    public boolean hasUser() {
        // Null or empty means the seat is free; reset writes an empty UserId, so a reset seat
        // reports no user.
        return !TextUtils.isEmpty(UserId);
    }

    public boolean isMute() {
        return ChatRoomUtils.isIntOne(IsMute);
    }

    public boolean isOpened() {
        return ChatRoomUtils.isIntOne(IsOpen);
    }

    /**
     * Clears occupant data only; SeatIndex, IsMute, IsOpen and TopOneHatIcon survive, so the seat
     * keeps its place and state.
     */
    public void reset() {
        UserId = "";
        Charm = "";
        SelectedIndex = "";
        SelectedUserId = "";
        Published = "";
        AvatarDecoration = "";
        CountDown = "";
        SkewerIcon = "";
    }

    public void setIsMute(boolean mute) {
        // Stores 1 or 0 in the Integer, replacing any null.
        IsMute = mute ? 1 : 0;
    }

    public void setIsOpen(boolean isOpen) {
        IsOpen = isOpen ? 1 : 0;
    }

    public void setSeatRole(SeatRole seatRole) {
        mSeatRole = seatRole;
    }

}
