/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the voice rooms'
 * member and admin endpoints (ChatRoomApiService): the user card, unfollow, the room's
 * announcement, room info and password, its black list with the reasons offered, its admin and
 * host lists, and collecting a room. Rooms are RoomEndpoints' states (RoomEndpoints.of(server)).
 */
package cn.fenlador.apiserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Room changes (announcement, info, password, black list) are for the room's host side
 * (Room.isHostSide); others get RoomEndpoints.CODE_NOT_ALLOWED. A black-listed user is taken out of
 * the room's members and seats; the black list keeps the reason given.
 */
public class RoomAdminEndpoints {

    public static final String USER_CARD = "api/chatroom/getChatroomUserCard";
    public static final String UNFOLLOW = "api/relation/unFollowUser";
    public static final String ANNOUNCEMENT = "api/chatroom/getChatroomAnnouncement";
    public static final String UPDATE_INFO = "api/chatroom/updateChatroomInfo";
    public static final String SET_PASSWORD = "api/chatroom/setChatroomPwd";
    public static final String BLACK_LIST = "api/chatroom/getChatroomBlackUserList";
    public static final String SET_BLACK = "api/chatroom/setChatroomBlackUser";
    public static final String CANCEL_BLACK = "api/chatroom/cancelChatroomBlackUser";
    public static final String BLACK_REASONS = "api/chatroom/getChatroomBlackReasonList";
    public static final String ADMINS = "api/chatroom/getChatroomAdminUserList";
    public static final String HOSTS = "api/chatroom/getChatroomHostUserList";
    public static final String COLLECT = "api/chatroom/collectChatroom";
    public static final String UNCOLLECT = "api/chatroom/unCollectChatroom";

    private static final Map<ApiStandInServer, RoomAdminEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    /** Black reasons offered, by template type. */
    private final Map<String, List<String>> reasons = new LinkedHashMap<>();
    /** Each room's black list: chatroomId -> userId -> {nickname, reason}. */
    private final Map<String, Map<String, String[]>> blackLists = new LinkedHashMap<>();

    private RoomAdminEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        RoomAdminEndpoints group = new RoomAdminEndpoints(server);
        server.handle(USER_CARD, group::userCard);
        server.handle(UNFOLLOW, group::unfollow);
        server.handle(ANNOUNCEMENT, r -> group.notice(group.room(r)));
        server.handle(UPDATE_INFO, group::updateInfo);
        server.handle(SET_PASSWORD, group::setPassword);
        server.handle(BLACK_LIST, r -> group.blackList(group.room(r)));
        server.handle(SET_BLACK, group::setBlack);
        server.handle(CANCEL_BLACK, group::cancelBlack);
        server.handle(BLACK_REASONS, group::blackReasons);
        server.handle(ADMINS, r -> group.users(group.room(r), group.room(r).admins));
        server.handle(HOSTS, r -> group.hosts(group.room(r)));
        server.handle(COLLECT, r -> group.collect(r, true));
        server.handle(UNCOLLECT, r -> group.collect(r, false));
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static RoomAdminEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    /** Sets the black reasons offered for a template type (as the app sends it, TemplateType). */
    public synchronized void setBlackReasons(String templateType, String... offered) {
        reasons.put(templateType, new ArrayList<>(Arrays.asList(offered)));
    }

    // ---- endpoints ----

    private RoomEndpoints rooms() {
        return RoomEndpoints.of(server);
    }

