/*
 * Runs the enter and leave steps of a chat room across the singleton managers. prepareChatRoom
 * sets up the audio player and presenter, then enters the message room. joinAudioChannel joins
 * audio through the message manager's player. exitChatRoom tears the same pieces down and clears
 * the shared state.
 */
package cn.fenlador.chatroom.config;

import cn.fenlador.baselib.utils.log.LogUtil;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.entity.event.ChatRoomEvent;
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowManager2;
import cn.fenlador.chatroom.ui.room.ChatRoomMessageManager;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomSession {

    public static void exitChatRoom() {
        // Before room info is ready there is nothing to tear down, so only the guest flag is
        // reset.
        if (!RoomUtils.isRoomInfoReady()) {
            ChatRoomState.getInstance().setGuestAllowed(false);
            return;
        }
        // Each manager is torn down in turn, and the event for listeners is posted afterwards. The
        // guest flag is cleared on both paths.
        FloatWindowManager2.getInstance().destroy();
        RoomUtils.getChatRoomService().exitRoom();
        RoomUtils.getAudioController().reset();
        ChatRoomState.getInstance().leaveChatRoom();
        ChatRoomMessageManager.getInstance().release();
        ChatRoomPresenter2.getInstance().reset();
        EventBus.getDefault().post(new ChatRoomEvent(3));
        ChatRoomState.getInstance().setGuestAllowed(false);
    }

    public static Flowable<Boolean> prepareChatRoom(ChatRoomCreateModel model) {
        ChatRoomMessageManager.getInstance().initAudioPlayer(model.AudioChannelType);
        ChatRoomPresenter2.getInstance().init(model);
        // Each enterRoom result is mapped to true, so subscribers learn only that the room was
        // entered, not what the service returned.
        return ChatRoomMessageManager.getInstance().getChatRoomService().enterRoom(model.MessageRoomId).map(d -> true);
    }

    public static Flowable<Boolean> joinAudioChannel(ChatRoomCreateModel model) {
        return Flowable.create(emitter -> {
            LogUtil.d("joinChannel start");
            // A callback state of 0 is emitted as true and any other state as false. The BUFFER
            // strategy keeps values queued for a slow subscriber.
            ChatRoomMessageManager.getInstance().getAudioPlayer().joinChannel(model.ChatroomId, model.AudioQualityLevel, state -> {
                LogUtil.d("joinChannel end state: " + state);
                emitter.onNext(state == 0);
            });
        }, BackpressureStrategy.BUFFER);
    }
}
