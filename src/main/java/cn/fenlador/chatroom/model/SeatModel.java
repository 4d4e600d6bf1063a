/*
 * A mutable holder for one seat's state. Setters fill it from room and member data, reset empties
 * it when the user leaves, and equals tells whether a new state differs from the one compared
 * against. Several getters read the same field: getNickName, getNickname and getUserName all
 * return nickName, and getUserId and getAccountId both return userId. Some setters store a
 * converted value: setMicOpened stores its argument inverted, setSex stores a number as text, and
 * isLocked is the negation of opened.
 */
package cn.fenlador.chatroom.model;

import android.text.TextUtils;

/**
 * What a seat view shows: the user on the seat (id, number, name, avatar, gender), the seat's state
 * (index, number shown, open, muted, microphone closed, speaking volume) and the decorations and
 * values of the room around it (charm, crown of the top user, avatar frame, skewer, blind-date
 * selection, countdown, boss progress).
 */
public class SeatModel {

    private String userId;
    private String userNo;
    private String nickName;
    private String avatar;
    private String gender;
    /**
     * -1 marks a seat that has not been placed. reset leaves this value as it is, so an emptied
     * seat keeps its position.
     */
    private int seatIndex = -1;
    private int seatNumber;
    /**
     * Seats start open; setOpened(false) is what makes isLocked true.
     */
    private boolean opened = true;
    private boolean muted;
    private boolean micClosed;
    private boolean speaking;
    private boolean musicPlaying;
    private boolean published;
    private boolean guarded;
    private int volume;
    private int progress;
    private int countDownTime;
    private long charm;
    private String topOneHatIcon;
    private String avatarDecoration;
    private String skewerIcon;
    /**
     * -1 means no blind-date selection; reset sets it back to -1, not 0.
     */
    private int selectIndex = -1;
    private String selectedUserId;

    /**
     * Empties the seat: no user and no user decorations; index and number stay.
     */
    public void reset() {
        // seatIndex, seatNumber and opened are not touched, so a seat locked while occupied is
        // still locked after its user leaves.
        userId = null;
        userNo = null;
        nickName = null;
        avatar = null;
        gender = null;
        muted = false;
        micClosed = false;
        speaking = false;
        musicPlaying = false;
        published = false;
        guarded = false;
        volume = 0;
        progress = 0;
        countDownTime = 0;
        charm = 0;
        topOneHatIcon = null;
        avatarDecoration = null;
        skewerIcon = null;
        selectIndex = -1;
        selectedUserId = null;
    }

    /**
     * An empty string counts as no user, just like null.
     */
    public boolean hasUser() {
        return !TextUtils.isEmpty(userId);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The user's IM account, which is the user id.
     */
    public String getAccountId() {
        return userId;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNickname() {
        return nickName;
    }

    public String getUserName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * 1 male, anything else female, as Gender "1"/"0".
     */
    public void setSex(int sex) {
        // String.valueOf keeps the number as it is, so setSex(2) stores "2", which isMale then
        // reports as not male.
        this.gender = String.valueOf(sex);
    }

    public boolean isMale() {
        // The literal goes first, so a null gender gives false instead of throwing.
        return "1".equals(gender);
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    public boolean isOpen() {
        return opened;
    }

    public boolean isLocked() {
        return !opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Writes the same field as setMuted.
     */
    public void setMute(boolean muted) {
        this.muted = muted;
    }

    public boolean isMicClosed() {
        return micClosed;
    }

    public void setMicClosed(boolean micClosed) {
        this.micClosed = micClosed;
    }

    public void setMicOpened(boolean micOpened) {
        // Stored inverted: setMicOpened(true) leaves micClosed false.
        this.micClosed = !micOpened;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public boolean isMusicPlaying() {
        return musicPlaying;
    }

    public void setMusicPlaying(boolean musicPlaying) {
        this.musicPlaying = musicPlaying;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public boolean isGuarded() {
        return guarded;
    }

    public void setGuarded(boolean guarded) {
        this.guarded = guarded;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public long getCharm() {
        return charm;
    }

    public void setCharm(long charm) {
        this.charm = charm;
    }

    /**
     * The crown (hat) of the room's top user, shown on that user's seat.
     */
    public String getCrownUrl() {
        return topOneHatIcon;
    }

    public void setTopOneHatIcon(String topOneHatIcon) {
        this.topOneHatIcon = topOneHatIcon;
    }

    /**
     * The avatar frame (decoration).
     */
    public String getFrameUrl() {
        return avatarDecoration;
    }

    public void setAvatarDecoration(String avatarDecoration) {
        this.avatarDecoration = avatarDecoration;
    }

    public String getSkewerUrl() {
        return skewerIcon;
    }

    public void setSkewerIcon(String skewerIcon) {
        this.skewerIcon = skewerIcon;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public String getSelectUserId() {
        return selectedUserId;
    }

    public void setSelectedUserId(String selectedUserId) {
        this.selectedUserId = selectedUserId;
    }

    /**
     * The same seat as shown: same index, user, open and mute state and countdown (the seat poll
     * skips a seat equal to the one it last pushed to the view).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeatModel)) {
            return false;
        }
        SeatModel other = (SeatModel) o;
        // speaking, volume, charm, progress, decorations and selection are left out, so two models
        // that differ only in volume still compare equal.
        return seatIndex == other.seatIndex && TextUtils.equals(userId, other.userId)
                && opened == other.opened && muted == other.muted && countDownTime == other.countDownTime;
    }

    @Override
    public int hashCode() {
        // Uses only the index and user id, both of which equals compares, so equal models give
        // equal hashes; seat index 2 with no user gives 31 × 2 + 0 = 62.
        return 31 * seatIndex + (userId == null ? 0 : userId.hashCode());
    }
}