    /** The open room the request names, for a signed-in user. */
    private RoomEndpoints.Room room(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        server.login().me(request);
        RoomEndpoints.Room room = rooms().room(request.param("ChatroomId"));
        if (room == null) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_ROOM_UNAVAILABLE, "no such room");
        }
        if (room.closed) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_ROOM_CLOSED, "room closed");
        }
        return room;
    }

    /** The open room the request names, for its host side only. */
    private RoomEndpoints.Room managedRoom(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        RoomEndpoints.Room room = room(request);
        if (!room.isHostSide(server.login().me(request).userId)) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_NOT_ALLOWED, "host only");
        }
        return room;
    }

    private static String required(ApiStandInServer.ApiRequest request, String key) throws ApiStandInServer.ApiError {
        String value = request.param(key);
        if (value == null || value.isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, key + " missing");
        }
        return value;
    }

    /** The user as a room member: the nickname the user entered under, else the signed-up one. */
    private String nickName(String userId) {
        for (RoomEndpoints.Room room : roomsOf(userId)) {
            return room.members.get(userId);
        }
        return "";
    }

    private List<RoomEndpoints.Room> roomsOf(String userId) {
        List<RoomEndpoints.Room> found = new ArrayList<>();
        synchronized (rooms()) {
            for (String id : rooms().roomIds()) {
                RoomEndpoints.Room room = rooms().room(id);
                if (room != null && room.members.containsKey(userId)) {
                    found.add(room);
                }
            }
        }
        return found;
    }

    /** The card of a user in a room, with whether the asking user follows them. */
    private synchronized Object userCard(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(request);
        String userId = required(request, "UserId");
        String nickName = nickName(userId);
        LoginEndpoints.User known = server.login().userByNickName(nickName);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("UserId", userId);
        card.put("UserNo", userId);
        card.put("NickName", nickName);
        card.put("Avatar", known != null && known.userId.equals(userId) && known.photoKey != null ? known.photoKey : "");
        card.put("Gender", known != null && known.userId.equals(userId) ? known.gender : "");
        card.put("Birthday", known != null && known.userId.equals(userId) ? known.birthday : "");
        card.put("Sign", "");
        card.put("IsAuth", "0");
        card.put("MeFollowTa", ChatEndpoints.of(server).follows(me.userId, userId) ? "1" : "0");
        card.put("UserCardSkillNames", "");
        card.put("VipConfig", new LinkedHashMap<>());
        return card;
    }

    private Object unfollow(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = server.login().me(request).userId;
        return ChatEndpoints.of(server).unfollow(me, required(request, "TargetUserId"));
    }

    private Object notice(RoomEndpoints.Room room) {
        synchronized (rooms()) {
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("Announcement", room.announcement);
            notice.put("WelcomeMessage", room.welcome);
            List<String> welcome = new ArrayList<>();
            if (!room.welcome.isEmpty()) {
                welcome.add(room.welcome);
            }
            notice.put("WelcomeContentList", welcome);
            return notice;
        }
    }

    /** Changes what the request gives (RoomName, Announcement, WelcomeMessage, UpSeatType, IsRecordCharm, SendMessageTimeGap). */
    private Object updateInfo(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        RoomEndpoints.Room room = managedRoom(request);
        synchronized (rooms()) {
            String name = request.param("RoomName");
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "room name required");
                }
                room.name = name.trim();
            }
            if (request.param("Announcement") != null) {
                room.announcement = request.param("Announcement");
            }
            if (request.param("WelcomeMessage") != null) {
                room.welcome = request.param("WelcomeMessage");
            }
            if (request.param("UpSeatType") != null) {
                room.upSeatType = request.param("UpSeatType");
            }
            if (request.param("IsRecordCharm") != null) {
                room.isRecordCharm = request.param("IsRecordCharm");
            }
            if (request.param("SendMessageTimeGap") != null) {
                room.sendMessageTimeGap = request.param("SendMessageTimeGap");
            }
            rooms().tell(room, rooms().cmd(room, "7", server.login().me(request).userId));
        }
        return true;
    }

    /**
     * RoomPwd as PasswordSettingDialog sends it, the 4 digits (empty unlocks the room); kept as
     * the room's entering check compares it (InputPasswordDialog: MD5 text of the digits).
     */
    private Object setPassword(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        RoomEndpoints.Room room = managedRoom(request);
        String password = request.param("RoomPwd");
        rooms().setPassword(room.chatroomId, password == null || password.isEmpty() ? null : md5(password));
        return true;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The room's black list: userId -> {nickname, reason}. */
    public synchronized Map<String, String[]> blackList(String chatroomId) {
        return blackLists.computeIfAbsent(chatroomId, id -> new LinkedHashMap<>());
    }

    private synchronized Object blackList(RoomEndpoints.Room room) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (rooms()) {
            for (Map.Entry<String, String[]> e : blackList(room.chatroomId).entrySet()) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("UserId", e.getKey());
                user.put("NickName", e.getValue()[0]);
                user.put("Avatar", "");
                user.put("Gender", "");
                user.put("Birthday", "");
                list.add(user);
            }
        }
        return list;
    }

    /** Black-lists a user (not the owner, not oneself): out of the room, kept with the reason. */
    private synchronized Object setBlack(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        RoomEndpoints.Room room = managedRoom(request);
        String target = required(request, "UserId");
        if (target.equals(room.ownerUserId) || target.equals(server.login().me(request).userId)) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_NOT_ALLOWED, "can't black-list this user");
        }
        synchronized (rooms()) {
            String nickName = room.members.getOrDefault(target, nickName(target));
            String reason = request.param("Reason");
            blackList(room.chatroomId).put(target, new String[] {nickName, reason == null ? "" : reason});
            Map<String, Object> cmd = rooms().stepDown(room, target, "14");
            room.members.remove(target);
            room.admins.remove(target);
            room.mutedUsers.remove(target);
            if (cmd != null) {
                rooms().tell(room, cmd);
            }
        }
        return true;
    }

    private synchronized Object cancelBlack(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        RoomEndpoints.Room room = managedRoom(request);
        return blackList(room.chatroomId).remove(required(request, "UserId")) != null;
    }

    private synchronized Object blackReasons(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        server.login().me(request);
        List<String> offered = reasons.get(request.param("TemplateType"));
        return offered == null ? new ArrayList<String>() : new ArrayList<>(offered);
    }

    private Object users(RoomEndpoints.Room room, Iterable<String> userIds) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (rooms()) {
            for (String userId : userIds) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("UserId", userId);
                user.put("UserNo", userId);
                String nickName = room.members.get(userId);
                user.put("NickName", nickName != null ? nickName : nickName(userId));
                user.put("Avatar", "");
                user.put("Gender", "");
                user.put("IsAdmin", room.admins.contains(userId) ? "1" : "0");
                user.put("IsOwner", userId.equals(room.ownerUserId) ? "1" : "0");
                list.add(user);
            }
        }
        return list;
    }

    /** The room's hosts: its owner and whoever presides on the master seat. */
    private Object hosts(RoomEndpoints.Room room) {
        List<String> hosts = new ArrayList<>();
        synchronized (rooms()) {
            hosts.add(room.ownerUserId);
            if (!room.presideUserId.isEmpty() && !hosts.contains(room.presideUserId)) {
                hosts.add(room.presideUserId);
            }
        }
        return users(room, hosts);
    }

    private Object collect(ApiStandInServer.ApiRequest request, boolean collect) throws ApiStandInServer.ApiError {
        RoomEndpoints.Room room = room(request);
        String me = server.login().me(request).userId;
        synchronized (rooms()) {
            return collect ? room.collectors.add(me) : room.collectors.remove(me);
        }
    }
}
