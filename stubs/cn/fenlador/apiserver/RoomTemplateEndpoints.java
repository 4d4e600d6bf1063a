/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the endpoints of the
 * radio and blind-date room templates (ChatRoomApiService, ChatRoomCommandApiService): the radio
 * host's guard seats (prices, buying and renewing, the user's seats, the host's guard list, the
 * guards online) and the blind-date round (prepare, select and publish stages, selections and the
 * published pairings).
 */
package cn.fenlador.apiserver;


import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Guards are kept per host (the user on a radio room's master seat): a user buys a tier (SeatType
 * "6" gold, "7" silver, "8" bronze) at the price the operator set ({@link #addGuardConfig}), paid in
 * diamonds of LoginEndpoints' User.diamonds (too few: GiftEndpoints.CODE_NOT_ENOUGH_DIAMONDS); a
 * renewal adds the config's days to the time left. The room gets the buy attachment (317) through
 * the NIM stand-in. In a radio room a guard asks for the seat of the tier (gold seat 0, silver 1,
 * bronze 2 and 3); a tier whose seats are all taken answers RoomEndpoints.CODE_CONFLICT.
 *
 * A blind-date room (template "2") runs rounds: the host side moves it to a stage (Section "1"
 * prepare, "2" select, "3" publish; prepare clears the round), a guest on a seat selects another in
 * the select stage only, and the host side publishes a guest's selection in the publish stage only
 * (otherwise CODE_CONFLICT); a pairing is "in love" when the selected guest selected back. Each
 * change raises the room's Version and goes to the room as a ChatRoomInfoUpdated notification
 * carrying the command (CmdCode, Version ...), as ChatRoomMessage2 reads it; the seat poll answers
 * the stage and each seat's selection.
 */
public class RoomTemplateEndpoints {

    public static final String GUARD_CONFIG = "api/chatroom/getChatroomGuardConfig";
    public static final String USER_GUARD_SEAT = "api/chatroom/getUserGuardSeat";
    public static final String BUY_GUARD_SEAT = "api/chatroom/chatroomBuyGuardSeat";
    public static final String HOST_GUARD_LIST = "api/chatroom/getHostGuardList";
    public static final String ONLINE_GUARD_LIST = "api/chatroom/getChatroomOnlineGuardList";

    public static final String SECTION_PREPARE = "1";
    public static final String SECTION_SELECT = "2";
    public static final String SECTION_PUBLISH = "3";

    private static final String TEMPLATE_BLIND_DATE = "2";
    private static final String TEMPLATE_RADIO = "3";
    private static final String[] GUARD_TYPES = {"6", "7", "8"};
    private static final String[] GUARD_NAMES = {"金守护", "银守护", "铜守护"};
    /** Guard level bits as GuardTag reads them: gold, silver, bronze. */
    private static final int[] GUARD_BITS = {2, 4, 1};
    private static final int TYPE_BUY_GUARD = 317;
    private static final long DAY = 24L * 3600 * 1000;

    /** One user's guard of one host. */
    private static final class Guard {
        /** SeatType -> when the tier ends (ms). */
        final Map<String, Long> ends = new LinkedHashMap<>();
        long lastBought;
    }

    /** A blind-date room's round: stage, selections (seat -> selected seat), published seats. */
    private static final class Round {
        String section = SECTION_PREPARE;
        final Map<Integer, Integer> selections = new LinkedHashMap<>();
        final List<Integer> published = new ArrayList<>();
    }

    private static final Map<ApiStandInServer, RoomTemplateEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    /** SeatType -> config (ChatRoomSeatConfigModel's keys). */
    private final Map<String, Map<String, Object>> configs = new LinkedHashMap<>();
    /** hostUserId -> (userId -> guard). */
    private final Map<String, Map<String, Guard>> guards = new LinkedHashMap<>();
    /** chatroomId -> diamonds spent on guards there. */
    private final Map<String, Long> guardIncome = new LinkedHashMap<>();
    private final Map<String, Round> rounds = new LinkedHashMap<>();
    /** Blind-date command -> {host side only, what it runs}. */
    private final Map<String, Object[]> roundEndpoints = new LinkedHashMap<>();

    private RoomTemplateEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor, after RoomEndpoints). */
    static void attach(ApiStandInServer server) {
        RoomTemplateEndpoints group = new RoomTemplateEndpoints(server);
        group.register();
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    public static RoomTemplateEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    private void register() {
        server.handle(GUARD_CONFIG, r -> { server.login().me(r); return configs(); });
        server.handle(USER_GUARD_SEAT, r -> userGuardSeats(server.login().me(r).userId, r.param("RoomUserId"), r.receivedAt));
        server.handle(BUY_GUARD_SEAT, this::buyGuardSeat);
        server.handle(HOST_GUARD_LIST, r -> { server.login().me(r); return hostGuards(r.param("RoomUserId"), r.receivedAt); });
        server.handle(ONLINE_GUARD_LIST, r -> { server.login().me(r); return onlineGuards(r.param("ChatroomId"), r.param("UserId"), r.receivedAt); });

        ApiStandInServer.Handler poll = server.handler(RoomEndpoints.SEAT_AND_QUEUE);
        server.handle(RoomEndpoints.SEAT_AND_QUEUE, r -> withRound(r.param("ChatroomId"), poll.handle(r)));
        ApiStandInServer.Handler speakRequest = server.handler(RoomEndpoints.COMMAND + "speakRequest");
        server.handle(RoomEndpoints.COMMAND + "speakRequest", r -> {
            checkGuardSeat(r);
            return speakRequest.handle(r);
        });

        stage("changeToPrepareSection", "4", SECTION_PREPARE);
        stage("changeToSelectSection", "5", SECTION_SELECT);
        stage("changeToPublishSection", "6", SECTION_PUBLISH);
        round("select", false, this::select);
        round("cancelSelect", false, this::cancelSelect);
        round("publish", true, this::publish);
    }

    // ---- the operator's side ----

    /** The price of a guard tier: diamonds for days. */
    public synchronized void addGuardConfig(String seatType, long price, int days) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("ConfigId", "guard-" + seatType);
        config.put("SeatType", seatType);
        config.put("Price", String.valueOf(price));
        config.put("TimeSpan", String.valueOf(days));
        configs.put(seatType, config);
    }

    /**
     * Another user runs a blind-date command as the app sends it (e.g. "select" with ChatroomId,
     * UserId and SeatIndex given as keys and values).
     */
    public void commandAs(String userId, String command, String... keysAndValues) throws ApiStandInServer.ApiError {
        JsonObject body = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        Object[] endpoint = roundEndpoints.get(command);
        roundCommand(server.login().userById(userId), new ApiStandInServer.ApiRequest(RoomEndpoints.COMMAND + command,
                new LinkedHashMap<>(), body), (Boolean) endpoint[0], (RoundCommand) endpoint[1]);
    }

    // ---- guards ----

    private synchronized List<Map<String, Object>> configs() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> config : configs.values()) {
            list.add(new LinkedHashMap<>(config));
        }
        return list;
    }

    private synchronized List<Map<String, Object>> userGuardSeats(String userId, String hostUserId, long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        Guard guard = guards.getOrDefault(hostUserId, new LinkedHashMap<>()).get(userId);
        if (guard != null) {
            for (Map.Entry<String, Long> end : guard.ends.entrySet()) {
                if (end.getValue() > now) {
                    Map<String, Object> seat = new LinkedHashMap<>();
                    seat.put("SeatType", end.getKey());
                    seat.put("SurplusDays", String.valueOf((end.getValue() - now + DAY - 1) / DAY));
                    list.add(seat);
                }
            }
        }
        return list;
    }

    private Object buyGuardSeat(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        Map<String, Object> data = new LinkedHashMap<>();
        LoginEndpoints.User me = server.login().me(r);
        RoomEndpoints.Room room = RoomEndpoints.of(server).memberRoom(r, me);
        synchronized (this) {
            String host = r.param("RoomUserId");
            if (host == null || !host.equals(room.presideUserId)) {
                throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "the host is not presiding");
            }
            if (host.equals(me.userId)) {
                throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_NOT_ALLOWED, "a host can't guard herself");
            }
            Map<String, Object> config = configs.get(r.param("SeatType"));
            if (config == null) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such guard seat");
            }
            long price = Long.parseLong((String) config.get("Price"));
            GiftEndpoints.debit(me, price);
            Guard guard = guards.computeIfAbsent(host, k -> new LinkedHashMap<>()).computeIfAbsent(me.userId, k -> new Guard());
            long from = Math.max(guard.ends.getOrDefault(r.param("SeatType"), 0L), r.receivedAt);
            guard.ends.put(r.param("SeatType"), from + DAY * Integer.parseInt((String) config.get("TimeSpan")));
            guard.lastBought = r.receivedAt;
            guardIncome.merge(room.chatroomId, price, Long::sum);
            LoginEndpoints.User hostUser = server.login().userById(host);
            data.put("UserId", me.userId);
            data.put("NickName", me.nickName);
            data.put("ChatroomId", room.chatroomId);
            data.put("HostUserId", host);
            data.put("HostNickName", hostUser == null ? host : hostUser.nickName);
            data.put("SeatType", r.param("SeatType"));
            data.put("SeatName", GUARD_NAMES[tier(r.param("SeatType"))]);
            data.put("TotalIncome", guardIncome.get(room.chatroomId));
        }
        GiftEndpoints gifts = GiftEndpoints.of(server);
        synchronized (gifts) {
            data.put("TotalIncome", String.valueOf(gifts.income(room.chatroomId) + (Long) data.get("TotalIncome")));
        }
        gifts.toRoom((String) data.get("ChatroomId"), TYPE_BUY_GUARD, data);
        return true;
    }

    /** The host's guards: higher tier first, then the latest bought. */
    private synchronized List<Map<String, Object>> hostGuards(String hostUserId, long now) {
        List<Map.Entry<String, Guard>> held = new ArrayList<>();
        for (Map.Entry<String, Guard> entry : guards.getOrDefault(hostUserId, new LinkedHashMap<>()).entrySet()) {
            if (level(entry.getValue(), now) > 0) {
                held.add(entry);
            }
        }
        held.sort((a, b) -> Long.compare(b.getValue().lastBought, a.getValue().lastBought));
        held.sort((a, b) -> Integer.compare(best(a.getValue(), now), best(b.getValue(), now)));
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Guard> entry : held) {
            LoginEndpoints.User user = server.login().userById(entry.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("UserId", entry.getKey());
            row.put("NickName", user == null ? entry.getKey() : user.nickName);
            row.put("Avatar", avatar(user));
            row.put("TimeDiff", ago(now - entry.getValue().lastBought));
            String[] keys = {"GoldGuardTime", "SilverGuardTime", "BronzeGuardTime"};
            for (int i = 0; i < GUARD_TYPES.length; i++) {
                long end = entry.getValue().ends.getOrDefault(GUARD_TYPES[i], 0L);
                row.put(keys[i], end > now ? date.format(new Date(end)) : "");
            }
            list.add(row);
        }
        return list;
    }

    /** The room's members guarding the host: userId -> guard level bits. */
    private Map<String, Object> onlineGuards(String chatroomId, String hostUserId, long now) {
        Map<String, Object> map = new LinkedHashMap<>();
        RoomEndpoints.Room room = RoomEndpoints.of(server).room(chatroomId);
        synchronized (this) {
            for (Map.Entry<String, Guard> entry : guards.getOrDefault(hostUserId, new LinkedHashMap<>()).entrySet()) {
                int level = level(entry.getValue(), now);
                if (level > 0 && room != null && room.members.containsKey(entry.getKey())) {
                    map.put(entry.getKey(), level);
                }
            }
        }
        return map;
    }

    /** A guard asking for the seat of her tier in a radio room: she must hold it, and a seat of it must be free. */
    private void checkGuardSeat(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        int tier = tier(r.param("SeatType"));
        RoomEndpoints rooms = RoomEndpoints.of(server);
        RoomEndpoints.Room room = rooms.room(r.param("ChatroomId"));
        if (tier < 0 || room == null || !TEMPLATE_RADIO.equals(room.templateId)) {
            return;
        }
        LoginEndpoints.User me = server.login().me(r);
        synchronized (rooms) {
            synchronized (this) {
                Guard guard = guards.getOrDefault(room.presideUserId, new LinkedHashMap<>()).get(me.userId);
                if (guard == null || guard.ends.getOrDefault(GUARD_TYPES[tier], 0L) <= r.receivedAt) {
                    throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_NOT_ALLOWED, "not a guard of the host");
                }
            }
            int[][] tierSeats = {{0}, {1}, {2, 3}};
            for (int index : tierSeats[tier]) {
                if (index < room.seats.size() && room.seats.get(index).open && room.seats.get(index).userId.isEmpty()) {
                    return;
                }
            }
        }
        throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "守护席位已被占用");
    }

    private static int tier(String seatType) {
        for (int i = 0; i < GUARD_TYPES.length; i++) {
            if (GUARD_TYPES[i].equals(seatType)) {
                return i;
            }
        }
        return -1;
    }

    private static int level(Guard guard, long now) {
        int level = 0;
        for (int i = 0; i < GUARD_TYPES.length; i++) {
            if (guard.ends.getOrDefault(GUARD_TYPES[i], 0L) > now) {
                level |= GUARD_BITS[i];
            }
        }
        return level;
    }

    /** The highest tier held (0 gold ... 2 bronze). */
    private static int best(Guard guard, long now) {
        for (int i = 0; i < GUARD_TYPES.length; i++) {
            if (guard.ends.getOrDefault(GUARD_TYPES[i], 0L) > now) {
                return i;
            }
        }
        return GUARD_TYPES.length;
    }

    private static String ago(long ms) {
        if (ms < 60_000) {
            return "刚刚";
        } else if (ms < 3_600_000) {
            return ms / 60_000 + "分钟前";
        } else if (ms < DAY) {
            return ms / 3_600_000 + "小时前";
        }
        return ms / DAY + "天前";
    }

    // ---- blind date ----

    private interface RoundCommand {
        Map<String, Object> run(RoomEndpoints.Room room, Round round, LoginEndpoints.User me, ApiStandInServer.ApiRequest r)
                throws ApiStandInServer.ApiError;
    }

    private Round round(String chatroomId) {
        return rounds.computeIfAbsent(chatroomId, k -> new Round());
    }

    /** A blind-date command of the app's, kept for commandAs too. */
    private void round(String command, boolean hostSide, RoundCommand run) {
        roundEndpoints.put(command, new Object[] {hostSide, run});
        server.handle(RoomEndpoints.COMMAND + command, r -> roundCommand(server.login().me(r), r, hostSide, run));
    }

    private void stage(String command, String cmdCode, String section) {
        round(command, true, (room, round, me, request) -> {
            if (SECTION_PUBLISH.equals(section) && !SECTION_SELECT.equals(round.section)) {
                throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "not the select stage");
            }
            round.section = section;
            if (SECTION_PREPARE.equals(section)) {
                round.selections.clear();
                round.published.clear();
            }
            Map<String, Object> cmd = new LinkedHashMap<>();
            cmd.put("CmdCode", cmdCode);
            cmd.put("UserId", me.userId);
            return cmd;
        });
    }

    /**
     * A command on the round of the blind-date room the request names, by a member (or the host
     * side); raises the room's Version and tells the room.
     */
    private Object roundCommand(LoginEndpoints.User me, ApiStandInServer.ApiRequest r, boolean hostSide, RoundCommand command)
            throws ApiStandInServer.ApiError {
        Map<String, Object> cmd;
        String chatroomId;
        RoomEndpoints rooms = RoomEndpoints.of(server);
        synchronized (rooms) {
            synchronized (this) {
                RoomEndpoints.Room room = RoomEndpoints.of(server).memberRoom(r, me);
                if (!TEMPLATE_BLIND_DATE.equals(room.templateId)) {
                    throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "not a blind-date room");
                }
                if (hostSide && !room.isHostSide(me.userId)) {
                    throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_NOT_ALLOWED, "host only");
                }
                cmd = command.run(room, round(room.chatroomId), me, r);
                room.version++;
                cmd.put("Version", String.valueOf(room.version));
                chatroomId = room.chatroomId;
            }
        }
        NimServer.sendRoomNotification(chatroomId, GiftEndpoints.SERVER_ACCOUNT, NotificationType.ChatRoomInfoUpdated,
                new ArrayList<>(), cmd);
        return true;
    }

    /** The guest on her seat selects the guest on SeatIndex, in the select stage only. */
    private Map<String, Object> select(RoomEndpoints.Room room, Round round, LoginEndpoints.User me, ApiStandInServer.ApiRequest r)
            throws ApiStandInServer.ApiError {
        int target = selectable(room, round, me, r);
        RoomEndpoints.Seat mine = room.seatOf(me.userId);
        round.selections.put(mine.index, target);
        Map<String, Object> cmd = new LinkedHashMap<>();
        cmd.put("CmdCode", "19");
        cmd.put("UserId", me.userId);
        cmd.put("SeatIndex", String.valueOf(mine.index));
        cmd.put("SelectUserId", r.param("UserId"));
        cmd.put("SelectIndex", String.valueOf(target));
        return cmd;
    }

    private Map<String, Object> cancelSelect(RoomEndpoints.Room room, Round round, LoginEndpoints.User me, ApiStandInServer.ApiRequest r)
            throws ApiStandInServer.ApiError {
        selectable(room, round, me, r);
        RoomEndpoints.Seat mine = room.seatOf(me.userId);
        round.selections.remove(mine.index);
        Map<String, Object> cmd = new LinkedHashMap<>();
        cmd.put("CmdCode", "20");
        cmd.put("UserId", me.userId);
        cmd.put("SeatIndex", String.valueOf(mine.index));
        return cmd;
    }

    /** The seat of UserId in SeatIndex, which a seated caller may select now. */
    private static int selectable(RoomEndpoints.Room room, Round round, LoginEndpoints.User me, ApiStandInServer.ApiRequest r)
            throws ApiStandInServer.ApiError {
        if (!SECTION_SELECT.equals(round.section)) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "不在心动选择环节");
        }
        if (room.seatOf(me.userId) == null) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_NOT_ALLOWED, "not on a seat");
        }
        RoomEndpoints.Seat target = seatOf(room, r.param("UserId"), r.param("SeatIndex"));
        if (target.userId.equals(me.userId)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "can't select oneself");
        }
        return target.index;
    }

    /** The host side publishes the selection of the guest on SeatIndex, in the publish stage only. */
    private Map<String, Object> publish(RoomEndpoints.Room room, Round round, LoginEndpoints.User me, ApiStandInServer.ApiRequest r)
            throws ApiStandInServer.ApiError {
        if (!SECTION_PUBLISH.equals(round.section)) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "不在公布环节");
        }
        RoomEndpoints.Seat seat = seatOf(room, r.param("UserId"), r.param("SeatIndex"));
        if (!round.published.contains(seat.index)) {
            round.published.add(seat.index);
        }
        Integer selected = round.selections.get(seat.index);
        Map<String, Object> cmd = new LinkedHashMap<>();
        cmd.put("CmdCode", "21");
        putUser(cmd, "", seat.userId);
        cmd.put("SeatIndex", String.valueOf(seat.index));
        if (selected != null && !room.seats.get(selected).userId.isEmpty()) {
            putUser(cmd, "Select", room.seats.get(selected).userId);
            cmd.put("SelectIndex", String.valueOf(selected));
            cmd.put("InLove", Integer.valueOf(seat.index).equals(round.selections.get(selected)) ? "1" : "0");
        } else {
            cmd.put("SelectIndex", "-1");
            cmd.put("InLove", "0");
        }
        return cmd;
    }

    private void putUser(Map<String, Object> cmd, String prefix, String userId) {
        LoginEndpoints.User user = server.login().userById(userId);
        cmd.put(prefix + "UserId", userId);
        cmd.put(prefix + "NickName", user == null ? userId : user.nickName);
        cmd.put(prefix + "Avatar", avatar(user));
    }

    private static String avatar(LoginEndpoints.User user) {
        return user == null || user.photoKey == null ? "" : user.photoKey;
    }

    private static RoomEndpoints.Seat seatOf(RoomEndpoints.Room room, String userId, String seatIndex) throws ApiStandInServer.ApiError {
        RoomEndpoints.Seat seat = userId == null ? null : room.seatOf(userId);
        if (seat == null || !String.valueOf(seat.index).equals(seatIndex)) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "not on that seat");
        }
        return seat;
    }

    /** The seat poll's answer with the blind-date round: stage and each seat's selection. */
    @SuppressWarnings("unchecked")
    private Object withRound(String chatroomId, Object answer) {
        RoomEndpoints.Room room = RoomEndpoints.of(server).room(chatroomId);
        if (room == null || !TEMPLATE_BLIND_DATE.equals(room.templateId)) {
            return answer;
        }
        synchronized (this) {
            Round round = round(chatroomId);
            Map<String, Object> info = (Map<String, Object>) answer;
            info.put("Section", round.section);
            for (Map<String, Object> seat : (List<Map<String, Object>>) info.get("SeatList")) {
                int index = Integer.parseInt((String) seat.get("SeatIndex"));
                Integer selected = round.selections.get(index);
                seat.put("SelectedIndex", String.valueOf(selected == null ? -1 : selected));
                seat.put("SelectedUserId", selected == null ? "" : room.seats.get(selected).userId);
                seat.put("Published", round.published.contains(index) ? "1" : "0");
            }
        }
        return answer;
    }

    // ---- rules ----
}
