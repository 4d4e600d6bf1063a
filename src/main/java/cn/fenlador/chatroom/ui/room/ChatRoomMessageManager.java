/*
 * Singleton that receives chat room events from the IM service, batches chat lines for the message
 * list, and drives the room's audio engine and background music. initAudioPlayer must run first:
 * it creates the IM service, registers this manager as its listener and routes the music player
 * into the mixing API; release undoes that. Incoming messages go through addMessage into
 * pendingMessages, are flushed at most once per 400 ms, and are then handed to roomListener and
 * kept in a capped recentMessages history. Commands and attachments become calls on the
 * ChatRoomPresenter2 singleton and on roomCallback, whose enter-room animations are buffered until
 * it is set. The muted and musicPlaying flags are combined to decide when local audio is muted.
 */
package cn.fenlador.chatroom.ui.room;

import android.text.TextUtils;

import cn.fenlador.baselib.eventbus.entity.UpdateUserInfoEvent;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.NumberConvertUtils;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.ChatRoomHelper;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.audio.AudioEngineApi;
import cn.fenlador.chatroom.audio.AudioMixingApi;
import cn.fenlador.chatroom.audio.AudioMixingListener;
import cn.fenlador.chatroom.audio.engine.AudioEngineController;
import cn.fenlador.chatroom.config.ChatRoomState;
import cn.fenlador.chatroom.config.DialogHelper;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.AudioChatRoomMember;
import cn.fenlador.chatroom.entity.ChatRoomCreateModel;
import cn.fenlador.chatroom.helper.ApiResultObserver;
import cn.fenlador.chatroom.helper.ChatRoomUtils;
import cn.fenlador.chatroom.helper.ToastUtils;
import cn.fenlador.chatroom.im.attachment.ClearCharmAttachment;
import cn.fenlador.chatroom.im.attachment.DispatchOrderAttachment;
import cn.fenlador.chatroom.im.attachment.EnterChatRoomAttachment;
import cn.fenlador.chatroom.im.attachment.RemoveAdminAttachment;
import cn.fenlador.chatroom.im.attachment.RewardAllGuestAttachment;
import cn.fenlador.chatroom.im.attachment.RewardAttachment;
import cn.fenlador.chatroom.im.attachment.RoomActivityGiftAttachment;
import cn.fenlador.chatroom.im.attachment.RoomCloseAttachment;
import cn.fenlador.chatroom.im.attachment.RoomFullNotificationAttachment;
import cn.fenlador.chatroom.im.attachment.RoomGuardUserEnterOrExitAttachment;
import cn.fenlador.chatroom.im.attachment.RoomRockSkewerAttachment;
import cn.fenlador.chatroom.im.attachment.RoomSeatFrameAttachment;
import cn.fenlador.chatroom.im.attachment.RoomStreamerEffectAttachment;
import cn.fenlador.chatroom.im.attachment.RoomTopOneChangedAttachment;
import cn.fenlador.chatroom.im.attachment.SetAdminAttachment;
import cn.fenlador.chatroom.im.attachment.SetHostAttachment;
import cn.fenlador.chatroom.im.attachment.UpdateGiftDataAttachment;
import cn.fenlador.chatroom.im.attachment.UpdateRoomLockStatusAttachment;
import cn.fenlador.chatroom.im.attachment.UpdateRoomSettingsAttachment;
import cn.fenlador.chatroom.im.msg.BaseMessage;
import cn.fenlador.chatroom.im.msg.ImageMessage;
import cn.fenlador.chatroom.im.msg.RoomMessageFactory;
import cn.fenlador.chatroom.message.ChatRoomMessage2;
import cn.fenlador.chatroom.im.ChatRoomListener;
import cn.fenlador.chatroom.im.IMChatRoomService;
import cn.fenlador.chatroom.im.MTNIMChatRoomService;
import cn.fenlador.chatroom.ui.room.listener.MessageCallback;
import cn.fenlador.chatroom.ui.room.listener.MessageListCallback;

import com.fenlador.music.MusicPlayController;
import com.fenlador.music.data.local.MusicSettings;
import com.fenlador.music.MusicPlayerManager;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 聊天室消息管理
 * 包括消息的发送和接收
 * 以及音频的播放
 */
public class ChatRoomMessageManager implements ChatRoomListener {

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed object.
     */
    private static volatile ChatRoomMessageManager instance;


