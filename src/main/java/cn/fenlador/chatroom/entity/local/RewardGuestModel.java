/*
 * Holds one reward-target candidate: private identity fields behind getters and setters, plus
 * public seat data. setSeatNumber stores the seat and picks a display label for it based on the
 * room template, so micName only has a value after that call.
 */
package cn.fenlador.chatroom.entity.local;

import cn.fenlador.chatroom.model.RoomTemplate;

public class RewardGuestModel {
    private String userId;
    private String userAvatar;
    private String userName;

    /**
     * Set only by setSeatNumber. A seat with no matching case keeps whatever label was there
     * before, which is null on a fresh instance.
     */
    public String micName;
    public int seatNumber;
    public boolean isSelected;

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setSeatNumber(RoomTemplate type, int seatNumber) {
        this.seatNumber = seatNumber;
        // Radio rooms group seats into tiers: -1 owner, 0 host, 1 gold, 2 silver, and seats 3 and
        // 4 share the bronze label, so seat 4 gives 青铜. Seats above 4 match no case.
        if (type == RoomTemplate.Radio) {
            switch (seatNumber) {
                case -1:
                    micName = "房主";
                    break;
                case 0:
                    micName = "主持";
                    break;
                case 1:
                    micName = "黄金";
                    break;
                case 2:
                    micName = "白银";
                    break;
                case 3:
                case 4:
                    micName = "青铜";
                    break;
            }
        } else {
            // Every other template names seats by position: -1 owner, 0 host, then 1 through 8 as
            // numbered mics, so seat 3 gives 三麦. Seat 9 or any other value leaves micName
            // untouched.
            switch (seatNumber) {
                case -1:
                    micName = "房主";
                    break;
                case 0:
                    micName = "主持";
                    break;
                case 1:
                    micName = "一麦";
                    break;
                case 2:
                    micName = "二麦";
                    break;
                case 3:
                    micName = "三麦";
                    break;
                case 4:
                    micName = "四麦";
                    break;
                case 5:
                    micName = "五麦";
                    break;
                case 6:
                    micName = "六麦";
                    break;
                case 7:
                    micName = "七麦";
                    break;
                case 8:
                    micName = "八麦";
                    break;
            }
        }


    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
