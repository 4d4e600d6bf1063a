/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the voice rooms'
 * endpoints (ChatRoomApiService, ChatRoomCommandApiService): entering a room, the user's own room
 * (status, tabs, opening), leaving and closing, and the room commands on seats and the seat queue,
 * with the seat-and-queue poll answered from each room's state.
 */
package cn.fenlador.apiserver;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One state per room ({@link Room}), kept in memory, shared with the room hall: a room the hall
 * lists (HomeEndpoints.addRoom) is one that can be entered, its state made on first use with the
 * template of its tab; a room opened here is listed by the hall under its tab, and taken off when
 * closed. Further room endpoint groups (gifts, ranks, admin tools) read and change the same states
 * through {@link #of(ApiStandInServer)} and {@link #room(String)}.
 *
 * A request's user is the one whose sign-in its access token is (LoginEndpoints); unknown tokens
 * are refused with LoginEndpoints.CODE_TOKEN_INVALID. A room's host side (owner, admins and the
 * user presiding on the master seat) may run the master commands; others get CODE_NOT_ALLOWED.
 * Every change of seats, queue or master seat raises the room's Version, which the poll answers,
 * and is told to the room as the app applies it: a ChatRoomInfoUpdated notification with the
 * command's CmdCode, the user, the seat and the new Version (ChatRoomMessage2).
 */
public class RoomEndpoints {

    /** The room (or the user's own room) is unavailable: never opened, or gone. */
    public static final String CODE_ROOM_UNAVAILABLE = "8010";
    /** The room was closed. */
    public static final String CODE_ROOM_CLOSED = "R00014";
    public static final String CODE_NOT_ALLOWED = "403";
    /** The command does not fit the seats as they are (seat locked or taken, queue full ...). */
    public static final String CODE_CONFLICT = "409";

    public static final String ENTER = "api/chatroom/enterChatroom";
    public static final String CHECK_STATUS = "api/chatroom/checkChatroomStatus";
    public static final String TABS = "api/chatroom/getChatroomTabs";
    public static final String OPEN = "api/chatroom/openChatroom";
    public static final String LEAVE = "api/chatroom/leaveChatroom";
    public static final String CLOSE = "api/chatroom/closeChatroom";
    public static final String KICK_OUT = "api/chatroom/kickOutUser";
    public static final String COMMAND = "api/chatroom/command/";
    public static final String SEAT_AND_QUEUE = COMMAND + "getChatroomSeatAndQueueInfo";
    public static final String ROBOTS = "api/chatroom/getChatroomRobots";

    /** Seats of a template (TemplateId "1" play, "2" blind date, "3" radio, "4" dispatch order, "5" personal). */
    static int seatCount(String templateId) {
        return "3".equals(templateId) ? 4 : 8;
    }

    /** Room status as checkChatroomStatus answers it (RoomStatus: 0 normal, 1 frozen, 2 closed). */
    public static final String STATUS_NORMAL = "0";
    public static final String STATUS_FROZEN = "1";
    public static final String STATUS_CLOSED = "2";

    public static final class Seat {
        public final int index;
        public String userId = "";
        public boolean open = true;
        public boolean mute;
        /** When the seat's countdown ends (ms), 0 for none. */
        public long countdownEnd;

        Seat(int index) {
            this.index = index;
        }
    }

    public static final class Room {
        public final String chatroomId;
        public final String ownerUserId;
        public final String tabId;
        public final String templateId;
        public String name;
        /** As the app compares it: MD5 of the 4 digits; null or empty for none. */
        public String password;
        public String announcement = "";
        public String welcome = "";
        public String background = "";
        public boolean frozen;
        public boolean closed;
        public String presideUserId = "";
        public boolean masterMute;
        /** Seconds a guest waits between messages; "-1" (0 or less): guests may not send. */
        public String sendMessageTimeGap = "-1";
        /** "1" seats by the queue, "2" free seat grabbing. */
        public String upSeatType = "1";
        /** "1": the seats' charm is recorded. */
        public String isRecordCharm = "0";
        public final List<Seat> seats = new ArrayList<>();
        /** Users waiting for a seat: userId -> seat type. */
        public final Map<String, String> queue = new LinkedHashMap<>();
        public int maxQueue = 20;
        public final Set<String> admins = new LinkedHashSet<>();
        public final Set<String> mutedUsers = new LinkedHashSet<>();
        /** Users in the room: userId -> nickname. */
        public final Map<String, String> members = new LinkedHashMap<>();
        /** Robot members the server side puts in the room: userId -> nickname. */
        public final Map<String, String> robots = new LinkedHashMap<>();
        /** Users who collected the room. */
        public final Set<String> collectors = new LinkedHashSet<>();
        public int version;