    /**
     * Created in initAudioPlayer and set to null by release; sendText and sendAttachment return
     * early while it is null.
     */
    private IMChatRoomService chatRoomService;
    private AudioEngineApi audioPlayer;
    /**
     * The same object as audioPlayer, seen through its mixing interface; the music controller
     * callbacks read this field each time they run.
     */
    private AudioMixingApi audioController;

    //消息集合
    private List<BaseMessage> pendingMessages = new ArrayList<>();
    /**
     * History returned by getRecentMessages; flushMessages appends each batch and trims it, and
     * setRoomListener can insert a tip at index 0.
     */
    private List<BaseMessage> recentMessages = new ArrayList<>();

    /**
     * Receives each flushed batch; while it is null, flushes still move messages into history and
     * clear the queue, but nothing is delivered and lastFlushTime is not updated.
     */
    private MessageListCallback roomListener;
    private MessageCallback rockSkewerListener;
    /**
     * Target of entry, reward and effect animations; entry events that arrive while it is null are
     * kept in pendingEnterAttachments.
     */
    private RoomAttachmentListener roomCallback;
    /**
     * The pending 400 ms timer; non-null and not disposed means a flush is already scheduled,
     * which is what lets scheduleFlush merge bursts into one flush.
     */
    private Disposable flushTimer;
    private CompositeDisposable disposables;
    /**
     * Zero means nothing has been delivered yet; flushOrSchedule then sets it to the current time,
     * so the very first message always waits for the timer.
     */
    private long lastFlushTime = 0;

    /**
     * musicPlaying and muted together decide local audio muting in setMuted and setMusicPlaying;
     * release resets all three flags to these initial values.
     */
    private boolean musicPlaying = false;
    private boolean muted = false;
    private boolean musicEnabled = true;

    /**
     * Entry events that need an animation but arrived before roomCallback was set; setRoomCallback
     * replays them in arrival order and empties the list.
     */
    private List<EnterChatRoomAttachment> pendingEnterAttachments = new ArrayList<>();

    private ChatRoomMessageManager() {
    }

    private AudioEngineApi createAudioPlayer(String roomId) {
        return new AudioEngineController();
    }

    //判断ui更新频率,小于0.4s延迟更新消息
    private void flushOrSchedule() {
        long now = System.currentTimeMillis();
        if (lastFlushTime == 0) {
            lastFlushTime = now;
        }
        // Example: last delivery at 1000 ms and a message at 1250 ms gives 250 < 400, so a timer
        // is set and the batch flushes around 1650 ms; a message at 1500 ms gives 500, so it
        // flushes at once.
        if (now - lastFlushTime < 400) {
            scheduleFlush();
        } else {
            flushIfReady();
        }
    }

    /**
     * Reached from addMessage's call chain and from the timer; synchronized with addMessage and
     * getRecentMessages so the lists are not appended, cleared and copied at the same time.
     */
    private synchronized void flushIfReady() {
        // Any pending timer is dropped first, so a direct flush does not leave a second flush
        // queued behind it.
        if (flushTimer != null && !flushTimer.isDisposed()) {
            flushTimer.dispose();
            flushTimer = null;
        }
        // Until the presenter reports the room loaded, messages stay queued and the check is
        // retried every 400 ms through scheduleFlush.
        if (!ChatRoomPresenter2.getInstance().isRoomLoaded()) {
            scheduleFlush();
            return;
        }
        flushMessages();
    }

