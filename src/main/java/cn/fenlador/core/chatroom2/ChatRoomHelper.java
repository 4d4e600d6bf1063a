/*
 * Opens the "/chatroom/entry" route through ARouter in one of two ways: without a room id using
 * the default enter type, which is 0 because it is never assigned, or with a given room id using
 * enter type 1.
 */
package cn.fenlador.core.chatroom2;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class ChatRoomHelper {
    private static int defaultEnterType;
    private static int joinEnterType = 1;

    public static void openChatRoom(Context context) {
        ARouter.getInstance().build("/chatroom/entry").withInt("enterType", defaultEnterType).navigation(context);
    }

    public static void enterChatRoom(Context context, String str) {
        ARouter.getInstance().build("/chatroom/entry").withString("chatRoomId", str).withInt("enterType", joinEnterType).navigation(context);
    }
}
