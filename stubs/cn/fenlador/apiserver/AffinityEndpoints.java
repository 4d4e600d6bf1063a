/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the intimate
 * relations endpoints (AffinityApiService): the user's relations, friends ranked by intimacy,
 * gifts that raise intimacy and relation invitations, which the invited user accepts.
 */
package cn.fenlador.apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Intimacy is kept per user pair (either direction); each gift adds INTIMACY_PER_GIFT. An
 * invitation needs INVITE_THRESHOLD intimacy and waits until the invited user accepts it; the
 * pair is then in the invitation's relation.
 */
public class AffinityEndpoints {

    public static final String MY_RELATION = "api/affinity/getMyRelation";
    public static final String FRIENDS = "api/affinity/getIntimacyFriendList";
    public static final String PRESENT_GIFT = "api/affinity/presentGift";
    public static final String INVITE = "api/affinity/sendRelationInvite";
    public static final String CODE_NOT_ALLOWED = "AFFINITY_NOT_ALLOWED";
    public static final int INTIMACY_PER_GIFT = 10;
    public static final int INVITE_THRESHOLD = 5000;

    private static final Map<ApiStandInServer, AffinityEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    /** Intimacy by pair key. */
    private final Map<String, Integer> intimacy = new LinkedHashMap<>();
    /** Relation type by pair key. */
    private final Map<String, String> relations = new LinkedHashMap<>();
    /** Open invitations: "from>to" -> relation type. */
    private final Map<String, String> invites = new LinkedHashMap<>();

    private AffinityEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        AffinityEndpoints group = new AffinityEndpoints(server);
        server.handle(MY_RELATION, group::myRelation);
        server.handle(FRIENDS, group::friends);
        server.handle(PRESENT_GIFT, group::presentGift);
        server.handle(INVITE, group::invite);
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static AffinityEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    // ---- the server's other side ----

    /** Raises the intimacy between two users, as their gifts to each other do. */
    public synchronized void addIntimacy(String a, String b, int value) {
        intimacy.merge(pair(a, b), value, Integer::sum);
    }

    /** to accepts from's open invitation; answers false when there is none. */
    public synchronized boolean accept(String to, String from) {
        String type = invites.remove(from + ">" + to);
        if (type == null) {
            return false;
        }
        relations.put(pair(from, to), type);
        return true;
    }

    /** from's open invitation to to, as its relation type, or null. */
    public synchronized String invitation(String from, String to) {
        return invites.get(from + ">" + to);
    }

    // ---- endpoints ----

    private static String other(String pairKey, String me) {
        String[] two = pairKey.split("\\|");
        return two[0].equals(me) ? two[1] : two[0];
    }

    private static boolean has(String pairKey, String me) {
        String[] two = pairKey.split("\\|");
        return two[0].equals(me) || two[1].equals(me);
    }

    private Object myRelation(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = server.login().me(request).userId;
        List<Map<String, Object>> members = new ArrayList<>();
        boolean newNotice = false;
        synchronized (this) {
            for (Map.Entry<String, String> e : relations.entrySet()) {
                if (has(e.getKey(), me)) {
                    LoginEndpoints.User u = server.login().userById(other(e.getKey(), me));
                    Map<String, Object> member = new LinkedHashMap<>();
                    member.put("Avatar", "");
                    member.put("NickName", u == null ? "" : u.nickName);
                    member.put("RelationType", e.getValue());
                    members.add(member);
                }
            }
            for (String key : invites.keySet()) {
                newNotice |= key.endsWith(">" + me);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Relations", members);
        answer.put("HasNewNotice", newNotice ? "1" : "0");
        return answer;
    }

    private Object friends(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = server.login().me(request).userId;
        int pageNo = Math.max(1, Integer.parseInt(request.param("PageNo")));
        int pageSize = Integer.parseInt(request.param("PageSize"));
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>();
        List<Map<String, Object>> page = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Integer> e : intimacy.entrySet()) {
                if (has(e.getKey(), me)) {
                    ranked.add(e);
                }
            }
            ranked.sort((x, y) -> y.getValue() - x.getValue());
            for (int i = (pageNo - 1) * pageSize; i < Math.min(ranked.size(), pageNo * pageSize); i++) {
                String key = ranked.get(i).getKey();
                String userId = other(key, me);
                int value = ranked.get(i).getValue();
                LoginEndpoints.User u = server.login().userById(userId);
                Map<String, Object> friend = new LinkedHashMap<>();
                friend.put("UserId", userId);
                friend.put("Avatar", "");
                friend.put("NickName", u == null ? "" : u.nickName);
                friend.put("Intimacy", String.valueOf(value));
                friend.put("State", relations.containsKey(key) ? "RELATED"
                        : invites.containsKey(me + ">" + userId) ? "INVITED"
                        : value >= INVITE_THRESHOLD ? "CAN_INVITE" : "CANT_INVITE");
                page.add(friend);
            }
        }
        return page;
    }

    private Object presentGift(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = server.login().me(request).userId;
        String target = request.param("TargetUserId");
        if (target == null || server.login().userById(target) == null || target.equals(me)) {
            throw new ApiStandInServer.ApiError(CODE_NOT_ALLOWED, "no such user");
        }
        int added = Math.max(1, Integer.parseInt(request.param("GiftCount"))) * INTIMACY_PER_GIFT;
        addIntimacy(me, target, added);
        return String.valueOf(added);
    }

    private Object invite(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = server.login().me(request).userId;
        String target = request.param("TargetUserId");
        synchronized (this) {
            String key = pair(me, target == null ? "" : target);
            if (intimacy.getOrDefault(key, 0) < INVITE_THRESHOLD || relations.containsKey(key)) {
                throw new ApiStandInServer.ApiError(CODE_NOT_ALLOWED, "intimacy too low or already related");
            }
            invites.put(me + ">" + target, request.param("RelationType"));
        }
        return true;
    }
}
