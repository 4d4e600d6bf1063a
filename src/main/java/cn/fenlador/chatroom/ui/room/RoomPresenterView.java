/*
 * View side of the room screen, driven by the presenter. Indexed seat views get mute, lock, reset,
 * idle, progress, emotion and charm updates, while the host seat has its own binding, emotion and
 * reset calls. Other calls choose the control set for host, guest, user or queued state, and show
 * queue size, badge, position and the enqueue list. The view also receives chat messages through
 * ChatMessageListener. isActive and getContext expose the view's state and Android Context.
 */
package cn.fenlador.chatroom.ui.room;

import android.content.Context;

import cn.fenlador.chatroom.entity.ChatRoomActivityModel;
import cn.fenlador.chatroom.entity.ChatRoomGame;
import cn.fenlador.chatroom.entity.ChatRoomRoundCharmModel;
import cn.fenlador.chatroom.entity.ChatroomUserCardModel;
import cn.fenlador.chatroom.im.attachment.RoomSeatFrameAttachment;
import cn.fenlador.chatroom.model.SeatModel;
import cn.fenlador.chatroom.ui.base.BaseView;

import java.util.List;

public interface RoomPresenterView extends BaseView, ChatMessageListener {

    void showGuestControls();

    void showWeeklyIncome(String weeklyTotalIncome, String toPrevWeeklyRevenue);

    void muteSeatView(int seatIndex);

    /**
     * Takes the same arguments as startSeatProgress; this one changes a countdown already shown
     * rather than starting it.
     */
    void updateSeatProgress(int seatIndex, int seconds);

    void resetSeatView(int seatIndex);

    void unmuteSeatView(int seatIndex);

    void showActivities(List<ChatRoomActivityModel> list);

    /**
     * Takes no seat index because the host seat is kept apart from the indexed seats.
     */
    void bindHostSeatView(SeatModel seat);

    void showHostControls();

    /**
     * 主持麦位上播放表情
     *
     * @param emotionUrl 表情图片
     * @param game       游戏信息
     */
    void playHostSeatEmotion(String emotionUrl, ChatRoomGame game);

    void showUserSpeaking(String userId);

    void showUserControls();

    void showEnqueueListForUser();

    void setOwnerOnline(boolean online);

    /**
     * Indexed counterpart of playHostSeatEmotion, with the same emotion and game arguments.
     */
    void playSeatEmotion(int seatIndex, String emotionUrl, ChatRoomGame game);

    void updateSeatCharm(ChatRoomRoundCharmModel.UserCharmInfoModel model);

    void showUserCard(ChatroomUserCardModel model);

    void showEnqueueListForHost();

    /**
     * 展示座位上的头像框
     */
    void showSeatFrame(RoomSeatFrameAttachment vipframeAttachment);

    void showSeatViewIdle(int seatIndex);

    /**
     * Sets the charm of the user's seat to 0 (of every seat when the id is empty).
     */
    void resetSeatCharm(String userId);

    /**
     * Clears an occupied host seat; true when there was a host to clear.
     */
    boolean resetHostSeat();

    void showEnqueueControls();

    void showQueueSize(int count);

    void lockSeatView(int seatIndex);

    void refreshRewardGuests();

    void startSeatProgress(int seatIndex, int seconds);

    void showQueueBadge(int count);

    /**
     * skipRefresh lets the caller bind seat data without a refresh step.
     */
    void bindSeatView(SeatModel model, int seatIndex, boolean skipRefresh);

    void showQueuePosition(int position);

    boolean isActive();

    Context getContext();

}