    private void scheduleFlush() {
        // With a timer already pending, new messages simply join the queue and ride on that timer,
        // so a burst causes one flush rather than one per message.
        if (flushTimer != null && !flushTimer.isDisposed()) {
            return;
        }
        // The timer emits once after 400 ms and onNext re-enters flushIfReady, which disposes this
        // timer and then either flushes or schedules again.
        flushTimer = Flowable
                .timer(400, TimeUnit.MILLISECONDS)
                .subscribeWith(new ApiResultObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        flushIfReady();
                    }
                });
    }

    //单例
    public static ChatRoomMessageManager getInstance() {
        // The unlocked check skips the class lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ChatRoomMessageManager.class) {
                if (instance == null) {
                    instance = new ChatRoomMessageManager();
                }
            }
        }
        return instance;
    }

    //update礼物列表
    private void refreshGiftData() {
        // Triggered by an UpdateGiftDataAttachment; the presenter reloads the gift list.
        ChatRoomPresenter2.getInstance().reloadGifts();
    }

    //刷新消息
    private void flushMessages() {
        // The batch enters history before the listener sees it, so getRecentMessages already
        // includes it.
        recentMessages.addAll(pendingMessages);//所有消息加入list集合
        // Example: 195 messages in history plus a batch of 10 gives 205, which reaches 200, so the
        // oldest 100 are removed and 105 remain.
        if (recentMessages.size() >= 200) {//限制大小
            recentMessages.subList(0, 100).clear();
        }

        if (roomListener != null) {
            // The throttle window is measured from the last delivery to the listener, not from the
            // last queued message.
            lastFlushTime = System.currentTimeMillis();
            roomListener.onMessageListLoaded(pendingMessages);//更新消息同步
        }
        // Cleared on every flush, whether or not a listener received the batch.
        pendingMessages.clear();//清除消息
    }

    //聊天室IM
    public IMChatRoomService getChatRoomService() {
        return chatRoomService;
    }

    //消息入列
    void dispatchMessage(BaseMessage message) {
        // Package-level entry point sharing the queue and throttle of addMessage; onSend and
        // onReceive route through it.
        addMessage(message);
    }

    //音乐播放器
    public boolean isMusicEnabled() {
        // Reflects the value last passed to setMusicEnabled after initialization; true by default
        // and after release.
        return musicEnabled;
    }

    //room结束房间释放播放器及相关参数
    public void release() {
        // Requires initAudioPlayer to have run. chatRoomService, audioPlayer and audioController
        // are dereferenced without checks, so a second release with no new init throws
        // NullPointerException.
        MusicPlayerManager.getInstance().release();
        // Buffered entry events and queued messages are dropped so nothing from this room carries
        // into the next one.
        pendingEnterAttachments.clear();
        // initAudioPlayer creates a new container next time, since a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        disposables.dispose();
        musicPlaying = false;
        muted = false;
        musicEnabled = true;
        pendingMessages.clear();
        recentMessages.clear();
        chatRoomService.addListener(null);
        chatRoomService = null;//销毁
        audioPlayer.setVolumeListener(null);
        audioPlayer = null;
        // Only the mixing interface is destroyed; the same object seen as audioPlayer just has its
        // volume listener cleared.
        audioController.destroy();
        audioController = null;
        roomListener = null;
    }

    //vip
    private void notifyVipLevelChange(String vipLevel) {
        // Example: vipLevel "3" with a stored level of 2 posts UpdateUserInfoEvent so subscribers
        // reload user info; "2" posts nothing.
        int newLevel = NumberConvertUtils.toInt(vipLevel);
        if (newLevel == LoginUserManager.getInstance().getUserVipLevel()) {
            return;
        }
        EventBus.getDefault().post(new UpdateUserInfoEvent());
    }

    //消息同步回调
    void setRoomListener(MessageListCallback listener) {
        this.roomListener = listener;
        if (roomListener != null) {
            // The auto-join flag is one-shot: it is cleared as soon as a listener attaches, so the
            // tip is added only once per time the flag is set.
            if (ChatRoomState.getInstance().isAutoJoin()) {
                ChatRoomState.getInstance().setAutoJoin(false);
                // Inserted straight into history at index 0, bypassing the queue and throttle, so
                // it reaches the UI through getRecentMessages rather than onMessageListLoaded.
                recentMessages.add(0, RoomMessageFactory.buildTipText(ResourceUtils.getString(R.string.tip_create_room_success, RoomUtils.getRoomTemplate().getName())));

            }
        }
    }

    //init播放器
    public void initAudioPlayer(String roomId) {
        // A fresh container on each init, because release disposes the previous one.
        disposables = new CompositeDisposable();
        chatRoomService = new MTNIMChatRoomService();//实例化
        // From here on the service reports sends, receives, commands and attachments through the
        // ChatRoomListener methods below.
        chatRoomService.addListener(this);//聊天室监听
        audioPlayer = createAudioPlayer(roomId);
        // The cast relies on the object from createAudioPlayer also implementing AudioMixingApi;
        // otherwise it throws ClassCastException here.
        audioController = (AudioMixingApi) audioPlayer;
        //音乐播放器
        MusicPlayerManager.getInstance().setPlayController(new MusicPlayController() {
            @Override
            public void setVolume(int volume) {
                audioController.adjustMixingVolume(volume);
            }

            @Override
            public int getVolume() {
                return audioController.getMixingVolume();
            }

            @Override
            public void pause() {
                audioController.pauseMixing();
            }

            @Override
            public void stop() {
                audioController.stopMixing();
            }

            @Override
            public void play(String s) {
                // A missing file only shows a toast and returns, so no mixing starts and the
                // player does not advance.
                if (!new File(s).exists()) {
                    ToastUtils.showToast("此音乐文件不存在，请删除后重新下载");
                    return;
                }
                // Of the mixing callbacks only onMixingFinished acts; start, error, pause, resume
                // and stop events are ignored.
                audioController.startMixing(s, false, false, new AudioMixingListener() {

                    @Override
                    public void onMixingStarted() {

                    }

                    @Override
                    public void onMixingError(int errorCode) {

                    }

                    @Override
                    public void onMixingPaused() {

                    }

                    @Override
                    public void onMixingResumed() {

                    }

                    @Override
                    public void onMixingFinished() {
                        // Play mode 1 restarts the same track; any other mode asks the player
                        // manager for the next track.
                        boolean repeat = MusicSettings.getInstance().getPlayMode() == 1;
                        if (repeat) {
                            MusicPlayerManager.getInstance().replay();
                        } else {
                            MusicPlayerManager.getInstance().playNext();
                        }
                    }

                    @Override
                    public void onMixingStopped() {

                    }
                });
            }

            @Override
            public void resume() {
                audioController.resumeMixing();
            }
        });

    }

    public void sendText(String text) {
        // Text is dropped without notice before initAudioPlayer or after release, since
        // chatRoomService is null then.
        if (chatRoomService == null) {
            return;
        }
        chatRoomService.sendMessage(text);
    }

    //静音
    public boolean isMuted() {
        return muted;
    }

    //add消息到队列
    private synchronized void addMessage(BaseMessage msg) {
        // Null is ignored, so it never reaches the queue or triggers a flush.
        if (msg == null) {
            return;
        }
        // Because this and flushIfReady share the instance lock, a message added here lands either
        // in the batch being flushed or in the next one.
        pendingMessages.add(msg);
        flushOrSchedule();
    }

    @Override
    public void onSend(BaseMessage msg) {
        dispatchMessage(msg);
    }

    //音乐是否播放
    public boolean isMusicPlaying() {
        return musicPlaying;
    }

    public void setMusicEnabled(boolean enabled) {
        // Calls before initAudioPlayer are ignored and leave musicEnabled unchanged.
        if (audioPlayer == null) {
            return;
        }
        musicEnabled = enabled;
        audioPlayer.setPlaybackEnabled(enabled);
    }

    public void setRockSkewerListener(MessageCallback callback) {
        this.rockSkewerListener = callback;
    }

    void setRoomCallback(RoomAttachmentListener listener) {
        this.roomCallback = listener;
        if (roomCallback == null) {
            return;
        }

        // Each is replayed through onEnterAttachment, which now finds roomCallback set and shows
        // it; the list is then emptied so none is shown twice.
        if (pendingEnterAttachments != null && !pendingEnterAttachments.isEmpty()) {
            for (EnterChatRoomAttachment pending : pendingEnterAttachments) {
                onEnterAttachment(pending);
            }
            pendingEnterAttachments.clear();
        }
    }


    public void sendAttachment(MsgAttachment attachment) {
        if (chatRoomService == null) {
            return;
        }
        chatRoomService.sendAttachment(attachment);
    }

    synchronized List<BaseMessage> getRecentMessages() {
        // A copy made under the lock, so callers can iterate or change it while new batches are
        // appended.
        return new ArrayList<>(recentMessages);
    }

    @Override
    public void onReceive(BaseMessage msg) {
        dispatchMessage(msg);
    }

    @Override
    public void onMemberEnter(AudioChatRoomMember member) {
        if (member == null) {
            return;
        }

        // Super managers are neither passed to the presenter nor counted; for everyone else the
        // online count rises even when the room view is not loaded yet.
        if (!member.isSuperManager()) {
            if (ChatRoomPresenter2.getInstance().isRoomLoaded()) {
                ChatRoomPresenter2.getInstance().onMemberChanged(member);
            }

            RoomUtils.getRoomInfo().addOnlineMemberCount();
        }
    }

    @Override
    public void onEnterAttachment(EnterChatRoomAttachment attachment) {
        // Entry events without an animation are dropped entirely and never buffered.
        if (!attachment.needShowAnimation()) {
            return;
        }

        if (roomCallback != null) {
            roomCallback.showEnterRoom(attachment);
        } else if (pendingEnterAttachments != null) {
            pendingEnterAttachments.add(attachment);
        }
    }

    //静音
    public void setMuted(boolean mute) {
        if (audioPlayer == null) {
            return;
        }
        // Muting always mutes local audio; unmuting while musicPlaying is true only records the
        // flag, because local audio stays muted during music; unmuting with no music unmutes it.
        muted = mute;
        if (mute || !musicPlaying) {
            audioPlayer.muteLocalAudio(mute);
        }
    }

    @Override
    public void onCustomMsg(ChatRoomMessage2 customMessage) {
        if (customMessage == null) {
            return;
        }

        // Commands arriving before the room is loaded get no presenter action and no chat line,
        // because this return comes before addMessage.
        if (!ChatRoomPresenter2.getInstance().isRoomLoaded()) {
            return;
        }

        String userId = customMessage.getUserId();
        // An out-of-sequence command is not applied on its own; the presenter reloads the whole
        // room instead.
        if (!customMessage.isInSequence()) {
            ChatRoomPresenter2.getInstance().reloadRoom();
        } else {
            // Commands not listed here get no presenter call but still reach the message list
            // below.
            switch (customMessage.getCommand()) {
                case SET_PRESIDE:
                    // A host change also updates the seat and clears the per-round charm state
                    // before the reload.
                    ChatRoomPresenter2.getInstance().applySeatMessageSeat(customMessage);
                    ChatRoomPresenter2.getInstance().clearRoundCharmLoaded();
                    ChatRoomPresenter2.getInstance().reloadRoom();
                    break;
                case SECTION_PREPARE:
                case SECTION_SELECT:
                case SECTION_PUBLISH:
                    ChatRoomPresenter2.getInstance().clearRoundCharmLoaded();
                    ChatRoomPresenter2.getInstance().reloadRoom();
                    break;
                case UPDATE_ROOM_INFO:
                    //房间信息更新，刷新房间
                    ChatRoomPresenter2.getInstance().reloadRoom();
                    break;
                case PRESIDE_FINISHED:
                    ChatRoomPresenter2.getInstance().onMasterLeft(userId);
                    break;
                case REQUEST_SPEAK:
                    ChatRoomPresenter2.getInstance().onEnqueueMember(userId, customMessage.getSeatType());
                    break;
                case CANCEL_REQUEST_SPEAK:
                    ChatRoomPresenter2.getInstance().handleMemberDequeued(userId);
                    break;
                case ACCEPT_SPEAK:
                case SPEAK_BY_HOST:
                    ChatRoomPresenter2.getInstance().applySeatMessage(customMessage);
                    break;
                case REJECT_SPEAK:
                    ChatRoomPresenter2.getInstance().handleSelectedMember(userId);
                    break;
                case SPEAK_FINISHED:
                case SPEAK_FINISHED_BY_HOST:
                    ChatRoomPresenter2.getInstance().refreshSeatMember(userId, customMessage.getSeatIndex());
                    break;
                case HOST_MUTE_SEAT:
                    ChatRoomPresenter2.getInstance().setSeatMuted(customMessage.getSeatIndex());
                    break;
                case HOST_CANCEL_MUTE_SEAT:
                    ChatRoomPresenter2.getInstance().setSeatUnmuted(customMessage.getSeatIndex());
                    break;
                case HOST_LOCK_SEAT:
                    ChatRoomPresenter2.getInstance().clearSeat(customMessage.getSeatIndex());
                    break;
                case HOST_OPEN_SEAT:
                    ChatRoomPresenter2.getInstance().onSeatOpened(customMessage.getSeatIndex());
                    break;
                case SELECT:
                    ChatRoomPresenter2.getInstance().setSelection(customMessage.getSeatIndex(), customMessage.getSelectUserId(), customMessage.getSelectIndex());
                    break;
                case CANCEL_SELECT:
                    ChatRoomPresenter2.getInstance().clearSelection(customMessage.getSeatIndex());
                    break;
                case PUBLISH_SELECT_RESULT:
                    ChatRoomPresenter2.getInstance().showBlindDateResult(RoomUtils.buildBlindDateResult(customMessage));
                    break;
                case CLEAR_WAIT_QUEUE_LIST:
                    ChatRoomPresenter2.getInstance().onSeatTypeUpdated(customMessage.getSeatType());
                    break;
                case START_COUNTDOWN:
                    ChatRoomPresenter2.getInstance().setCountdown(customMessage.getSeatIndex(), customMessage.getCountDown());
                    break;
                case STOP_COUNTDOWN:
                    ChatRoomPresenter2.getInstance().resetCountdown(customMessage.getSeatIndex());
                    break;
            }
        }

        // Every command that passed the checks above, in or out of sequence, also becomes a line
        // in the message list.
        addMessage(RoomMessageFactory.buildCommand(customMessage));
    }

    @Override
    public void onImageMessage(ImageMessage msg) {
        //消息不能为空
        if (msg == null) {
            return;
        }
        addMessage(msg);//add消息到队列
        // The image always joins the message list; game-result handling additionally needs a
        // loaded room.
        if (ChatRoomPresenter2.getInstance().isRoomLoaded()) {
            ChatRoomPresenter2.getInstance().onGameResult(msg);
        }
    }


    @Override
    public void onChatRoomMessage(ChatRoomMessage msg) {
        if (msg == null) {
            return;
        }

        // Queued before the attachment is read; the cast below expects every message delivered
        // here to carry a RewardAttachment and throws ClassCastException for any other type.
        addMessage(RoomMessageFactory.buildReward(msg));

        RewardAttachment attachment = (RewardAttachment) msg.getAttachment();
        // Only a reward sent by the current user can change their VIP level, so only then is the
        // level compared.
        if (ChatRoomUtils.isCurrentUser(attachment.UserId)) {
            notifyVipLevelChange(attachment.VipLevel);
        }

        if (roomCallback != null) {
            roomCallback.showReward(RoomUtils.buildRewardItem(attachment));
        }

        // Unlike most handlers, these presenter updates run without an isRoomLoaded check.
        ChatRoomPresenter2.getInstance().updateWeeklyIncome(attachment.ChatroomTotalIncome, attachment.ToPrevRoomWeeklyRevenue);
        ChatRoomPresenter2.getInstance().updateCharm(attachment.ToUserId, "1", NumberConvertUtils.toLong(attachment.ToUserTotalCharm));
    }

    @Override
    public void onMsgAttachment(MsgAttachment attachment) {
        if (attachment == null) {
            return;
        }

        // The first matching type wins; types not listed are ignored with no message and no error.
        if (attachment instanceof SetAdminAttachment) {
            String adminId = ((SetAdminAttachment) attachment).getAdminId();
            ChatRoomPresenter2.getInstance().loadAndAddAdmin(adminId);
            if (ChatRoomUserUtils.isCurrentUser(adminId)) {
                DialogHelper.showTip(ChatRoomHelper.getAppContext(), ResourceUtils.getString(R.string.tip_set_admin));
            }
        } else if (attachment instanceof RemoveAdminAttachment) {
            String adminId = ((RemoveAdminAttachment) attachment).getAdminId();
            ChatRoomPresenter2.getInstance().removeAdmin(adminId);
            if (ChatRoomUserUtils.isCurrentUser(adminId)) {
                DialogHelper.showTip(ChatRoomHelper.getAppContext(), ResourceUtils.getString(R.string.tip_remove_admin));
            }
        } else if (attachment instanceof RewardAllGuestAttachment) {
            if (roomCallback != null) {
                roomCallback.showRewardAll((RewardAllGuestAttachment) attachment);
            }
        } else if (attachment instanceof RoomStreamerEffectAttachment) {
            if (roomCallback != null) {
                roomCallback.showStreamerEffect((RoomStreamerEffectAttachment) attachment);
            }
        } else if (attachment instanceof RoomGuardUserEnterOrExitAttachment) {
            ChatRoomPresenter2.getInstance().onGuardUserChanged((RoomGuardUserEnterOrExitAttachment) attachment);
        } else if (attachment instanceof RoomSeatFrameAttachment) {
            ChatRoomPresenter2.getInstance().onSeatFrameChanged((RoomSeatFrameAttachment) attachment);
        } else if (attachment instanceof RoomCloseAttachment) {
            RoomCloseAttachment closeAttachment = (RoomCloseAttachment) attachment;
            // master_leave is shown only when the close came neither from the server nor from a
            // synchronized stop; either flag gives room_closed.
            if (!closeAttachment.isServerClose() && !closeAttachment.isSynchroStop()) {
                ToastUtils.showToastResId(R.string.master_leave);
            } else {
                ToastUtils.showToastResId(R.string.room_closed);
            }
        } else if (attachment instanceof RoomTopOneChangedAttachment) {
            handleRoomTopOneChanged((RoomTopOneChangedAttachment) attachment);
        } else if (attachment instanceof SetHostAttachment) {
            handleSetHost((SetHostAttachment) attachment);
        } else if (attachment instanceof UpdateGiftDataAttachment) {
            refreshGiftData();
        } else if (attachment instanceof UpdateRoomLockStatusAttachment) {
            handleRoomLockStatus((UpdateRoomLockStatusAttachment) attachment);
        } else if (attachment instanceof RoomRockSkewerAttachment) {
            handleRockSkewer((RoomRockSkewerAttachment) attachment);
        } else if (attachment instanceof UpdateRoomSettingsAttachment) {
            handleRoomSettings((UpdateRoomSettingsAttachment) attachment);
        } else if (attachment instanceof ClearCharmAttachment) {
            handleClearCharm((ClearCharmAttachment) attachment);
        } else if (attachment instanceof DispatchOrderAttachment) {
            handleDispatchOrder((DispatchOrderAttachment) attachment);
        } else if (attachment instanceof RoomActivityGiftAttachment) {
            // Activity gifts are both added to the message list and animated, like rewards in
            // onChatRoomMessage.
            RoomActivityGiftAttachment giftAttachment = (RoomActivityGiftAttachment) attachment;
            addMessage(RoomMessageFactory.buildActivityGift(giftAttachment));
            if (roomCallback != null) {
                roomCallback.showReward(RoomUtils.buildActivityGiftItem(giftAttachment));
            }
        } else if (attachment instanceof RoomFullNotificationAttachment) {
            if (roomCallback != null) {
                roomCallback.showRoomFull((RoomFullNotificationAttachment) attachment);
            }
        }
    }


    private void handleDispatchOrder(DispatchOrderAttachment attachment) {
        ChatRoomCreateModel roomInfo = RoomUtils.getRoomInfo();
        if (roomInfo == null) {
            return;
        }

        // Acts only on events for the room currently shown; TextUtils.equals also counts two null
        // ids as equal.
        if (attachment != null && TextUtils.equals(attachment.chatRoomId, roomInfo.ChatroomId)) {
            ChatRoomPresenter2.getInstance().onRoomMessage(attachment.chatRoomId, attachment.dispatchOrderId, attachment.status);
        }
    }

    private void handleClearCharm(ClearCharmAttachment attachment) {
        ChatRoomCreateModel roomInfo = RoomUtils.getRoomInfo();
        if (roomInfo == null) {
            return;
        }

        if (attachment != null && TextUtils.equals(attachment.chatroomId, roomInfo.ChatroomId)) {
            ChatRoomPresenter2.getInstance().removeCharm(attachment.chatroomId, attachment.userId);
        }
    }

    private void handleRoomSettings(UpdateRoomSettingsAttachment attachment) {
        ChatRoomCreateModel roomInfo = RoomUtils.getRoomInfo();
        if (roomInfo == null) {
            return;
        }

        if (attachment != null && TextUtils.equals(attachment.chatroomId, roomInfo.ChatroomId)) {
            // The three room settings are written first so updateViewForRole sees the new values
            // when it refreshes the views for the user's role.
            roomInfo.updateUpSeatType(attachment.upSeatType);
            roomInfo.updataIsRecordCharm(attachment.isRecordCharm);
            roomInfo.updateSendMessageTimeGap(attachment.sendMessageTimeGap);
            ChatRoomPresenter2.getInstance().updateViewForRole();
        }
    }

    private void handleRockSkewer(RoomRockSkewerAttachment attachment) {
        if (rockSkewerListener != null) {
            String rockSkewerType = attachment.getDataType();
            String userId = attachment.getUserId();
            // Data types "1", "2" and "3" go to the tag, list and plain callbacks respectively;
            // any other type makes no callback.
            if (TextUtils.equals(rockSkewerType, "1")) {
                rockSkewerListener.onReceiveWithTag(userId, attachment.getSkewerIconUrl());
            }
            else if (TextUtils.equals(rockSkewerType, "2")) {
                rockSkewerListener.onReceiveList(userId, attachment.getRockSkewerResult());
            }
            else if (TextUtils.equals(rockSkewerType, "3")) {
                rockSkewerListener.onReceive(userId);
            }
        }

        // Queued even when no rockSkewerListener is set or the type is unknown.
        addMessage(RoomMessageFactory.buildRockSkewer(attachment));
    }

    private void handleRoomLockStatus(UpdateRoomLockStatusAttachment attachment) {
        if (attachment == null) {
            return;
        }

        // equals is called on the attachment's id, so a null id is rejected first; ids for another
        // room are ignored.
        if (attachment.ChatRoomId == null || !attachment.ChatRoomId.equals(RoomUtils.getChatroomId())) {
            return;
        }

        // Only the exact string "1" locks the room; null or any other value unlocks it.
        ChatRoomPresenter2.getInstance().setRoomLocked(attachment.LockStatus != null && attachment.LockStatus.equals("1"));
    }

    private void handleSetHost(SetHostAttachment attachment) {
        if (attachment == null) {
            return;
        }

        // Events about other users are ignored; only the affected user gets the toast.
        if (ChatRoomUserUtils.isCurrentUser(attachment.getUserId())) {
            String roomName = ChatRoomPresenter2.getInstance().getCreateModel().RoomName;
            ToastUtils.showToast(attachment.isSet() ? ResourceUtils.getString(R.string.tip_set_host, roomName) :
                    ResourceUtils.getString(R.string.tip_remove_host, roomName));

            // When the current user loses host rights while also being the user RoomUtils reports
            // for the room, the presider role is cancelled for them too.
            if (!attachment.isSet() && TextUtils.equals(ChatRoomUserUtils.getCurrentUserId(), RoomUtils.getCurrentRoomUserId())) {
                ChatRoomPresenter2.getInstance().cancelPresider(ChatRoomUserUtils.getCurrentUserId());
            }
        }
    }

    private void handleRoomTopOneChanged(RoomTopOneChangedAttachment attachment) {
        if (attachment == null) {
            return;
        }
        //房间置顶信息发生变化
        String currentUserId = attachment.UserId;
        ChatRoomCreateModel roomInfo = RoomUtils.getRoomInfo();
        if (roomInfo == null) {
            return;
        }

        // The flag changes only when it disagrees with the event: it is cleared if set and the top
        // user is now someone else, and set if clear and the top user is now this user.
        if (roomInfo.isRoomTopUser() && !ChatRoomUserUtils.isCurrentUser(currentUserId)) {//当前的用户不再是置顶用户了。
            roomInfo.setRoomTopUser(false);
        } else if (!roomInfo.isRoomTopUser() && ChatRoomUserUtils.isCurrentUser(currentUserId)) {//当前用户变成置顶用户了
            roomInfo.setRoomTopUser(true);
        }

        // Runs even when the flag did not change.
        RoomUtils.updateMyRoomInfo();

    }

    @Override
    public void onSystemMessage(BaseMessage msg) {
        if (msg == null) {
            return;
        }
        addMessage(msg);
    }

    @Override
    public void onMemberTempMuted(AudioChatRoomMember pendingUpMember, boolean mute) {
        if (pendingUpMember == null) {
            return;
        }
        // The member object is changed in place, "1" for muted and "0" otherwise, before the
        // presenter redraws it.
        pendingUpMember.IsTempMute = mute ? "1" : "0";
        if (ChatRoomPresenter2.getInstance().isRoomLoaded()) {
            ChatRoomPresenter2.getInstance().refreshMemberView(pendingUpMember);//更新用户信息
        }
    }

    @Override
    public void onBackgroundChanged(String backgroundImgUrl) {
        // Forwarded without an isRoomLoaded check, unlike the member events.
        ChatRoomPresenter2.getInstance().setBackgroundImg(backgroundImgUrl);
    }

    @Override
    public void onMemberLeave(AudioChatRoomMember member) {
        if (member == null) {
            return;
        }
        // Mirrors onMemberEnter except that super managers are not filtered here, so every leave
        // decrements the online count.
        if (ChatRoomPresenter2.getInstance().isRoomLoaded()) {
            ChatRoomPresenter2.getInstance().onMemberLeft(member);
        }

        RoomUtils.getRoomInfo().deleteOnlineMemberCount();
    }

    public void setMusicPlaying(boolean playing) {
        if (audioPlayer == null) {
            return;
        }
        // Example with muted false: starting music calls muteLocalAudio(true) and stopping calls
        // muteLocalAudio(false); with muted true, starting mutes and stopping returns below.
        musicPlaying = playing;
        // When music stops while the user is muted, local audio stays muted.
        if (!playing && muted) {
            return;
        }
        audioPlayer.muteLocalAudio(playing);
    }

    /**
     * Null before initAudioPlayer and after release.
     */
    public AudioEngineApi getAudioPlayer() {
        return audioPlayer;
    }

}