        Room(String chatroomId, String ownerUserId, String tabId, String templateId, String name) {
            this.chatroomId = chatroomId;
            this.ownerUserId = ownerUserId;
            this.tabId = tabId;
            this.templateId = templateId;
            this.name = name;
            for (int i = 0; i < seatCount(templateId); i++) {
                seats.add(new Seat(i));
            }
        }

        public boolean isHostSide(String userId) {
            return userId.equals(ownerUserId) || admins.contains(userId) || userId.equals(presideUserId);
        }

        /** The seat the user is on, or null. */
        public Seat seatOf(String userId) {
            for (Seat seat : seats) {
                if (seat.userId.equals(userId)) {
                    return seat;
                }
            }
            return null;
        }

        /** Takes the user off the seats, the master seat and the queue. */
        void stepDown(String userId) {
            Seat seat = seatOf(userId);
            if (seat != null) {
                seat.userId = "";
                seat.countdownEnd = 0;
            }
            if (userId.equals(presideUserId)) {
                presideUserId = "";
            }
            queue.remove(userId);
        }
    }

    private static final Map<ApiStandInServer, RoomEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private int nextRoomNo = 100001;

    private RoomEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        RoomEndpoints group = new RoomEndpoints(server);
        group.register();
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static RoomEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    private void register() {
        server.handle(ENTER, this::enter);
        server.handle(CHECK_STATUS, this::checkStatus);
        server.handle(TABS, r -> { server.login().me(r); return home().tabs(); });
        server.handle(OPEN, this::open);
        server.handle(LEAVE, this::leave);
        server.handle(CLOSE, this::close);
        server.handle(KICK_OUT, this::kickOut);
        server.handle(SEAT_AND_QUEUE, r -> { server.login().me(r); return seatsAndQueue(openRoom(r)); });
        server.handle(ROBOTS, r -> { server.login().me(r); return robots(openRoom(r)); });
        // Each command answers the notification that tells the room of it (its CmdCode, as the
        // app's Command reads it), or null when nothing changed.
        command("speakRequest", false, this::speakRequest);
        command("cancelSpeakRequest", false, (room, me, r) -> room.queue.remove(me) == null ? null : cmd(room, "9", me));
        command("speakAccept", true, (room, me, r) -> {
            if (!room.queue.containsKey(r.param("UserId"))) {
                throw new ApiStandInServer.ApiError(CODE_CONFLICT, "not waiting for a seat");
            }
            return seat(room, "10", r.param("UserId"), intParam(r, "SeatIndex"));
        });
        command("speakReject", true, (room, me, r) -> room.queue.remove(r.param("UserId")) == null ? null : cmd(room, "11", r.param("UserId")));
        command("speakByMaster", true, (room, me, r) -> {
            if (!room.members.containsKey(r.param("UserId"))) {
                throw new ApiStandInServer.ApiError(CODE_CONFLICT, "not in the room");
            }
            return seat(room, "12", r.param("UserId"), intParam(r, "SeatIndex"));
        });
        command("speakFinished", false, (room, me, r) -> stepDown(room, me, "13"));
        command("speakFinishedByMaster", true, (room, me, r) -> stepDown(room, r.param("UserId"), "14"));
        // The host's queue dialog names the queue by its seat type (in UserId).
        command("clearWaitList", true, (room, me, r) -> {
            String seatType = r.param("UserId");
            room.queue.values().removeIf(type -> seatType == null || seatType.isEmpty() || seatType.equals(type)
                    || ("1".equals(seatType) && !RESERVED_SEAT_TYPES.contains(type)));
            Map<String, Object> cmd = cmd(room, "22", me);
            cmd.put("SeatType", seatType == null ? "" : seatType);
            return cmd;
        });
        command("userLeave", false, (room, me, r) -> stepDown(room, me, "13"));
        command("masterLockSeat", true, (room, me, r) -> {
            Seat seat = seatAt(room, r);
            seat.open = false;
            seat.userId = "";
            seat.countdownEnd = 0;
            return seatCmd(room, "17", me, seat.index);
        });
        command("masterOpenSeat", true, (room, me, r) -> { seatAt(room, r).open = true; return seatCmd(room, "18", me, intParam(r, "SeatIndex")); });
        command("masterMuteSeat", true, (room, me, r) -> muteSeat(room, me, r, true));
        command("masterCancelMuteSeat", true, (room, me, r) -> muteSeat(room, me, r, false));
        command("startCountdown", true, (room, me, r) -> {
            seatAt(room, r).countdownEnd = System.currentTimeMillis() + 1000L * intParam(r, "Seconds");
            Map<String, Object> cmd = seatCmd(room, "23", me, intParam(r, "SeatIndex"));
            cmd.put("CountDown", String.valueOf(intParam(r, "Seconds")));
            return cmd;
        });
        command("stopCountdown", true, (room, me, r) -> { seatAt(room, r).countdownEnd = 0; return seatCmd(room, "24", me, intParam(r, "SeatIndex")); });
        command("presideSet", true, (room, me, r) -> {
            String userId = r.param("UserId");
            if (!room.members.containsKey(userId)) {
                throw new ApiStandInServer.ApiError(CODE_CONFLICT, "not in the room");
            }
            room.stepDown(userId);
            room.presideUserId = userId;
            return cmd(room, "2", userId);
        });
        // The host side takes the presiding user off the master seat; anyone may step down herself.
        command("presideCancel", false, (room, me, r) -> {
            String userId = r.param("UserId");
            if (me.equals(userId)) {
                return stepDown(room, me, "13");
            }
            if (!room.isHostSide(me)) {
                throw new ApiStandInServer.ApiError(CODE_NOT_ALLOWED, "host only");
            }
            return room.presideUserId.equals(userId) ? stepDown(room, userId, "14") : null;
        });
        // Chat mutes leave the seats and the Version as they are; the NIM room mutes or unmutes the member.
        command("muteUser", true, (room, me, r) -> { room.mutedUsers.add(r.param("UserId")); mute(room, r, true); return null; });
        command("cancelMuteUser", true, (room, me, r) -> { room.mutedUsers.remove(r.param("UserId")); mute(room, r, false); return null; });
    }

