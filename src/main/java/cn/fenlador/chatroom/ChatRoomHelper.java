/*
 * Wires chat-room behaviour into app-wide hooks. init registers the chat-room attachment processor
 * with the custom attachment parser and subscribes to app status changes. Login refreshes the gift
 * and emoji repositories, logout leaves any joined room, and a profile change pushes the new user
 * info into the current room. The remaining static helpers return the app context and the top
 * activity from shared singletons.
 */
package cn.fenlador.chatroom;

import android.app.Activity;
import android.content.Context;

import cn.fenlador.android.im.CustomAttachParser;
import cn.fenlador.baselib.AppStatusObserver;
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks;
import cn.fenlador.chatroom.data.EmojiRepository;
import cn.fenlador.chatroom.data.GiftRepository;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.im.attachment.ChatRoomAttachProcessor;

import com.fenlador.environmentservice.EnvironmentService;

public class ChatRoomHelper {

    public static Context getAppContext() {
        return EnvironmentService.getInstance().getContext();
    }

    public static void init() {
        CustomAttachParser.registerCustomAttachProcessor(ChatRoomAttachProcessor.getInstance());
        MTActivityLifecycleCallbacks.getInstance().registerAppStatusObserver(new AppStatusObserver() {
            @Override
            public void onLogin() {
                onUserLogin();
            }

            @Override
            public void onLogout() {
                // Both logout and profile changes act only when RoomUtils reports room info ready,
                // so outside a room they do nothing.
                boolean isInRoom = RoomUtils.isRoomInfoReady();
                if (isInRoom) {
                    RoomUtils.exitRoom();
                }
            }

            @Override
            public void onUserInfoChanged() {
                boolean isInRoom = RoomUtils.isRoomInfoReady();
                if (isInRoom) {
                    RoomUtils.updateMyRoomInfo();
                }
            }
        }, true);
    }

    public static void onUserLogin() {
        GiftRepository.getInstance().refresh();
        EmojiRepository.getInstance().refresh();
    }

    public static Activity getTopActivity() {
        return MTActivityLifecycleCallbacks.getInstance().getTopActivity();
    }
}
