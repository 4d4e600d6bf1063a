// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The NetEase IM server and client state, in memory, for one process. The stand-in services (NIMClient.getService)
 * all work on it. One account at a time is logged in on this "device" (login / NIMClient.init); the observers the app
 * registers belong to that account. Other accounts exist only as history, recent contacts and pending messages here,
 * and act through the static helpers below. Callbacks and observer events are posted to the main looper (under
 * Robolectric: run them with shadowOf(Looper.getMainLooper()).idle()).
 *
 * <p>Playing the other side (tests, or the app's start when it plays a peer or the NIM server):
 * <ul>
 * <li>{@link #sendAs}(from, message): a P2P message from another account (or a system account) to the logged-in one.
 *     Build it with MessageBuilder, addressed to the receiving account; for a custom message as a server sends it,
 *     wrap the JSON data in cn.fenlador.android.im.DefaultCustomAttachment(type, dataJson): the receiver gets it
 *     parsed by the registered MsgAttachmentParser into the app's attachment class.</li>
 * <li>{@link #readAs}(reader, peer): the peer reads the conversation, the logged-in account gets a MessageReceipt.</li>
 * <li>{@link #sendCustomNotification}(from, to, content): a custom notification (a command, not stored).</li>
 * <li>{@link #putUserInfo}(account, name, avatar): the profile UserService hands out.</li>
 * <li>{@link #enterRoomAs}, {@link #exitRoomAs}, {@link #sendRoomMessageAs} (build with ChatRoomMessageBuilder),
 *     {@link #kickRoomMemberAs}, {@link #sendRoomNotification} (e.g. ChatRoomInfoUpdated, ChatRoomMemberTempMuteAdd),
 *     {@link #closeRoom}: other members and the server of a chat room.</li>
 * <li>{@link #endLogin}(code): the server ends the login (KICKOUT, FORBIDDEN); {@link #reset}: forget everything.</li>
 * </ul>
 * Failure codes: 414 bad argument, 1000 not logged in, 13001 not logged in (chat room), 13002 not in the room,
 * 13004 muted in the room, 404 room closed or member not in the room.
 */
public final class NimServer {

    public static final List<Observer<StatusCode>> STATUS_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<IMMessage>>> INCOMING_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<Observer<CustomNotification>> NOTIFICATION_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<MessageReceipt>>> RECEIPT_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<Observer<IMMessage>> MSG_STATUS_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<RecentContact>>> RECENT_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<ChatRoomMessage>>> ROOM_MESSAGE_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<Observer<ChatRoomStatusChangeData>> ROOM_STATUS_OBSERVERS = new CopyOnWriteArrayList<>();
    public static final List<Observer<ChatRoomKickOutEvent>> ROOM_KICK_OBSERVERS = new CopyOnWriteArrayList<>();

    private static final Object LOCK = new Object();
    private static Handler mainHandler;

    private static Context context;
    private static SDKOptions options;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String chattingAccount = "";
    private static SessionTypeEnum chattingType = SessionTypeEnum.None;
    private static MsgAttachmentParser parser;

    /** Per account: its message history in arrival order, its conversations, its messages waiting for its next login. */
    private static final Map<String, List<NimMessage>> HISTORIES = new HashMap<>();
    private static final Map<String, Map<String, Recent>> RECENTS = new HashMap<>();
    private static final Map<String, List<IMMessage>> OFFLINE = new HashMap<>();
    private static final Map<String, NimUserInfo> USERS = new HashMap<>();
    private static final Map<String, Room> ROOMS = new HashMap<>();
    private static final Map<String, Integer> ENTER_ERRORS = new HashMap<>();

    private NimServer() {
    }

    // ---------------------------------------------------------------- helpers to play the other side

    /** Delivers message (built with MessageBuilder, sessionId = the receiving account) as sent by from. */
    public static void sendAs(String from, IMMessage message) {
        deliver(from, (NimMessage) message);
    }

    /** reader reads its conversation with peer: reader's unread count is cleared and peer gets a MessageReceipt. */
    public static void readAs(String reader, String peer) {
        long time = 0;
        boolean toMe;
        synchronized (LOCK) {
            for (NimMessage m : history(reader)) {
                if (peer.equals(m.sessionId) && m.sessionType == SessionTypeEnum.P2P && m.direct == MsgDirectionEnum.In) {
                    m.status = MsgStatusEnum.read;
                    time = Math.max(time, m.time);
                }
            }
            Recent recent = recents(reader).get(key(SessionTypeEnum.P2P, peer));
            if (recent != null) {
                recent.unreadCount = 0;
            }
            toMe = peer.equals(account);
        }
        if (toMe) {
            notifyAll(RECEIPT_OBSERVERS, Collections.singletonList(new MessageReceipt(reader, time)));
        }
    }

    /** A custom notification from one account to another; only a logged-in receiver gets it. */
    public static void sendCustomNotification(String from, String to, String content) {
        // A receiver that is not logged in never gets the notification, even where the NIM SDK
        // would keep one sent with sendToOnlineUserOnly set to false for the receiver's next
        // login.
        if (to.equals(getAccount())) {
            notifyAll(NOTIFICATION_OBSERVERS, new CustomNotification(from, SessionTypeEnum.P2P, content));
        }
    }

    /** The messages the account holds, sent and received, oldest first. */
    public static List<IMMessage> messagesOf(String account) {
        synchronized (LOCK) {
            return new ArrayList<IMMessage>(history(account));
        }
    }

    public static void putUserInfo(String account, String name, String avatar) {
        synchronized (LOCK) {
            USERS.put(account, new NimUserInfo(account, name, avatar));
        }
    }

    /** Another account enters a room (members of the room get a ChatRoomMemberIn notification). */
    public static void enterRoomAs(String account, String roomId, String nick, String avatar, Map<String, Object> extension) {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        data.setNick(nick);
        data.setAvatar(avatar);
        data.setExtension(extension);
        data.setNotifyExtension(extension);
        enter(account, data);
    }

    public static void exitRoomAs(String account, String roomId) {
        exit(account, roomId);
    }

    /** A room message (built with ChatRoomMessageBuilder) sent by from, a member or the server. */
    public static void sendRoomMessageAs(String from, ChatRoomMessage message) {
        NimMessage.Room m = (NimMessage.Room) message;
        synchronized (LOCK) {
            stamp(m, from);
        }
        broadcast(m.sessionId, m, false);
    }

    public static void kickRoomMemberAs(String operator, String roomId, String target, Map<String, Object> notifyExtension) {
        kickMember(operator, roomId, target, notifyExtension);
    }

    /**
     * A notification the room's server sends to all members. ChatRoomMemberTempMuteAdd / Remove also mute / unmute
     * the targets (a muted member's sendMessage fails with 13004).
     */
    public static void sendRoomNotification(String roomId, String operator, NotificationType type, List<String> targets, Map<String, Object> extension) {
        synchronized (LOCK) {
            Room room = ROOMS.get(roomId);
            if (room != null && (type == NotificationType.ChatRoomMemberTempMuteAdd || type == NotificationType.ChatRoomMemberTempMuteRemove)) {
                for (String target : targets) {
                    ChatRoomMember m = room.members.get(target);
                    if (m != null) {
                        room.members.put(target, new ChatRoomMember(roomId, target, m.getNick(), m.getAvatar(), m.getExtension(),
                                m.getEnterTime(), m.isOnline(), type == NotificationType.ChatRoomMemberTempMuteAdd));
                    }
                }
            }
        }
        broadcast(roomId, notification(roomId, operator, type, targets, extension), true);
    }

    /** Closes a room: every member is put out (the logged-in one gets CHAT_ROOM_INVALID), entering fails with 404. */
    public static void closeRoom(String roomId) {
        boolean wasIn;
        synchronized (LOCK) {
            Room room = room(roomId);
            room.closed = true;
            wasIn = isOnline(room, account);
            for (ChatRoomMember m : new ArrayList<>(room.members.values())) {
                room.members.put(m.getAccount(), offline(m));
            }
        }
        if (wasIn) {
            notifyAll(ROOM_KICK_OBSERVERS, new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID));
        }
    }

    /** The server ends the current login with code (KICKOUT, FORBIDDEN); the online-status observers are told. */
    public static void endLogin(StatusCode code) {
        leave(code);
    }

    /** Forgets all accounts, messages, rooms, observers and the login. */
    public static void reset() {
        synchronized (LOCK) {
            account = null;
            status = StatusCode.UNLOGIN;
            chattingAccount = "";
            chattingType = SessionTypeEnum.None;
            parser = null;
            HISTORIES.clear();
            RECENTS.clear();
            OFFLINE.clear();
            USERS.clear();
            ROOMS.clear();
            ENTER_ERRORS.clear();
        }
        STATUS_OBSERVERS.clear();
        INCOMING_OBSERVERS.clear();
        NOTIFICATION_OBSERVERS.clear();
        RECEIPT_OBSERVERS.clear();
        MSG_STATUS_OBSERVERS.clear();
        RECENT_OBSERVERS.clear();
        ROOM_MESSAGE_OBSERVERS.clear();
        ROOM_STATUS_OBSERVERS.clear();
        ROOM_KICK_OBSERVERS.clear();
    }

    // ---------------------------------------------------------------- used by the stand-in services

    public static void init(Context appContext, LoginInfo info, SDKOptions sdkOptions) {
        synchronized (LOCK) {
            context = appContext;
            options = sdkOptions;
        }
        if (info != null && info.getAccount() != null && !info.getAccount().isEmpty()) {
            doLogin(info.getAccount());
        }
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        synchronized (LOCK) {
            return account;
        }
    }

    public static StatusCode getStatus() {
        synchronized (LOCK) {
            return status;
        }
    }

    public static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /**
     * The token and app key are ignored, so any non-empty account logs in at once, unlike the NIM
     * SDK, where the server checks the token and can fail the login.
     */
    public static InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
            return Call.failed(414);
        }
        doLogin(info.getAccount());
        return Call.success(info);
    }

    public static void logout() {
        leave(StatusCode.UNLOGIN);
    }

    public static IMMessage newMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        NimMessage m = new NimMessage();
        fill(m, sessionId, sessionType, msgType, content, attachment);
        return m;
    }

    public static ChatRoomMessage newRoomMessage(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        NimMessage.Room m = new NimMessage.Room();
        fill(m, roomId, SessionTypeEnum.ChatRoom, msgType, content, attachment);
        return m;
    }

    public static IMMessage newAnchor(String sessionId, SessionTypeEnum sessionType, long time) {
        NimMessage m = new NimMessage();
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.time = time;
        return m;
    }

    public static InvocationFuture<Void> sendMessage(IMMessage message) {
        String from = getAccount();
        if (from == null) {
            ((NimMessage) message).status = MsgStatusEnum.fail;
            return Call.failed(1000);
        }
        // The message becomes successful synchronously inside deliver, and MSG_STATUS_OBSERVERS
        // hear nothing of it, unlike the NIM SDK, whose message-status observers are told when a
        // send completes.
        deliver(from, (NimMessage) message);
        return Call.success(null);
    }

    public static InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        NimMessage m = (NimMessage) message;
        List<RecentContact> changed;
        synchronized (LOCK) {
            if (account == null) {
                return Call.failed(1000);
            }
            if (m.time == 0) {
                m.time = System.currentTimeMillis();
            }
            store(account, m);
            changed = Collections.singletonList(touchRecent(account, m.sessionType, m.sessionId, m, false));
        }
        notifyAll(RECENT_OBSERVERS, changed);
        if (notify) {
            notifyAll(INCOMING_OBSERVERS, Collections.singletonList(message));
        }
        return Call.success(null);
    }

    public static void deleteChattingHistory(IMMessage message) {
        synchronized (LOCK) {
            if (account != null) {
                List<NimMessage> history = history(account);
                for (int i = history.size() - 1; i >= 0; i--) {
                    if (history.get(i).uuid.equals(message.getUuid())) {
                        history.remove(i);
                    }
                }
            }
        }
    }

    public static void clearChattingHistory(String peer, SessionTypeEnum sessionType) {
        synchronized (LOCK) {
            if (account != null) {
                List<NimMessage> history = history(account);
                for (int i = history.size() - 1; i >= 0; i--) {
                    if (inSession(history.get(i), peer, sessionType)) {
                        history.remove(i);
                    }
                }
            }
        }
    }

    public static void deleteRecentContact(String peer, SessionTypeEnum sessionType) {
        synchronized (LOCK) {
            if (account != null) {
                recents(account).remove(key(sessionType, peer));
            }
        }
    }

    public static void clearUnreadCount(String peer, SessionTypeEnum sessionType) {
        Recent recent;
        synchronized (LOCK) {
            if (account == null) {
                return;
            }
            for (NimMessage m : history(account)) {
                if (inSession(m, peer, sessionType) && m.direct == MsgDirectionEnum.In && m.status == MsgStatusEnum.unread) {
                    m.status = MsgStatusEnum.read;
                }
            }
            recent = recents(account).get(key(sessionType, peer));
            if (recent == null || recent.unreadCount == 0) {
                return;
            }
            recent.unreadCount = 0;
        }
        notifyAll(RECENT_OBSERVERS, Collections.<RecentContact>singletonList(recent));
    }

    public static void setChattingAccount(String peer, SessionTypeEnum sessionType) {
        synchronized (LOCK) {
            chattingAccount = peer == null ? "" : peer;
            chattingType = sessionType;
        }
        if (peer != null && !peer.isEmpty()) {
            clearUnreadCount(peer, sessionType);
        }
    }

    public static InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list;
        synchronized (LOCK) {
            if (account == null) {
                return Call.failed(1000);
            }
            list = new ArrayList<RecentContact>(recents(account).values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return Call.success(list);
    }

    public static InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (LOCK) {
            if (account == null) {
                return Call.failed(1000);
            }
            List<NimMessage> session = session(anchor);
            int at = indexOf(session, anchor);
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                int end = at >= 0 ? at : countBefore(session, anchor.getTime());
                result.addAll(session.subList(Math.max(0, end - limit), end));
            } else {
                int start = at >= 0 ? at + 1 : countBefore(session, anchor.getTime() + 1);
                result.addAll(session.subList(start, (int) Math.min(session.size(), (long) start + limit)));
            }
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return Call.success(result);
    }

    public static InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (LOCK) {
            if (account == null) {
                return Call.failed(1000);
            }
            List<NimMessage> session = session(anchor);
            int at = indexOf(session, anchor);
            int end = at >= 0 ? at : countBefore(session, anchor.getTime());
            for (int i = end - 1; i >= 0 && result.size() < limit; i--) {
                if (session.get(i).msgType == type) {
                    result.add(session.get(i));
                }
            }
        }
        return Call.success(result);
    }

    /**
     * No download takes place: the attachment counts as transferred only if its local path already
     * names a file, otherwise the call fails with 404, whereas the NIM SDK fetches the file from
     * the attachment's URL.
     */
    public static InvocationFuture<Void> downloadAttachment(IMMessage message) {
        NimMessage m = (NimMessage) message;
        String path = filePath(m.attachment);
        if (path == null) {
            return Call.failed(414);
        }
        m.attachStatus = new File(path).isFile() ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
        notifyAll(MSG_STATUS_OBSERVERS, message);
        return m.attachStatus == AttachStatusEnum.transferred ? Call.<Void>success(null) : Call.<Void>failed(404);
    }

    public static void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
        synchronized (LOCK) {
            parser = attachmentParser;
        }
    }

    public static NimUserInfo getUserInfo(String account) {
        synchronized (LOCK) {
            return USERS.get(account);
        }
    }

    /**
     * Only profiles set with putUserInfo exist, and accounts without one are left out of the
     * result, where the NIM SDK would fetch them from the server.
     */
    public static InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        synchronized (LOCK) {
            for (String a : accounts) {
                NimUserInfo info = USERS.get(a);
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return Call.success(result);
    }

    public static InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String me = getAccount();
        if (me == null) {
            return Call.failed(13001);
        }
        return enter(me, data);
    }

    public static void exitChatRoom(String roomId) {
        String me = getAccount();
        if (me != null && roomId != null) {
            exit(me, roomId);
        }
    }

    public static InvocationFuture<Void> sendRoomMessage(ChatRoomMessage message) {
        NimMessage.Room m = (NimMessage.Room) message;
        synchronized (LOCK) {
            if (account == null) {
                m.status = MsgStatusEnum.fail;
                return Call.failed(13001);
            }
            Room room = ROOMS.get(m.sessionId);
            ChatRoomMember me = room == null ? null : room.members.get(account);
            if (me == null || !me.isOnline()) {
                m.status = MsgStatusEnum.fail;
                return Call.failed(13002);
            }
            if (me.isTempMuted()) {
                m.status = MsgStatusEnum.fail;
                return Call.failed(13004);
            }
            stamp(m, account);
        }
        broadcast(m.sessionId, m, false);
        return Call.success(null);
    }

    public static InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        List<ChatRoomMember> result = new ArrayList<>();
        // Only ONLINE_NORMAL is answered; every other MemberQueryType gets an empty list here,
        // while the NIM SDK returns those members as well.
        if (type == MemberQueryType.ONLINE_NORMAL) {
            synchronized (LOCK) {
                Room room = ROOMS.get(roomId);
                if (room != null) {
                    for (ChatRoomMember m : room.members.values()) {
                        if (m.isOnline() && (time <= 0 || m.getEnterTime() < time)) {
                            result.add(m);
                        }
                    }
                }
            }
            Collections.sort(result, (a, b) -> Long.compare(b.getEnterTime(), a.getEnterTime()));
            if (result.size() > limit) {
                result = new ArrayList<>(result.subList(0, limit));
            }
        }
        return Call.success(result);
    }

    public static InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> result = new ArrayList<>();
        synchronized (LOCK) {
            Room room = ROOMS.get(roomId);
            if (room != null) {
                for (String a : accounts) {
                    ChatRoomMember m = room.members.get(a);
                    if (m != null) {
                        result.add(m);
                    }
                }
            }
        }
        return Call.success(result);
    }

    public static InvocationFuture<Void> kickMember(String operator, String roomId, String target, Map<String, Object> notifyExtension) {
        if (operator == null) {
            return Call.failed(13001);
        }
        boolean me;
        synchronized (LOCK) {
            Room room = ROOMS.get(roomId);
            // There is no role check on operator, so any account may kick any online member,
            // unlike the NIM server, where kicking needs the creator or a manager role.
            if (room == null || !isOnline(room, target)) {
                return Call.failed(404);
            }
            room.members.put(target, offline(room.members.get(target)));
            me = target.equals(account);
        }
        broadcast(roomId, notification(roomId, operator, NotificationType.ChatRoomMemberKicked, Collections.singletonList(target), notifyExtension), true);
        if (me) {
            notifyAll(ROOM_KICK_OBSERVERS, new ChatRoomKickOutEvent(roomId, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER));
        }
        return Call.success(null);
    }

    public static InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExtension) {
        String me;
        synchronized (LOCK) {
            me = account;
            if (me == null) {
                return Call.failed(13001);
            }
            Room room = ROOMS.get(roomId);
            if (room == null || !isOnline(room, me)) {
                return Call.failed(13002);
            }
            ChatRoomMember m = room.members.get(me);
            room.members.put(me, new ChatRoomMember(roomId, me,
                    update.getNick() != null ? update.getNick() : m.getNick(),
                    update.getAvatar() != null ? update.getAvatar() : m.getAvatar(),
                    update.getExtension() != null ? update.getExtension() : m.getExtension(),
                    m.getEnterTime(), true, m.isTempMuted()));
        }
        if (needNotify) {
            broadcast(roomId, notification(roomId, me, NotificationType.ChatRoomMyRoomRoleUpdated, Collections.singletonList(me), notifyExtension), true);
        }
        return Call.success(null);
    }

    public static int getEnterErrorCode(String roomId) {
        synchronized (LOCK) {
            Integer code = ENTER_ERRORS.get(roomId);
            return code == null ? 0 : code;
        }
    }

    // ---------------------------------------------------------------- inside

    private static void doLogin(String newAccount) {
        synchronized (LOCK) {
            if (newAccount.equals(account) && status == StatusCode.LOGINED) {
                return;
            }
        }
        if (getAccount() != null) {
            leave(StatusCode.UNLOGIN);
        }
        List<IMMessage> pending;
        synchronized (LOCK) {
            account = newAccount;
            status = StatusCode.LOGINED;
            pending = OFFLINE.remove(newAccount);
        }
        // The status goes straight to LOGINED, while the NIM SDK first reports intermediate states
        // such as CONNECTING and LOGINING to these observers.
        notifyAll(STATUS_OBSERVERS, StatusCode.LOGINED);
        if (pending != null && !pending.isEmpty()) {
            notifyAll(INCOMING_OBSERVERS, pending);
        }
    }

    /** Ends the login: the account leaves its rooms, the status becomes code. */
    private static void leave(StatusCode code) {
        List<String> leftRooms = new ArrayList<>();
        String me;
        synchronized (LOCK) {
            me = account;
            if (me != null) {
                for (Room room : ROOMS.values()) {
                    if (isOnline(room, me)) {
                        leftRooms.add(room.id);
                    }
                }
            }
        }
        for (String roomId : leftRooms) {
            exit(me, roomId);
            notifyAll(ROOM_STATUS_OBSERVERS, new ChatRoomStatusChangeData(roomId, StatusCode.UNLOGIN));
        }
        synchronized (LOCK) {
            account = null;
            status = code;
            chattingAccount = "";
            chattingType = SessionTypeEnum.None;
        }
        notifyAll(STATUS_OBSERVERS, code);
    }

    private static void fill(NimMessage m, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        m.sessionId = sessionId;
        m.sessionType = sessionType;
        m.msgType = msgType;
        m.content = content;
        m.attachment = attachment;
        m.fromAccount = getAccount();
        m.time = System.currentTimeMillis();
        if (filePath(attachment) != null) {
            m.attachStatus = AttachStatusEnum.transferred;
        }
    }

    private static void stamp(NimMessage m, String from) {
        m.fromAccount = from;
        m.direct = MsgDirectionEnum.Out;
        m.status = MsgStatusEnum.success;
        m.time = System.currentTimeMillis();
    }

    /** Stores a P2P message for sender and receiver and hands it to the receiver (now if logged in, else at its login). */
    private static void deliver(String from, NimMessage m) {
        List<RecentContact> changed = new ArrayList<>();
        NimMessage incoming = null;
        synchronized (LOCK) {
            stamp(m, from);
            store(from, m);
            Recent mine = touchRecent(from, m.sessionType, m.sessionId, m, false);
            if (from.equals(account)) {
                changed.add(mine);
            }
            // Team and other non-P2P messages are stored only for their sender here, and no other
            // account receives them, unlike the NIM SDK, which delivers team messages to the
            // team's members.
            if (m.sessionType == SessionTypeEnum.P2P) {
                String to = m.sessionId;
                NimMessage in = m.copy();
                in.sessionId = from;
                in.direct = MsgDirectionEnum.In;
                in.attachment = received(m);
                in.attachStatus = AttachStatusEnum.def;
                boolean onScreen = to.equals(account) && from.equals(chattingAccount) && chattingType == SessionTypeEnum.P2P;
                in.status = onScreen ? MsgStatusEnum.read : MsgStatusEnum.unread;
                boolean counts = !onScreen && (m.config == null || m.config.enableUnreadCount);
                store(to, in);
                Recent theirs = touchRecent(to, SessionTypeEnum.P2P, from, in, counts);
                if (to.equals(account) && status == StatusCode.LOGINED) {
                    changed.add(theirs);
                    incoming = in;
                } else {
                    List<IMMessage> pending = OFFLINE.get(to);
                    if (pending == null) {
                        pending = new ArrayList<>();
                        OFFLINE.put(to, pending);
                    }
                    pending.add(in);
                }
            }
        }
        if (!changed.isEmpty()) {
            notifyAll(RECENT_OBSERVERS, changed);
        }
        if (incoming != null) {
            notifyAll(INCOMING_OBSERVERS, Collections.<IMMessage>singletonList(incoming));
        }
    }

    /** The attachment as a receiver gets it: custom ones go through toJson and the registered parser. */
    private static MsgAttachment received(NimMessage m) {
        if (m.msgType == MsgTypeEnum.custom && m.attachment != null && parser != null) {
            MsgAttachment parsed = parser.parse(m.attachment.toJson(false));
            if (parsed != null) {
                return parsed;
            }
        }
        return m.attachment;
    }

    private static InvocationFuture<EnterChatRoomResultData> enter(String who, EnterChatRoomData data) {
        String roomId = data.getRoomId();
        ChatRoomMember member;
        boolean me;
        synchronized (LOCK) {
            me = who.equals(account);
            // room() creates any unknown room on first entry, so entering never fails because a
            // room does not exist, whereas the NIM server refuses a room id it doesn't know.
            Room room = room(roomId);
            if (room.closed) {
                if (me) {
                    ENTER_ERRORS.put(roomId, 404);
                }
                return Call.failed(404);
            }
            if (me) {
                ENTER_ERRORS.remove(roomId);
            }
            member = new ChatRoomMember(roomId, who, data.getNick(), data.getAvatar(), data.getExtension(),
                    System.currentTimeMillis(), true, false);
            room.members.put(who, member);
        }
        if (me) {
            notifyAll(ROOM_STATUS_OBSERVERS, new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        }
        broadcast(roomId, notification(roomId, who, NotificationType.ChatRoomMemberIn, Collections.singletonList(who), data.getNotifyExtension()), true);
        return Call.success(new EnterChatRoomResultData(roomId, member));
    }

    private static void exit(String who, String roomId) {
        synchronized (LOCK) {
            Room room = ROOMS.get(roomId);
            if (room == null || !isOnline(room, who)) {
                return;
            }
            room.members.put(who, offline(room.members.get(who)));
        }
        broadcast(roomId, notification(roomId, who, NotificationType.ChatRoomMemberExit, Collections.singletonList(who), null), true);
    }

    private static NimMessage.Room notification(String roomId, String operator, NotificationType type, List<String> targets, Map<String, Object> extension) {
        NimMessage.Room m = new NimMessage.Room();
        m.sessionId = roomId;
        m.sessionType = SessionTypeEnum.ChatRoom;
        m.msgType = MsgTypeEnum.notification;
        m.attachment = new ChatRoomNotificationAttachment(type, new ArrayList<>(targets), extension);
        stamp(m, operator);
        return m;
    }

    /**
     * Hands a room message to the logged-in account's room observers when it is in the room; messages skip their
     * sender, notifications (toSender) reach every member.
     */
    private static void broadcast(String roomId, NimMessage.Room m, boolean toSender) {
        NimMessage.Room copy;
        synchronized (LOCK) {
            Room room = ROOMS.get(roomId);
            if (account == null || room == null || !isOnline(room, account) || (!toSender && account.equals(m.fromAccount))) {
                return;
            }
            copy = (NimMessage.Room) m.copy();
            copy.direct = MsgDirectionEnum.In;
            copy.attachment = received(m);
        }
        notifyAll(ROOM_MESSAGE_OBSERVERS, Collections.<ChatRoomMessage>singletonList(copy));
    }

    private static Room room(String roomId) {
        Room room = ROOMS.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            ROOMS.put(roomId, room);
        }
        return room;
    }

    private static boolean isOnline(Room room, String who) {
        ChatRoomMember m = who == null ? null : room.members.get(who);
        return m != null && m.isOnline();
    }

    private static ChatRoomMember offline(ChatRoomMember m) {
        return new ChatRoomMember(m.getRoomId(), m.getAccount(), m.getNick(), m.getAvatar(), m.getExtension(),
                m.getEnterTime(), false, m.isTempMuted());
    }

    private static List<NimMessage> history(String owner) {
        List<NimMessage> history = HISTORIES.get(owner);
        if (history == null) {
            history = new ArrayList<>();
            HISTORIES.put(owner, history);
        }
        return history;
    }

    private static void store(String owner, NimMessage m) {
        List<NimMessage> history = history(owner);
        for (NimMessage old : history) {
            if (old == m) {
                return;
            }
        }
        history.add(m);
    }

    private static Map<String, Recent> recents(String owner) {
        Map<String, Recent> recents = RECENTS.get(owner);
        if (recents == null) {
            recents = new LinkedHashMap<>();
            RECENTS.put(owner, recents);
        }
        return recents;
    }

    private static String key(SessionTypeEnum type, String peer) {
        return type + "/" + peer;
    }

    private static Recent touchRecent(String owner, SessionTypeEnum type, String peer, NimMessage last, boolean countUnread) {
        Map<String, Recent> recents = recents(owner);
        Recent recent = recents.get(key(type, peer));
        if (recent == null) {
            recent = new Recent(peer, type);
            recents.put(key(type, peer), recent);
        }
        recent.fromAccount = last.fromAccount;
        recent.msgType = last.msgType;
        recent.content = last.content;
        recent.attachment = last.attachment;
        recent.time = last.time;
        if (countUnread) {
            recent.unreadCount++;
        }
        return recent;
    }

    private static boolean inSession(NimMessage m, String peer, SessionTypeEnum type) {
        return peer != null && peer.equals(m.sessionId) && m.sessionType == type;
    }

    private static List<NimMessage> session(IMMessage anchor) {
        List<NimMessage> result = new ArrayList<>();
        for (NimMessage m : history(account)) {
            if (inSession(m, anchor.getSessionId(), anchor.getSessionType())) {
                result.add(m);
            }
        }
        return result;
    }

    private static int indexOf(List<NimMessage> session, IMMessage anchor) {
        for (int i = 0; i < session.size(); i++) {
            if (session.get(i).uuid.equals(anchor.getUuid())) {
                return i;
            }
        }
        return -1;
    }

    /** How many messages came before time; time 0 stands for now (all of them). */
    private static int countBefore(List<NimMessage> session, long time) {
        if (time <= 0) {
            return session.size();
        }
        int count = 0;
        while (count < session.size() && session.get(count).time < time) {
            count++;
        }
        return count;
    }

    private static String filePath(MsgAttachment attachment) {
        if (attachment instanceof ImageAttachment) {
            return ((ImageAttachment) attachment).getPath();
        }
        if (attachment instanceof AudioAttachment) {
            return ((AudioAttachment) attachment).getPath();
        }
        return null;
    }

    private static <T> void notifyAll(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : observers) {
            post(() -> observer.onEvent(event));
        }
    }

    static void post(Runnable task) {
        Looper main = Looper.getMainLooper();
        // Without a main looper, as on a plain JVM, the task runs at once on the calling thread,
        // unlike the NIM SDK, which calls back on the main thread.
        if (main == null) {
            task.run();
            return;
        }
        Handler handler;
        synchronized (NimServer.class) {
            if (mainHandler == null || mainHandler.getLooper() != main) {
                mainHandler = new Handler(main);
            }
            handler = mainHandler;
        }
        handler.post(task);
    }

    /** One chat room: its members by account (online, or gone with online = false) and whether it was closed. */
    private static final class Room {
        final String id;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        boolean closed;

        Room(String id) {
            this.id = id;
        }
    }

    private static final class Recent implements RecentContact {
        final String contactId;
        final SessionTypeEnum sessionType;
        String fromAccount;
        MsgTypeEnum msgType;
        String content;
        MsgAttachment attachment;
        long time;
        int unreadCount;

        Recent(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }
    }

    /** The outcome of a call, handed to the callback on the main thread once both are there. */
    static final class Call<T> implements InvocationFuture<T> {
        private final int code;
        private final T result;
        private RequestCallback<T> callback;
        private boolean delivered;

        private Call(int code, T result) {
            this.code = code;
            this.result = result;
        }

        static <T> Call<T> success(T result) {
            return new Call<>(200, result);
        }

        static <T> Call<T> failed(int code) {
            return new Call<>(code, null);
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            synchronized (this) {
                this.callback = callback;
            }
            post(this::deliver);
        }

        private void deliver() {
            RequestCallback<T> cb;
            synchronized (this) {
                if (delivered || callback == null) {
                    return;
                }
                delivered = true;
                cb = callback;
            }
            if (code == 200) {
                cb.onSuccess(result);
            } else {
                cb.onFailed(code);
            }
        }
    }
}