    /** Tells the NIM room to mute or unmute the member the request names. */
    private static void mute(Room room, ApiStandInServer.ApiRequest r, boolean muted) {
        NimServer.sendRoomNotification(room.chatroomId, GiftEndpoints.SERVER_ACCOUNT, muted ? NotificationType.ChatRoomMemberTempMuteAdd
                : NotificationType.ChatRoomMemberTempMuteRemove, Arrays.asList(r.param("UserId")), new LinkedHashMap<>());
    }

    /** Seat types of the reserved seats (boss, gold, silver, bronze guard), not in the ordinary seats' queue ("1"). */
    private static final Set<String> RESERVED_SEAT_TYPES = new LinkedHashSet<>(Arrays.asList("4", "6", "7", "8"));

    private interface Command {
        Map<String, Object> run(Room room, String userId, ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError;
    }

    /**
     * A room command: run on the open room the request names by a member (or the host side); when
     * it changed the seats, the master seat or the queue, the room's Version is raised and the room told.
     */
    private void command(String name, boolean hostSide, Command command) {
        server.handle(COMMAND + name, r -> {
            synchronized (this) {
                LoginEndpoints.User user = server.login().me(r);
                Room room = openRoom(r);
                if (!room.members.containsKey(user.userId)) {
                    throw new ApiStandInServer.ApiError(CODE_NOT_ALLOWED, "not in the room");
                }
                if (hostSide && !room.isHostSide(user.userId)) {
                    throw new ApiStandInServer.ApiError(CODE_NOT_ALLOWED, "host only");
                }
                Map<String, Object> cmd = command.run(room, user.userId, r);
                if (cmd != null) {
                    tell(room, cmd);
                }
                return true;
            }
        });
    }

    /** Raises the room's Version and sends the command to the room with it. */
    synchronized void tell(Room room, Map<String, Object> cmd) {
        room.version++;
        cmd.put("Version", String.valueOf(room.version));
        NimServer.sendRoomNotification(room.chatroomId, GiftEndpoints.SERVER_ACCOUNT, NotificationType.ChatRoomInfoUpdated,
                new ArrayList<>(), cmd);
    }

