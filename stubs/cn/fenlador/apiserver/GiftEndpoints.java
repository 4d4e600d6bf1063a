/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the voice rooms' gift
 * endpoints (ChatRoomApiService): the gift list, the room's activity entries, the user's gift box,
 * sending gifts and activity gifts in a room, and the room's charm and consume tops computed from
 * the gifts sent, the current round's charm and clearing it.
 */
package cn.fenlador.apiserver;

import cn.fenlador.android.im.DefaultCustomAttachment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gifts, activity entries and gift boxes in memory, seeded by the operator's side ({@link #addGift},
 * {@link #addActivity}, {@link #putInBox}, {@link #grantDiamonds}). A gift sent to n users costs
 * GiftDiamond × GiftCount × n diamonds of the sender's account (LoginEndpoints' User.diamonds), or
 * that many entries of the sender's box when IsFromGiftBox is "1"; too few answers
 * {@link #CODE_NOT_ENOUGH_DIAMONDS}. Each receiver gains the spent diamonds as charm in the room; the
 * room gets the reward attachment (303, or 380 for an activity gift) through the NIM stand-in, sent
 * by the server's account. The tops add up the gifts of the room by DateType (day, week, month, all).
 */
public class GiftEndpoints {

    public static final String GIFT_LIST = "api/gift/getGiftList";
    public static final String ACTIVITIES = "api/chatroom/getChatroomActivity";
    public static final String GIFT_BOX = "api/gift/getMyGiftBoxItemList";
    public static final String PRESENT = "api/chatroom/presentGiftFromChatroom";
    public static final String PRESENT_ACTIVITY = "api/chatroom/presentActivityGiftFromChatroom";
    public static final String CHARM_TOP = "api/chatroom/getChatroomCharmTopList";
    public static final String CONSUME_TOP = "api/chatroom/getChatroomConsumeTopList";
    public static final String ROUND_CHARM = "api/chatroom/getChatroomCurrentRoundCharm";
    public static final String CLEAR_CHARM = "api/chatroom/clearChatroomCharm";

    /** The balance is too low for the gift. */
    public static final String CODE_NOT_ENOUGH_DIAMONDS = "8050";
    /** The NIM account the server sends room attachments as. */
    public static final String SERVER_ACCOUNT = "chatroom_server";

    private static final int TYPE_REWARD = 303;
    private static final int TYPE_ACTIVITY_GIFT = 380;
    private static final int TYPE_CLEAR_CHARM = 635;

    /** One gift sent to one user: the charm it brings and what it cost (giftId null for an activity gift). */
    private static final class Present {
        final String chatroomId;
        final String fromUserId;
        final String toUserId;
        final long diamonds;
        final long time;
        final String giftId;
        final int count;

        Present(String chatroomId, String fromUserId, String toUserId, long diamonds, long time, String giftId, int count) {
            this.chatroomId = chatroomId;
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.diamonds = diamonds;
            this.time = time;
            this.giftId = giftId;
            this.count = count;
        }
    }

    private static final Map<ApiStandInServer, GiftEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final Gson gson = new Gson();
    /** GiftType -> gifts (ChatRoomGiftModel's keys). */
    private final Map<String, List<Map<String, Object>>> gifts = new LinkedHashMap<>();
    /** Position (GIFT_NORMAL, GIFT_BAG, ROOM_RIGHT) -> activities (ChatRoomActivityModel's keys). */
    private final Map<String, List<Map<String, Object>>> activities = new LinkedHashMap<>();
    /** userId -> (giftId -> count) in the user's gift box. */
    private final Map<String, Map<String, Integer>> boxes = new LinkedHashMap<>();
    /** Read without the group's lock by income (the room's enter answer holds RoomEndpoints' lock). */
    private final List<Present> presents = new CopyOnWriteArrayList<>();
    /** chatroomId/userId -> when the user's round charm was last cleared. */
    private final Map<String, Long> cleared = new LinkedHashMap<>();

    private GiftEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        GiftEndpoints group = new GiftEndpoints(server);
        group.register();
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    public static GiftEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    private void register() {
        server.handle(GIFT_LIST, r -> { server.login().me(r); return gifts(r.param("GiftType")); });
        server.handle(ACTIVITIES, r -> {
            server.login().me(r);
            synchronized (this) {
                return new ArrayList<>(activities.getOrDefault(r.param("Position"), new ArrayList<>()));
            }
        });
        server.handle(GIFT_BOX, r -> box(server.login().me(r).userId));
        server.handle(PRESENT, this::present);
        server.handle(PRESENT_ACTIVITY, this::presentActivity);
        server.handle(CHARM_TOP, r -> { server.login().me(r); return top(r.param("ChatroomId"), r.param("DateType"), true); });
        server.handle(CONSUME_TOP, r -> { server.login().me(r); return top(r.param("ChatroomId"), r.param("DateType"), false); });
        server.handle(ROUND_CHARM, r -> { server.login().me(r); return roundCharm(r.param("ChatroomId")); });
        server.handle(CLEAR_CHARM, this::clearCharm);
    }

    // ---- the operator's side ----

    /** A gift of the list of giftType ("1" the rooms' gifts): answers it for further keys. */
    public synchronized Map<String, Object> addGift(String giftType, String giftId, String name, long diamonds) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("GiftId", giftId);
        gift.put("GiftName", name);
        gift.put("GiftImage", server.image("gift/" + giftId + ".png"));
        gift.put("GiftDiamond", String.valueOf(diamonds));
        gift.put("IsFranchiseGift", "0");
        gifts.computeIfAbsent(giftType, k -> new ArrayList<>()).add(gift);
        return gift;
    }

    /** An activity entry at a position of the gift panel, selectable ("2") and sent at price. */
    public synchronized void addActivity(String position, String activityId, String name, long price) {
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("ActivityId", activityId);
        activity.put("ActivityName", name);
        activity.put("ActivityImageUrl", server.image("activity/" + activityId + ".png"));
        activity.put("ActPrice", String.valueOf(price));
        activity.put("ActionType", "2");
        activities.computeIfAbsent(position, k -> new ArrayList<>()).add(activity);
    }

    /** Puts count of a listed gift into the user's gift box. */
    public synchronized void putInBox(String userId, String giftId, int count) {
        boxes.computeIfAbsent(userId, k -> new LinkedHashMap<>()).merge(giftId, count, Integer::sum);
    }

    /** Diamonds the user got (a recharge settled elsewhere). */
    public synchronized void grantDiamonds(String userId, long diamonds) {
        server.login().userById(userId).diamonds += diamonds;
    }

    // ---- endpoints ----

    private synchronized List<Map<String, Object>> gifts(String giftType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> gift : gifts.getOrDefault(giftType, new ArrayList<>())) {
            list.add(new LinkedHashMap<>(gift));
        }
        return list;
    }

    private synchronized List<Map<String, Object>> box(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : boxes.getOrDefault(userId, new LinkedHashMap<>()).entrySet()) {
            Map<String, Object> gift = gift(entry.getKey());
            if (gift == null || entry.getValue() <= 0) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>(gift);
            item.put("Id", "box-" + entry.getKey());
            item.put("IsBoxGift", "1");
            item.put("BoxId", "box-" + entry.getKey());
            item.put("BoxGiftCount", String.valueOf(entry.getValue()));
            list.add(item);
        }
        return list;
    }

    private Object present(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        List<Map<String, Object>> rewards = new ArrayList<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (this) {
            LoginEndpoints.User me = server.login().me(r);
            RoomEndpoints.Room room = RoomEndpoints.of(server).memberRoom(r, me);
            Map<String, Object> gift = gift(r.param("GiftId"));
            if (gift == null) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such gift");
            }
            List<String> targets = targets(r, room);
            int count = positive(r.param("GiftCount"));
            long each = Long.parseLong((String) gift.get("GiftDiamond")) * count;
            if ("1".equals(r.param("IsFromGiftBox"))) {
                Map<String, Integer> box = boxes.getOrDefault(me.userId, new LinkedHashMap<>());
                int left = box.getOrDefault(r.param("GiftId"), 0);
                if (left < count * targets.size()) {
                    throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "not enough in the gift box");
                }
                box.put(r.param("GiftId"), left - count * targets.size());
            } else {
                debit(me, each * targets.size());
            }
            for (String to : targets) {
                presents.add(new Present(room.chatroomId, me.userId, to, each, r.receivedAt, r.param("GiftId"), count));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("ChatroomId", room.chatroomId);
                data.put("UserId", me.userId);
                data.put("NickName", me.nickName);
                data.put("Avatar", me.photoKey);
                data.put("Gender", me.gender);
                data.put("ToUserId", to);
                data.put("ToUserNickName", nickName(room, to));
                data.put("GiftId", gift.get("GiftId"));
                data.put("GiftName", gift.get("GiftName"));
                data.put("GiftStaticUrl", gift.get("GiftImage"));
                data.put("GiftCount", String.valueOf(count));
                data.put("ComboHitCount", "1");
                data.put("TotalDiamond", String.valueOf(each));
                data.put("ToUserTotalCharm", String.valueOf(charm(room.chatroomId, to, cleared(room.chatroomId, to))));
                data.put("ChatroomTotalIncome", String.valueOf(income(room.chatroomId, "week")));
                rewards.add(data);
            }
            answer.put("DiamondBalance", String.valueOf(me.diamonds));
        }
        for (Map<String, Object> data : rewards) {
            toRoom((String) data.get("ChatroomId"), TYPE_REWARD, data);
        }
        return answer;
    }

    private Object presentActivity(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        List<Map<String, Object>> rewards = new ArrayList<>();
        String balance;
        synchronized (this) {
            LoginEndpoints.User me = server.login().me(r);
            RoomEndpoints.Room room = RoomEndpoints.of(server).memberRoom(r, me);
            Map<String, Object> activity = null;
            for (List<Map<String, Object>> list : activities.values()) {
                for (Map<String, Object> a : list) {
                    if (a.get("ActivityId").equals(r.param("ActivityId"))) {
                        activity = a;
                    }
                }
            }
            if (activity == null) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such activity");
            }
            List<String> targets = targets(r, room);
            int count = positive(r.param("GiftCount"));
            long each = Long.parseLong((String) activity.get("ActPrice")) * count;
            debit(me, each * targets.size());
            for (String to : targets) {
                presents.add(new Present(room.chatroomId, me.userId, to, each, r.receivedAt, null, count));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("ChatroomId", room.chatroomId);
                data.put("FromUserId", me.userId);
                data.put("FromNickName", me.nickName);
                data.put("FromAvatar", me.photoKey);
                data.put("ToUserId", to);
                data.put("ToNickName", nickName(room, to));
                data.put("ActionText", "送给");
                data.put("PresentGoodsName", activity.get("ActivityName"));
                data.put("PresentGoodsIcon", activity.get("ActivityImageUrl"));
                data.put("PresentCount", String.valueOf(count));
                data.put("ComboHitCount", "1");
                rewards.add(data);
            }
            balance = String.valueOf(me.diamonds);
        }
        for (Map<String, Object> data : rewards) {
            toRoom((String) data.get("ChatroomId"), TYPE_ACTIVITY_GIFT, data);
        }
        return balance;
    }

    /** The room's users by the charm (or the spending) of their gifts in the period, highest first. */
    private synchronized List<Map<String, Object>> top(String chatroomId, String dateType, boolean charm) {
        long since = since(dateType);
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Present p : presents) {
            if (p.chatroomId.equals(chatroomId) && p.time >= since) {
                sums.merge(charm ? p.toUserId : p.fromUserId, p.diamonds, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : ranked) {
            LoginEndpoints.User user = server.login().userById(entry.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("UserId", entry.getKey());
            row.put("NickName", user == null ? entry.getKey() : user.nickName);
            row.put("Avatar", user == null ? "" : user.photoKey);
            row.put("Gender", user == null ? "1" : user.gender);
            row.put(charm ? "Charm" : "Consume", String.valueOf(entry.getValue()));
            list.add(row);
        }
        return list;
    }

    /** The charm each receiver of the room gained since it was last cleared. */
    private synchronized Map<String, Object> roundCharm(String chatroomId) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Present p : presents) {
            if (p.chatroomId.equals(chatroomId) && p.time >= cleared(chatroomId, p.toUserId)) {
                sums.merge(p.toUserId, p.diamonds, Long::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> entry : sums.entrySet()) {
            LoginEndpoints.User user = server.login().userById(entry.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("UserId", entry.getKey());
            row.put("Gender", user == null ? "1" : user.gender);
            row.put("Charm", String.valueOf(entry.getValue()));
            list.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("CurrentRoundCharmList", list);
        return answer;
    }

    /** The host side clears a user's round charm in the room the caller is in; the room is told. */
    private Object clearCharm(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (this) {
            LoginEndpoints.User me = server.login().me(r);
            RoomEndpoints.Room room = RoomEndpoints.of(server).roomWith(me.userId);
            if (room == null) {
                throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_NOT_ALLOWED, "not in a room");
            }
            if (!room.isHostSide(me.userId)) {
                throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_NOT_ALLOWED, "host only");
            }
            cleared.put(room.chatroomId + "/" + r.param("UserId"), r.receivedAt + 1);
            data.put("ChatroomId", room.chatroomId);
            data.put("UserId", r.param("UserId"));
            data.put("ActionType", r.param("Role"));
        }
        toRoom((String) data.get("ChatroomId"), TYPE_CLEAR_CHARM, data);
        return "";
    }

    // ---- rules ----

    /** The receivers: the UserIds sent, each of whom must be in the room. */
    private List<String> targets(ApiStandInServer.ApiRequest r, RoomEndpoints.Room room) throws ApiStandInServer.ApiError {
        List<String> targets = new ArrayList<>();
        JsonElement ids = r.body.get("UserIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                targets.add(id.getAsString());
            }
        }
        if (targets.isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "no receiver");
        }
        for (String to : targets) {
            if (!room.members.containsKey(to)) {
                throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "receiver not in the room");
            }
        }
        return targets;
    }

    private static int positive(String count) throws ApiStandInServer.ApiError {
        try {
            int n = Integer.parseInt(count);
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "bad GiftCount");
    }

    /** Takes the diamonds from the user; too few are refused with CODE_NOT_ENOUGH_DIAMONDS. */
    static void debit(LoginEndpoints.User me, long diamonds) throws ApiStandInServer.ApiError {
        if (me.diamonds < diamonds) {
            throw new ApiStandInServer.ApiError(CODE_NOT_ENOUGH_DIAMONDS, "钻石余额不足");
        }
        me.diamonds -= diamonds;
    }

    private Map<String, Object> gift(String giftId) {
        for (List<Map<String, Object>> list : gifts.values()) {
            for (Map<String, Object> gift : list) {
                if (gift.get("GiftId").equals(giftId)) {
                    return gift;
                }
            }
        }
        return null;
    }

    private String nickName(RoomEndpoints.Room room, String userId) {
        String name = room.members.get(userId);
        return name != null ? name : userId;
    }

    private long cleared(String chatroomId, String userId) {
        return cleared.getOrDefault(chatroomId + "/" + userId, 0L);
    }

    private long charm(String chatroomId, String userId, long since) {
        long sum = 0;
        for (Present p : presents) {
            if (p.chatroomId.equals(chatroomId) && p.toUserId.equals(userId) && p.time >= since) {
                sum += p.diamonds;
            }
        }
        return sum;
    }

    long income(String chatroomId) {
        return income(chatroomId, "all");
    }

    /** The diamonds of the gifts the room received in the period of DateType (as the tops take it). */
    long income(String chatroomId, String dateType) {
        long since = since(dateType);
        long sum = 0;
        for (Present p : presents) {
            if (p.chatroomId.equals(chatroomId) && p.time >= since) {
                sum += p.diamonds;
            }
        }
        return sum;
    }

    /** The user's gift wall (MTUserInfo.GiftWallBean): each listed gift received, with how many, in order first received. */
    synchronized List<Map<String, Object>> giftWall(String userId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Present p : presents) {
            if (p.toUserId.equals(userId) && p.giftId != null && gift(p.giftId) != null) {
                counts.merge(p.giftId, p.count, Integer::sum);
            }
        }
        List<Map<String, Object>> wall = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            Map<String, Object> gift = gift(entry.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("GiftName", gift.get("GiftName"));
            row.put("GiftImgUrl", gift.get("GiftImage"));
            row.put("ReceivedCount", String.valueOf(entry.getValue()));
            wall.add(row);
        }
        return wall;
    }

    /** Start of the period of DateType: "day", "week", "month"; "all" (or none) from the beginning. */
    private static long since(String dateType) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("day".equals(dateType)) {
            return c.getTimeInMillis();
        } else if ("week".equals(dateType)) {
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            return c.getTimeInMillis();
        } else if ("month".equals(dateType)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            return c.getTimeInMillis();
        }
        return 0;
    }

    /** A custom attachment to the room, as the server sends it through NIM. */
    void toRoom(String chatroomId, int type, Map<String, Object> data) {
        NimServer.sendRoomMessageAs(SERVER_ACCOUNT, NimServer.newRoomMessage(chatroomId, MsgTypeEnum.custom, null,
                new DefaultCustomAttachment(type, gson.toJson(data))));
    }
}
