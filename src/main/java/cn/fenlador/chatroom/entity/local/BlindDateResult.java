/*
 * Mutable record of a blind-date outcome that pairs one participant (token, nickname, avatar, seat
 * index) with the participant in the select fields, plus an in-love flag kept as raw text. Callers
 * fill it through setters and read it through getters, and no field is checked or derived on set.
 */
package cn.fenlador.chatroom.entity.local;

import cn.fenlador.chatroom.helper.ChatRoomUtils;

public class BlindDateResult {
    private String mAvatar;
    private String mInLove;
    private String mNickname;
    private String mSelectAvatar;
    private String mSelectNickname;
    private String mSelectToken;
    private String mToken;
    /**
     * Both indexes start at -1 and stay there until setSeatIndex or setSelectIndex is called, so
     * -1 marks an index that was never assigned.
     */
    private int mSeatIndex = -1;
    private int mSelectIndex = -1;

    public String getAvatar() {
        return mAvatar;
    }

    public String getNickname() {
        return mNickname;
    }

    public int getSeatIndex() {
        return mSeatIndex;
    }

    public String getSelectAvatar() {
        return mSelectAvatar;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public String getSelectNickname() {
        return mSelectNickname;
    }

    public String getSelectToken() {
        return mSelectToken;
    }

    public String getToken() {
        return mToken;
    }

    /**
     * The flag is stored as the raw string passed to setInLove, and the boolean comes from
     * ChatRoomUtils.isNonEmptyFlagOn, so a null string reaches that helper unchanged.
     */
    public boolean isInLove() {
        return ChatRoomUtils.isNonEmptyFlagOn(mInLove);
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public void setInLove(String inLove) {
        mInLove = inLove;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public void setSeatIndex(int seatIndex) {
        mSeatIndex = seatIndex;
    }

    public void setSelectAvatar(String selectAvatar) {
        mSelectAvatar = selectAvatar;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }

    public void setSelectNickname(String selectNickname) {
        mSelectNickname = selectNickname;
    }

    public void setSelectToken(String selectToken) {
        mSelectToken = selectToken;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