    /** A command on the user, with the user as a seat shows her. */
    Map<String, Object> cmd(Room room, String cmdCode, String userId) {
        LoginEndpoints.User user = server.login().userById(userId);
        Map<String, Object> cmd = new LinkedHashMap<>();
        cmd.put("CmdCode", cmdCode);
        cmd.put("UserId", userId);
        cmd.put("UserNo", userId);
        cmd.put("NickName", nickName(room, userId));
        cmd.put("Avatar", user == null || user.photoKey == null ? "" : user.photoKey);
        cmd.put("Gender", user == null ? "0" : user.gender);
        return cmd;
    }

    private Map<String, Object> seatCmd(Room room, String cmdCode, String userId, int seatIndex) {
        Map<String, Object> cmd = cmd(room, cmdCode, userId);
        cmd.put("SeatIndex", String.valueOf(seatIndex));
        return cmd;
    }

    /**
     * Takes the user off her seat (told as seatCmdCode with the seat), the master seat
     * (PRESIDE_FINISHED) or the queue (CANCEL_REQUEST_SPEAK); null when she was on none.
     */
    Map<String, Object> stepDown(Room room, String userId, String seatCmdCode) {
        Seat seat = room.seatOf(userId);
        Map<String, Object> cmd = seat != null ? seatCmd(room, seatCmdCode, userId, seat.index)
                : userId.equals(room.presideUserId) ? cmd(room, "3", userId)
                : room.queue.containsKey(userId) ? cmd(room, "9", userId) : null;
        room.stepDown(userId);
        return cmd;
    }

    // ---- the server's other side ----

    /**
     * The state of a room, or null: a room opened here, or one the hall lists (its state made now,
     * owned by the listing's owner, with the template of its tab).
     */
    public synchronized Room room(String chatroomId) {
        Room room = rooms.get(chatroomId);
        if (room == null) {
            Map<String, Object> listed = home().room(chatroomId);
            if (listed == null) {
                return null;
            }
            String tabId = (String) listed.get("TabId");
            room = new Room(chatroomId, (String) listed.get("OwnerUserId"), tabId, templateOf(tabId),
                    (String) listed.get("RoomName"));
            rooms.put(chatroomId, room);
        }
        return room;
    }

    /** The open room the request names, with the caller in it. */
    Room memberRoom(ApiStandInServer.ApiRequest r, LoginEndpoints.User me) throws ApiStandInServer.ApiError {
        Room room = room(r.param("ChatroomId"));
        if (room == null || room.closed) {
            throw new ApiStandInServer.ApiError(CODE_ROOM_UNAVAILABLE, "room unavailable");
        }
        if (!room.members.containsKey(me.userId)) {
            throw new ApiStandInServer.ApiError(CODE_NOT_ALLOWED, "not in the room");
        }
        return room;
    }

    /** The nickname of the user presiding in the room, "" for none (or a room not entered yet). */
    public synchronized String hostNickName(String chatroomId) {
        Room room = rooms.get(chatroomId);
        return room == null || room.presideUserId.isEmpty() ? "" : nickName(room, room.presideUserId);
    }

    /** The user's nickname in the room, else her own ("" for an unknown user). */
    private String nickName(Room room, String userId) {
        LoginEndpoints.User user = server.login().userById(userId);
        return room.members.getOrDefault(userId, user == null ? "" : user.nickName);
    }

    /** The ids of the rooms with a state. */
    public synchronized List<String> roomIds() {
        return new ArrayList<>(rooms.keySet());
    }

    /** The user's own room (the last one opened, closed or not), or null. */
    public synchronized Room roomOf(String ownerUserId) {
        Room own = null;
        for (Room room : rooms.values()) {
            if (room.ownerUserId.equals(ownerUserId)) {
                own = room;
            }
        }
        return own;
    }

    /** The open room the user is in, or null. */
    public synchronized Room roomWith(String userId) {
        for (Room room : rooms.values()) {
            if (!room.closed && room.members.containsKey(userId)) {
                return room;
            }
        }
        return null;
    }

    /** The host side accepts a waiting user onto a seat (as speakAccept does). */
    public synchronized void accept(String chatroomId, String userId, int seatIndex) throws ApiStandInServer.ApiError {
        Room room = room(chatroomId);
        if (!room.queue.containsKey(userId)) {
            throw new ApiStandInServer.ApiError(CODE_CONFLICT, "not waiting for a seat");
        }
        tell(room, seat(room, "10", userId, seatIndex));
    }

