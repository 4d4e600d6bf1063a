/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the orders of skills
 * (OrderApiService): placing, paying with diamonds, one order's detail, rating, and the order
 * center's buyer and seller lists.
 */
package cn.fenlador.apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Orders in memory, each of a skill of {@link SkillEndpoints}. A new order waits for payment
 * (OrderClientStatus "1"); paying costs its amount (price × count) of the buyer's diamonds
 * (LoginEndpoints' User.diamonds; too few answers {@link GiftEndpoints#CODE_NOT_ENOUGH_DIAMONDS})
 * and leaves it waiting for the seller ("2", PayStatus "1"). The seller's side is played by
 * {@link #finish} ("4", completed), after which the buyer may rate it once (IsRate "1"). Nobody
 * orders their own skill, nor a skill out of service. Lists are newest first, paged by PageNo (0
 * for the first page, as the app sends it) and PageSize.
 */
public class OrderEndpoints {

    public static final String BUYER_LIST = "api/order/getBuyerOrderList";
    public static final String SELLER_LIST = "api/order/getSellerOrderList";
    public static final String CREATE = "api/order/createOrder";
    public static final String PAY = "api/order/payOrder";
    public static final String DETAIL = "api/order/getOrderDetail";
    public static final String RATE = "api/order/rateOrder";

    private static final class Order {
        final String orderId;
        final SkillEndpoints.UserSkill skill;
        final String buyerId;
        final int count;
        final String beginTime;
        final String buyerMemo;
        final String created;
        String status = "1";
        String payStatus = "0";
        Map<String, Object> rate;

        Order(String orderId, SkillEndpoints.UserSkill skill, String buyerId, int count, String beginTime,
              String buyerMemo, String created) {
            this.orderId = orderId;
            this.skill = skill;
            this.buyerId = buyerId;
            this.count = count;
            this.beginTime = beginTime;
            this.buyerMemo = buyerMemo;
            this.created = created;
        }
    }

    private static final Map<ApiStandInServer, OrderEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final SkillEndpoints skills;
    private final List<Order> orders = new ArrayList<>();

    private OrderEndpoints(ApiStandInServer server) {
        this.server = server;
        this.skills = SkillEndpoints.of(server);
    }

    /** Adds this group to the server (done once, by the server's constructor, after SkillEndpoints). */
    static void attach(ApiStandInServer server) {
        OrderEndpoints group = new OrderEndpoints(server);
        server.handle(BUYER_LIST, r -> group.list(r, true));
        server.handle(SELLER_LIST, r -> group.list(r, false));
        server.handle(CREATE, group::create);
        server.handle(PAY, group::pay);
        server.handle(DETAIL, r -> group.detail(group.order(r)));
        server.handle(RATE, group::rate);
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    public static OrderEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the seller's side ----

    /** The seller has served the paid order: it is completed. */
    public synchronized void finish(String orderId) {
        for (Order order : orders) {
            if (order.orderId.equals(orderId) && "1".equals(order.payStatus)) {
                order.status = "4";
            }
        }
    }

    /** The buyer placed and paid an order of count units starting now (as createOrder and payOrder do); answers its id. */
    public synchronized String placeAndPay(String buyerId, String userSkillId, int count) throws ApiStandInServer.ApiError {
        long now = System.currentTimeMillis();
        Order order = place(server.login().userById(buyerId), skills.find(userSkillId), count, SkillEndpoints.time(now), "", now);
        pay(order, now);
        return order.orderId;
    }

    // ---- endpoints ----

    private synchronized Object create(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        return detail(place(server.login().me(r), skills.find(r.param("UserSkillId")), Integer.parseInt(r.param("OrderCount")),
                r.param("BeginTime"), r.param("BuyerMemo"), r.receivedAt));
    }

    private synchronized Object pay(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        Order order = order(r);
        if (!order.buyerId.equals(server.login().me(r).userId)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "not your order");
        }
        pay(order, r.receivedAt);
        return detail(order);
    }

    private synchronized Object rate(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        Order order = order(r);
        int score = Integer.parseInt(r.param("RateScore"));
        if (!order.buyerId.equals(server.login().me(r).userId) || !"4".equals(order.status) || order.rate != null
                || score < 1 || score > 5) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "order not rateable");
        }
        order.rate = skills.rate(order.skill.userSkillId, order.buyerId, score, r.param("RateContent"), r.receivedAt);
        return detail(order);
    }

    private Order place(LoginEndpoints.User me, SkillEndpoints.UserSkill skill, int count, String beginTime, String memo,
                        long time) throws ApiStandInServer.ApiError {
        if (skill.userId.equals(me.userId)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "cannot order your own skill");
        }
        if (!skill.canOrder || count < 1) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "skill not orderable");
        }
        Order order = new Order("o" + (orders.size() + 1), skill, me.userId, count, beginTime, memo, SkillEndpoints.time(time));
        orders.add(order);
        return order;
    }

    /** Debits the buyer the order's amount. */
    private void pay(Order order, long time) throws ApiStandInServer.ApiError {
        if (!"1".equals(order.status)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "order not payable");
        }
        LoginEndpoints.User buyer = server.login().userById(order.buyerId);
        long amount = order.skill.price * order.count;
        GiftEndpoints.debit(buyer, amount);
        order.status = "2";
        order.payStatus = "1";
        skills.paid(order.skill, time);
    }

    private synchronized List<Map<String, Object>> list(ApiStandInServer.ApiRequest r, boolean asBuyer)
            throws ApiStandInServer.ApiError {
        String me = server.login().me(r).userId;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order order : orders) {
            if (me.equals(asBuyer ? order.buyerId : order.skill.userId)) {
                rows.add(0, row(order));
            }
        }
        int size = Integer.parseInt(r.param("PageSize"));
        int from = Math.min(rows.size(), Integer.parseInt(r.param("PageNo")) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** The order the request names, of which the caller is the buyer or the seller. */
    private synchronized Order order(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        String me = server.login().me(r).userId;
        for (Order order : orders) {
            if (order.orderId.equals(r.param("OrderId")) && (me.equals(order.buyerId) || me.equals(order.skill.userId))) {
                return order;
            }
        }
        throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such order");
    }

    /** OrderCenterModel's keys. */
    private Map<String, Object> row(Order order) {
        LoginEndpoints.User buyer = server.login().userById(order.buyerId);
        LoginEndpoints.User seller = server.login().userById(order.skill.userId);
        Map<String, Object> row = common(order);
        row.put("SkillIcon", server.image("skill/" + order.skill.skillId + ".png"));
        row.put("PayStatus", order.payStatus);
        row.put("RateScore", order.rate == null ? null : order.rate.get("RateScore"));
        row.put("BuyerUserId", buyer.userId);
        row.put("BuyerNickName", buyer.nickName);
        row.put("SellerUserId", seller.userId);
        row.put("SellerNickName", seller.nickName);
        row.put("SellerAvatar", seller.photoKey);
        return row;
    }

    /** OrderDetailModel's keys. */
    private Map<String, Object> detail(Order order) {
        Map<String, Object> detail = common(order);
        detail.put("BuyerUserDTO", user(order.buyerId));
        detail.put("SellerUserDTO", user(order.skill.userId));
        detail.put("OrderRate", order.rate);
        detail.put("BuyerMemo", order.buyerMemo);
        detail.put("OrderNo", "NO" + order.created.replaceAll("\\D", "") + order.orderId);
        detail.put("OrderPrice", String.valueOf(order.skill.price));
        detail.put("SkillId", order.skill.skillId);
        return detail;
    }

    private Map<String, Object> common(Order order) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("OrderId", order.orderId);
        map.put("UserSkillId", order.skill.userSkillId);
        map.put("SkillName", order.skill.skillName);
        map.put("UnitName", order.skill.unitName);
        map.put("OrderCount", String.valueOf(order.count));
        map.put("OrderAmount", String.valueOf(order.skill.price * order.count));
        map.put("BeginTime", order.beginTime);
        map.put("OrderClientStatus", order.status);
        map.put("IsRate", order.rate == null ? "0" : "1");
        return map;
    }

    /** OrderUserModel's keys. */
    private Map<String, Object> user(String userId) {
        LoginEndpoints.User user = server.login().userById(userId);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("UserId", user.userId);
        map.put("NickName", user.nickName);
        map.put("Avatar", user.photoKey);
        map.put("Gender", user.gender);
        map.put("Birthday", user.birthday);
        return map;
    }
}
