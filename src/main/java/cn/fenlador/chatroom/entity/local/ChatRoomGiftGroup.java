package cn.fenlador.chatroom.entity.local;

import cn.fenlador.baselib.utils.NumberConvertUtils;

/**
 * A preset gift count (e.g. "10", "十全十美") offered in the gift dialog's count picker, as the
 * resource arrays hold them.
 */
public class ChatRoomGiftGroup {

    private final int count;
    private final String name;

    public ChatRoomGiftGroup(String count, String name) {
        this.count = NumberConvertUtils.toInt(count);
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
