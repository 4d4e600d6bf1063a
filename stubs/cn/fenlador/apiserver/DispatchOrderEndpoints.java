/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the dispatch-order
 * room's endpoints (ChatRoomApiService): the skills an order can ask for, dispatching an order,
 * its detail, finishing or discarding it, and the host's figures of the month.
 */
package cn.fenlador.apiserver;



import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Skills seeded by the operator's side ({@link #addSkill}); orders in memory. A room runs at most
 * one order at a time: dispatching while one runs answers {@link #CODE_ORDER_RUNNING}. A member of
 * the room dispatches, finishes or discards (the app takes a seated user off her seat on each
 * dispatch result, so the seat is not asked for). Each change is told to
 * the room as the dispatch-order attachment (413: ChatroomId, DispatchOrderId, Status "1"
 * dispatched, "2" finished, "3" discarded) through the NIM stand-in. An order's DispatchUserCount
 * is the number of users who have asked for (or hold) the room's boss seat since it was dispatched.
 */
public class DispatchOrderEndpoints {

    public static final String SKILLS = "api/chatroom/getDispatchOrderSkillList";
    public static final String DISPATCH = "api/chatroom/dispatchOrder";
    public static final String DETAIL = "api/chatroom/getChatroomDispatchOrderDetail";
    public static final String FINISH = "api/chatroom/dispatchOrderFinish";
    public static final String DISCARD = "api/chatroom/dispatchOrderDiscard";
    public static final String MONTH_DATA = "api/chatroom/getChatroomMonthDispatchOrderData";

    /** The room already runs an order. */
    public static final String CODE_ORDER_RUNNING = "8031";

    private static final int TYPE_DISPATCH_ORDER = 413;
    private static final String BOSS_SEAT = "4";

    public static final class Order {
        public final String orderId;
        public final String chatroomId;
        public final String roomUserId;
        public final Map<String, Object> skill;
        public final String gender;
        public final String price;
        public final String remark;
        public final long created;
        public long ended;
        /** "1" running, "2" finished, "3" discarded. */
        public String status = "1";
        /** Users who asked for the boss seat while the order ran. */
        public final List<String> takers = new ArrayList<>();

        Order(String orderId, String chatroomId, String roomUserId, Map<String, Object> skill,
              String gender, String price, String remark, long created) {
            this.orderId = orderId;
            this.chatroomId = chatroomId;
            this.roomUserId = roomUserId;
            this.skill = skill;
            this.gender = gender;
            this.price = price;
            this.remark = remark;
            this.created = created;
        }
    }

    private static final Map<ApiStandInServer, DispatchOrderEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final List<Map<String, Object>> skills = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    private int nextOrderNo = 1;

    private DispatchOrderEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        DispatchOrderEndpoints group = new DispatchOrderEndpoints(server);
        group.register();
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    public static DispatchOrderEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    private void register() {
        server.handle(SKILLS, r -> { RoomEndpoints.of(server).memberRoom(r, server.login().me(r)); return skills(); });
        server.handle(DISPATCH, this::dispatch);
        server.handle(DETAIL, this::detail);
        server.handle(FINISH, r -> end(r, "2"));
        server.handle(DISCARD, r -> end(r, "3"));
        server.handle(MONTH_DATA, r -> { server.login().me(r); return data(null, r.param("RoomUserId")); });
    }

    // ---- the operator's side ----

    /** A skill orders can ask for, with its price steps ("10,20" offers "10以下" and "20以下"). */
    public synchronized void addSkill(String skillId, String name, String priceRange) {
        Map<String, Object> skill = new LinkedHashMap<>();
        skill.put("SkillId", skillId);
        skill.put("SkillName", name);
        skill.put("PriceRange", priceRange);
        skills.add(skill);
    }

    /** The order the room runs now, or null. */
    public synchronized Order running(String chatroomId) {
        for (Order order : orders) {
            if (order.chatroomId.equals(chatroomId) && "1".equals(order.status)) {
                return order;
            }
        }
        return null;
    }

    /**
     * The room's order state as DispatchOrderDataModel reads it: the order running in the room
     * (none when chatroomId is null: then the host's), and the figures of the host's orders of this
     * month.
     */
    public synchronized Map<String, Object> data(String chatroomId, String roomUserId) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int count = 0;
        int finished = 0;
        int discarded = 0;
        long duration = 0;
        Order current = null;
        for (Order order : orders) {
            if (!order.roomUserId.equals(roomUserId) || order.created < c.getTimeInMillis()) {
                continue;
            }
            count++;
            if ("2".equals(order.status)) {
                finished++;
                duration += order.ended - order.created;
            } else if ("3".equals(order.status)) {
                discarded++;
            } else if (chatroomId == null || order.chatroomId.equals(chatroomId)) {
                current = order;
            }
        }
        long seconds = finished == 0 ? 0 : duration / finished / 1000;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CurrentOrderId", current == null ? "" : current.orderId);
        data.put("PassedSeconds", current == null ? "0" : String.valueOf((System.currentTimeMillis() - current.created) / 1000));
        data.put("OrderCount", String.valueOf(count));
        data.put("AvgRateScore", "5.0");
        data.put("DispatchOrderDuration", String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        data.put("SuccessRate", count == 0 ? "100%" : finished * 100 / count + "%");
        data.put("FailRate", count == 0 ? "0%" : discarded * 100 / count + "%");
        return data;
    }

    // ---- endpoints ----

    private synchronized List<Map<String, Object>> skills() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> skill : skills) {
            list.add(new LinkedHashMap<>(skill));
        }
        return list;
    }

    private Object dispatch(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        RoomEndpoints.Room room;
        synchronized (this) {
            room = RoomEndpoints.of(server).memberRoom(r, server.login().me(r));
        }
        return dispatch(room.chatroomId, r.param("RoomUserId"), r.param("SkillId"), text(r.param("Gender")),
                text(r.param("Price")), text(r.param("Remark")), r.receivedAt).orderId;
    }

    /** An order of a skill dispatched in the room for its host roomUserId (as a user on a seat does). */
    public Order dispatch(String chatroomId, String roomUserId, String skillId, String gender, String price,
                          String remark, long time) throws ApiStandInServer.ApiError {
        Order order;
        synchronized (this) {
            if (running(chatroomId) != null) {
                throw new ApiStandInServer.ApiError(CODE_ORDER_RUNNING, "派单进行中");
            }
            Map<String, Object> skill = null;
            for (Map<String, Object> s : skills) {
                if (s.get("SkillId").equals(skillId)) {
                    skill = s;
                }
            }
            if (skill == null) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such skill");
            }
            order = new Order("do" + nextOrderNo++, chatroomId,
                    roomUserId == null || roomUserId.isEmpty() ? RoomEndpoints.of(server).room(chatroomId).ownerUserId : roomUserId,
                    skill, gender, price, remark, time);
            orders.add(order);
        }
        toRoom(order);
        return order;
    }

    private synchronized Object detail(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        RoomEndpoints.Room room = RoomEndpoints.of(server).memberRoom(r, server.login().me(r));
        Order order = running(room.chatroomId);
        if (order == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no order running");
        }
        for (Map.Entry<String, String> waiting : room.queue.entrySet()) {
            if (BOSS_SEAT.equals(waiting.getValue()) && !order.takers.contains(waiting.getKey())) {
                order.takers.add(waiting.getKey());
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("DispatchOrderId", order.orderId);
        detail.put("SkillName", order.skill.get("SkillName"));
        detail.put("Gender", order.gender);
        detail.put("PriceRange", order.price);
        detail.put("OrderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(order.created)));
        detail.put("CustomerRequirement", order.remark);
        detail.put("DispatchUserCount", String.valueOf(order.takers.size()));
        detail.put("PassedSeconds", String.valueOf((r.receivedAt - order.created) / 1000));
        return detail;
    }

    private Object end(ApiStandInServer.ApiRequest r, String status) throws ApiStandInServer.ApiError {
        Order order;
        synchronized (this) {
            RoomEndpoints.Room room = RoomEndpoints.of(server).memberRoom(r, server.login().me(r));
            order = running(room.chatroomId);
            if (order == null || !order.orderId.equals(r.param("DispatchOrderId"))) {
                throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "not the running order");
            }
            order.status = status;
            order.ended = r.receivedAt;
        }
        toRoom(order);
        return "";
    }

    // ---- rules ----

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** The order's state to its room, as the server sends it through NIM. */
    private void toRoom(Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ChatroomId", order.chatroomId);
        data.put("DispatchOrderId", order.orderId);
        data.put("Status", order.status);
        GiftEndpoints.of(server).toRoom(order.chatroomId, TYPE_DISPATCH_ORDER, data);
    }
}
