/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the endpoints the
 * one-to-one chat calls (how the two users follow and block each other, and following the
 * partner from the chat's relation banner). RelationEndpoints lists and changes the same state.
 */
package cn.fenlador.apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * State is kept in memory: who follows whom and who blocked whom, as pairs "from>to". A request's
 * user is the one whose sign-in its access token is (param "AccessToken", looked up in the
 * server's {@link LoginEndpoints}); the partner is param "TargetUserId". Requests with an unknown
 * token are refused with LoginEndpoints.CODE_TOKEN_INVALID.
 */
public class ChatEndpoints {

    public static final String CHAT_RELATION = "api/relation/getUserChatRelation";
    public static final String FOLLOW = "api/relation/followUser";

    private static final Map<ApiStandInServer, ChatEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final Set<String> follows = new LinkedHashSet<>();
    private final Set<String> blocks = new LinkedHashSet<>();

    private ChatEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        ChatEndpoints group = new ChatEndpoints(server);
        server.handle(CHAT_RELATION, group::relation);
        server.handle(FOLLOW, group::follow);
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static ChatEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    public synchronized void follow(String from, String to) {
        follows.add(from + ">" + to);
    }

    public synchronized boolean unfollow(String from, String to) {
        return follows.remove(from + ">" + to);
    }

    public synchronized void block(String from, String to) {
        blocks.add(from + ">" + to);
    }

    public synchronized boolean follows(String from, String to) {
        return follows.contains(from + ">" + to);
    }

    public synchronized boolean unblock(String from, String to) {
        return blocks.remove(from + ">" + to);
    }

    public synchronized boolean blocks(String from, String to) {
        return blocks.contains(from + ">" + to);
    }

    /** The users whom userId blocked, in the order blocked. */
    public synchronized List<String> blocked(String userId) {
        List<String> users = new ArrayList<>();
        for (String pair : blocks) {
            if (pair.startsWith(userId + ">")) {
                users.add(pair.substring(userId.length() + 1));
            }
        }
        return users;
    }

    /** The users whom userId follows (following), or who follow userId, in the order followed. */
    public synchronized List<String> followed(String userId, boolean following) {
        List<String> users = new ArrayList<>();
        for (String pair : follows) {
            String[] ends = pair.split(">");
            if (ends[following ? 0 : 1].equals(userId)) {
                users.add(ends[following ? 1 : 0]);
            }
        }
        return users;
    }

    // ---- endpoints ----

    private synchronized Object relation(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = server.login().me(request).userId;
        String ta = target(request);
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("MeFollowTa", flag(follows, me, ta));
        model.put("TaFollowMe", flag(follows, ta, me));
        model.put("MeLaHeiTa", flag(blocks, me, ta));
        model.put("TaLaHeiMe", flag(blocks, ta, me));
        return model;
    }

    /** A user who blocked the partner, or is blocked by them, can't follow them. */
    private synchronized Object follow(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = server.login().me(request).userId;
        String ta = target(request);
        if (me.equals(ta) || blocks.contains(me + ">" + ta) || blocks.contains(ta + ">" + me)) {
            return false;
        }
        follows.add(me + ">" + ta);
        return true;
    }

    private static String flag(Set<String> pairs, String from, String to) {
        return pairs.contains(from + ">" + to) ? "1" : "0";
    }

    private static String target(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String target = request.param("TargetUserId");
        if (target == null || target.isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "TargetUserId missing");
        }
        return target;
    }
}