    /** Sets a room's password (as the app keeps it: the MD5 text of the digits; null for none). */
    public synchronized void setPassword(String chatroomId, String password) {
        room(chatroomId).password = password;
    }

    /** Closes a room: it leaves the hall, entering and polling it answer CODE_ROOM_CLOSED. */
    public synchronized void closeRoom(String chatroomId) {
        Room room = room(chatroomId);
        room.closed = true;
        room.members.clear();
        home().removeRoom(chatroomId);
    }

    // ---- endpoints ----

    private HomeEndpoints home() {
        return HomeEndpoints.of(server);
    }

    private String templateOf(String tabId) {
        for (Map<String, Object> tab : home().tabs()) {
            if (tab.get("TabId").equals(tabId)) {
                return (String) tab.get("ChatRoomTemplateId");
            }
        }
        return "1";
    }

    private static int intParam(ApiStandInServer.ApiRequest request, String key) throws ApiStandInServer.ApiError {
        try {
            return Integer.parseInt(request.param(key));
        } catch (NumberFormatException e) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "bad " + key);
        }
    }

    /** The room the request names (ChatroomId), which must be open. */
    private synchronized Room openRoom(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        Room room = room(request.param("ChatroomId"));
        if (room == null) {
            throw new ApiStandInServer.ApiError(CODE_ROOM_UNAVAILABLE, "no such room");
        }
        if (room.closed) {
            throw new ApiStandInServer.ApiError(CODE_ROOM_CLOSED, "room closed");
        }
        return room;
    }

    /** The user enters: a member from now on; the owner presides when nobody does. */
    private synchronized Object enter(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User user = server.login().me(request);
        Room room = openRoom(request);
        if (room.frozen && !user.userId.equals(room.ownerUserId)) {
            throw new ApiStandInServer.ApiError(CODE_ROOM_UNAVAILABLE, "room frozen");
        }
        return enter(room, user);
    }

    private Object enter(Room room, LoginEndpoints.User user) {
        room.members.put(user.userId, user.nickName);
        if (user.userId.equals(room.ownerUserId) && room.presideUserId.isEmpty()) {
            room.stepDown(user.userId);
            room.presideUserId = user.userId;
            tell(room, cmd(room, "2", user.userId));
        }
        Map<String, Object> listed = home().room(room.chatroomId);
        if (listed != null) {
            synchronized (home()) {
                listed.put("OnlineUserCount", String.valueOf(room.members.size()));
            }
        }
        return createModel(room, user.userId);
    }

    /** Status of the user's own room; CODE_ROOM_UNAVAILABLE when the user never opened one. */
    private synchronized Object checkStatus(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        Room own = roomOf(server.login().me(request).userId);
        if (own == null) {
            throw new ApiStandInServer.ApiError(CODE_ROOM_UNAVAILABLE, "no room yet");
        }
        return own.closed ? STATUS_CLOSED : own.frozen ? STATUS_FROZEN : STATUS_NORMAL;
    }

    /**
     * Opens the user's own room and enters it: without TabId the room the user has (which must be
     * usable), with TabId a new room under that tab named RoomName (the one before closed).
     */
    private synchronized Object open(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User user = server.login().me(request);
        String tabId = request.param("TabId");
        Room own = roomOf(user.userId);
        if (tabId == null || tabId.isEmpty()) {
            if (own == null || own.closed || own.frozen) {
                throw new ApiStandInServer.ApiError(CODE_ROOM_UNAVAILABLE, "no usable room");
            }
            return enter(own, user);
        }
        String name = request.param("RoomName");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "room name required");
        }
        if (own != null && !own.closed) {
            closeRoom(own.chatroomId);
        }
        String chatroomId;
        do {
            chatroomId = String.valueOf(nextRoomNo++);
        } while (room(chatroomId) != null);
        home().addRoom(tabId, chatroomId, name.trim(), user.userId);
        Room room = room(chatroomId);
        return enter(room, user);
    }

    private synchronized Object leave(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User user = server.login().me(request);
        Room room = room(request.param("ChatroomId"));
        if (room == null) {
            throw new ApiStandInServer.ApiError(CODE_ROOM_UNAVAILABLE, "no such room");
        }
        if (room.members.containsKey(user.userId)) {
            Map<String, Object> cmd = stepDown(room, user.userId, "13");
            room.members.remove(user.userId);
            if (cmd != null) {
                tell(room, cmd);
            }
        }
        return true;
    }

    private synchronized Object close(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User user = server.login().me(request);
        Room room = openRoom(request);
        if (!user.userId.equals(room.ownerUserId)) {
            throw new ApiStandInServer.ApiError(CODE_NOT_ALLOWED, "owner only");
        }
        closeRoom(room.chatroomId);
        return true;
    }

    private synchronized Object kickOut(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User user = server.login().me(request);
        Room room = openRoom(request);
        String target = request.param("UserId");
        if (!room.isHostSide(user.userId) || target.equals(room.ownerUserId)) {
            throw new ApiStandInServer.ApiError(CODE_NOT_ALLOWED, "not allowed");
        }
        Map<String, Object> cmd = stepDown(room, target, "14");
        room.members.remove(target);
        if (cmd != null) {
            tell(room, cmd);
        }
        return true;
    }

    /** Asks for a seat: into the queue, unless the asked seat is locked, the user seated or the queue full. */
    private Map<String, Object> speakRequest(Room room, String userId, ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        int index = intParam(request, "SeatIndex");
        if (index >= room.seats.size()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "no such seat");
        }
        if (index >= 0 && !room.seats.get(index).open) {
            throw new ApiStandInServer.ApiError(CODE_CONFLICT, "seat locked");
        }
        if (room.seatOf(userId) != null || userId.equals(room.presideUserId)) {
            throw new ApiStandInServer.ApiError(CODE_CONFLICT, "already on a seat");
        }
        if (!room.queue.containsKey(userId) && room.queue.size() >= room.maxQueue) {
            throw new ApiStandInServer.ApiError(CODE_CONFLICT, "queue full");
        }
        String seatType = request.param("SeatType");
        room.queue.put(userId, seatType == null ? "" : seatType);
        Map<String, Object> cmd = seatCmd(room, "8", userId, index);
        cmd.put("SeatType", seatType == null ? "" : seatType);
        return cmd;
    }

    /**
     * Puts a member on a seat (index -1: the first free open one), off the queue and any other seat;
     * told as cmdCode with the seat.
     */
    private Map<String, Object> seat(Room room, String cmdCode, String userId, int index) throws ApiStandInServer.ApiError {
        Seat seat = null;
        if (index < 0) {
            for (Seat s : room.seats) {
                if (s.open && s.userId.isEmpty()) {
                    seat = s;
                    break;
                }
            }
        } else if (index < room.seats.size()) {
            seat = room.seats.get(index);
        }
        if (seat == null || !seat.open || !seat.userId.isEmpty()) {
            throw new ApiStandInServer.ApiError(CODE_CONFLICT, seat != null && !seat.open ? "seat locked" : "no free seat");
        }
        room.stepDown(userId);
        seat.userId = userId;
        return seatCmd(room, cmdCode, userId, seat.index);
    }

    private static Seat seatAt(Room room, ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        int index = intParam(request, "SeatIndex");
        if (index < 0 || index >= room.seats.size()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "no such seat");
        }
        return room.seats.get(index);
    }

    /** Index -1 is the master seat. */
    private Map<String, Object> muteSeat(Room room, String userId, ApiStandInServer.ApiRequest request, boolean mute)
            throws ApiStandInServer.ApiError {
        int index = intParam(request, "SeatIndex");
        if (index < 0) {
            room.masterMute = mute;
        } else {
            seatAt(room, request).mute = mute;
        }
        return seatCmd(room, mute ? "15" : "16", userId, index);
    }

    /** The enter (and open) answer: the room as ChatRoomCreateModel reads it, for this user. */
    private Map<String, Object> createModel(Room room, String userId) {
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("UserId", room.ownerUserId);
        owner.put("NickName", room.members.getOrDefault(room.ownerUserId, ""));
        LoginEndpoints.User ownerUser = server.login().userById(room.ownerUserId);
        owner.put("Avatar", ownerUser == null || ownerUser.photoKey == null ? "" : ownerUser.photoKey);
        Seat seat = room.seatOf(userId);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("ChatroomId", room.chatroomId);
        model.put("MessageRoomId", room.chatroomId);
        model.put("RoomNo", room.chatroomId);
        model.put("RoomName", room.name);
        model.put("TabId", room.tabId);
        model.put("TemplateId", room.templateId);
        model.put("RoomOwner", owner);
        model.put("RoomPwd", room.password == null ? "" : room.password);
        model.put("IsLocked", room.password == null || room.password.isEmpty() ? "0" : "1");
        model.put("UserSeat", String.valueOf(seat == null ? -1 : seat.index));
        model.put("OnlineUserCount", String.valueOf(room.members.size()));
        model.put("AdminList", new ArrayList<>(room.admins));
        model.put("IsSuperAdmin", "0");
        model.put("IsCollect", room.collectors.contains(userId) ? "1" : "0");
        model.put("AudioQualityLevel", "1");
        model.put("AudioChannelType", "1");
        model.put("UpSeatType", room.upSeatType);
        model.put("SendMessageTimeGap", room.sendMessageTimeGap);
        model.put("GuestCanUseEmoji", "1");
        model.put("IsRecordCharm", room.isRecordCharm);
        model.put("RobotCount", String.valueOf(room.robots.size()));
        model.put("WeeklyTotalIncome", String.valueOf(GiftEndpoints.of(server).income(room.chatroomId, "week")));
        model.put("RoomAnnouncement", room.announcement);
        model.put("RoomWelcomeMessage", room.welcome);
        model.put("MaxMemberCount", "500");
        model.put("BackgroundImg", room.background);
        model.put("RoomAvatar", server.image("room/" + room.chatroomId + ".png"));
        model.put("DispatchOrder", DispatchOrderEndpoints.of(server).data(room.chatroomId, room.presideUserId));
        model.put("SkewerBtnIcon", server.image(RoomGameEndpoints.SKEWER_BUTTON_ICON));
        model.put("HiteggBtnIcon", server.image(RoomGameEndpoints.HITEGG_BUTTON_ICON));
        return model;
    }

    /** The room's robots as its online members (AudioChatRoomMember), from their accounts where they have one. */
    private synchronized Object robots(Room room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> robot : room.robots.entrySet()) {
            LoginEndpoints.User user = server.login().userById(robot.getKey());
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("UserId", robot.getKey());
            member.put("UserNo", robot.getKey());
            member.put("NickName", robot.getValue());
            member.put("Avatar", user == null || user.photoKey == null ? "" : user.photoKey);
            member.put("Gender", user == null ? "0" : user.gender);
            member.put("Birthday", user == null ? "" : user.birthday);
            list.add(member);
        }
        return list;
    }

    /** The poll's answer (ChatRoomInfoModel): master seat, seats in index order, queue, version. */
    private synchronized Object seatsAndQueue(Room room) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("RoomName", room.name);
        info.put("TemplateId", room.templateId);
        info.put("Version", room.version);
        info.put("Section", "");
        info.put("SurplusTime", 0);
        Map<String, Object> master = seatMap(-1, room.presideUserId, true, room.masterMute, 0);
        info.put("MasterSeat", master);
        List<Map<String, Object>> seats = new ArrayList<>();
        for (Seat seat : room.seats) {
            seats.add(seatMap(seat.index, seat.userId, seat.open, seat.mute, seat.countdownEnd));
        }
        info.put("SeatList", seats);
        List<Map<String, Object>> queue = new ArrayList<>();
        for (Map.Entry<String, String> e : room.queue.entrySet()) {
            Map<String, Object> waiter = new LinkedHashMap<>();
            waiter.put("UserId", e.getKey());
            waiter.put("SeatType", e.getValue());
            queue.add(waiter);
        }
        info.put("WaitingUserQueue", queue);
        return info;
    }

    private static Map<String, Object> seatMap(int index, String userId, boolean open, boolean mute, long countdownEnd) {
        long left = (countdownEnd - System.currentTimeMillis() + 999) / 1000;
        Map<String, Object> seat = new LinkedHashMap<>();
        seat.put("UserId", userId);
        seat.put("SeatIndex", String.valueOf(index));
        seat.put("IsOpen", open ? 1 : 0);
        seat.put("IsMute", mute ? 1 : 0);
        seat.put("SelectedIndex", "-1");
        seat.put("CountDown", countdownEnd > 0 && left > 0 ? String.valueOf(left) : "");
        return seat;
    }
}
