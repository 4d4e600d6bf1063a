package cn.fenlador.chatroom.entity;

import java.util.List;

import cn.fenlador.baselib.utils.NumberConvertUtils;

/**
 * The charm each user has gathered in the current round.
 */
public class ChatRoomRoundCharmModel extends ChatRoomModel {

    public List<UserCharmInfoModel> CurrentRoundCharmList;

    /**
     * One user's charm: Charm as the API gives it, currentCharm as the room keeps it up to date.
     */
    public static class UserCharmInfoModel extends ChatRoomModel {

        public String UserId;
        public String Gender;
        public String Charm;

        private long currentCharm;

        /**
         * Takes the current charm from the API value.
         */
        public void initData() {
            currentCharm = NumberConvertUtils.toLong(Charm);
        }

        /**
         * A new total (reward messages carry the receiver's total charm).
         */
        public void updateCharm(long charm) {
            currentCharm = charm;
            Charm = String.valueOf(charm);
        }

        public long getCurrentCharm() {
            return currentCharm;
        }
    }
}
