/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): relations between
 * users (RelationApiService: black list, fan and follow lists, search among followed users,
 * reports of a user, room or post) and a user's home page (UserApiService.getUserDetail,
 * getUserChatroom). Who follows and blocks whom is ChatEndpoints' state (ChatEndpoints.of(server)),
 * which also answers follow and, with RoomAdminEndpoints, unfollow; the home page's skills, gift
 * wall and post count are SkillManageEndpoints', GiftEndpoints' and TimelineEndpoints'.
 */
package cn.fenlador.apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A request's user is the one of its AccessToken; the other user is TargetUserId (UserId for the
 * home page). Lists are paged by PageNo (from 0) and PageSize. A report needs a reason and what it
 * reports (TargetId); reports are kept in the order received.
 */
public class RelationEndpoints {

    public static final String USER_DETAIL = "api/user/getUserDetail";
    public static final String USER_CHATROOM = "api/user/getUserChatroom";
    public static final String ADD_BLACK = "api/relation/addToBlackList";
    public static final String REMOVE_BLACK = "api/relation/removeFromBlackList";
    public static final String FANS = "api/relation/getFanUserList";
    public static final String FOLLOWS = "api/relation/getFollowUserList";
    public static final String SEARCH_FOLLOW = "api/user/searchFollowUser";
    public static final String REPORT_USER = "api/relation/reportUser";
    public static final String REPORT_CHATROOM = "api/relation/reportChatroom";
    public static final String REPORT_TIMELINE = "api/relation/reportTimeline";

    private static final Map<ApiStandInServer, RelationEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final List<Map<String, String>> reports = new ArrayList<>();

    private RelationEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        RelationEndpoints group = new RelationEndpoints(server);
        server.handle(USER_DETAIL, group::detail);
        server.handle(USER_CHATROOM, group::chatroom);
        server.handle(ADD_BLACK, r -> group.black(r, true));
        server.handle(REMOVE_BLACK, r -> group.black(r, false));
        server.handle(FANS, r -> group.list(r, false));
        server.handle(FOLLOWS, r -> group.list(r, true));
        server.handle(SEARCH_FOLLOW, group::search);
        server.handle(REPORT_USER, r -> group.report(r, "user"));
        server.handle(REPORT_CHATROOM, r -> group.report(r, "chatroom"));
        server.handle(REPORT_TIMELINE, r -> group.report(r, "timeline"));
        server.handle(LoginEndpoints.MY_SELF_INFO, group::mySelfInfo);
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static RelationEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    /** The reports received, each as its kind ("user", "chatroom", "timeline"), reporter and params. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    // ---- endpoints ----

    private ChatEndpoints relations() {
        return ChatEndpoints.of(server);
    }

    private String me(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        return server.login().me(request).userId;
    }

    private LoginEndpoints.User other(ApiStandInServer.ApiRequest request, String key) throws ApiStandInServer.ApiError {
        LoginEndpoints.User user = server.login().userById(request.param(key));
        if (user == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such user");
        }
        return user;
    }

    /** The signed-in user's profile with the counts of users followed and fans. */
    private Object mySelfInfo(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        @SuppressWarnings("unchecked")
        Map<String, Object> info = (Map<String, Object>) server.login().mySelfInfo(request);
        info.put("FollowCount", String.valueOf(relations().followed((String) info.get("UserId"), true).size()));
        info.put("FansCount", String.valueOf(relations().followed((String) info.get("UserId"), false).size()));
        info.put("TimeLineCount", String.valueOf(TimelineEndpoints.of(server).count((String) info.get("UserId"))));
        return info;
    }

    private Object detail(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = me(request);
        LoginEndpoints.User user = other(request, "UserId");
        Map<String, Object> info = brief(user);
        info.put("UserNo", user.userId);
        info.put("Sign", ProfileEndpoints.of(server).sign(user.userId));
        info.put("IsAuth", "0");
        info.put("UserStatus", "0");
        info.put("FollowCount", String.valueOf(relations().followed(user.userId, true).size()));
        info.put("FansCount", String.valueOf(relations().followed(user.userId, false).size()));
        info.put("TimeLineCount", String.valueOf(TimelineEndpoints.of(server).count(user.userId)));
        info.put("UserLastActiveTime", roomOf(user.userId, false) != null ? "在线" : "");
        info.put("MeFollowTa", relations().follows(me, user.userId) ? "1" : "0");
        info.put("MeLaHeiTa", relations().blocks(me, user.userId) ? "1" : "0");
        info.put("Hobbies", ProfileEndpoints.of(server).hobbyModels(user.userId));
        info.put("UserSkillList", SkillManageEndpoints.of(server).skillsOf(user.userId));
        info.put("GiftWallList", GiftEndpoints.of(server).giftWall(user.userId));
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("ShareTitle", user.nickName);
        share.put("ShareDescription", user.nickName + " (" + user.userId + ")");
        share.put("ShareLink", server.baseUrl() + "user/" + user.userId);
        share.put("ShareIconUrl", user.photoKey);
        info.put("shareUser", share);
        return info;
    }

    /** The room the user is in now and the room the user owns (open ones only). */
    private Object chatroom(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        me(request);
        String userId = other(request, "UserId").userId;
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("UserInRoom", room(roomOf(userId, false)));
        model.put("UserCreatedRoom", room(roomOf(userId, true)));
        return model;
    }

    private RoomEndpoints.Room roomOf(String userId, boolean owned) {
        RoomEndpoints rooms = RoomEndpoints.of(server);
        synchronized (rooms) {
            for (String id : rooms.roomIds()) {
                RoomEndpoints.Room room = rooms.room(id);
                if (room != null && !room.closed
                        && (owned ? room.ownerUserId.equals(userId) : room.members.containsKey(userId))) {
                    return room;
                }
            }
        }
        return null;
    }

    private Map<String, Object> room(RoomEndpoints.Room room) {
        if (room == null) {
            return null;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("ChatroomId", room.chatroomId);
        info.put("RoomName", room.name);
        info.put("RoomAvatar", server.image("room/" + room.chatroomId + ".png"));
        return info;
    }

    /** Blocking a user also ends following them. */
    private Object black(ApiStandInServer.ApiRequest request, boolean add) throws ApiStandInServer.ApiError {
        String me = me(request);
        String target = other(request, "TargetUserId").userId;
        if (!add) {
            return relations().unblock(me, target);
        }
        if (me.equals(target)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "can't block oneself");
        }
        relations().block(me, target);
        relations().unfollow(me, target);
        return true;
    }

    /** One page of the users I follow (follows) or of my fans, with whether I follow each. */
    private Object list(ApiStandInServer.ApiRequest request, boolean follows) throws ApiStandInServer.ApiError {
        String me = me(request);
        List<String> all = relations().followed(me, follows);
        int size = number(request, "PageSize", 20);
        int from = Math.min(all.size(), number(request, "PageNo", 0) * size);
        List<Map<String, Object>> page = new ArrayList<>();
        for (String userId : all.subList(from, Math.min(all.size(), from + size))) {
            page.add(row(me, userId));
        }
        return page;
    }

    /** The followed users whose nickname or number holds the keyword. */
    private Object search(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = me(request);
        String key = String.valueOf(request.param("Keyword")).trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (String userId : relations().followed(me, true)) {
            LoginEndpoints.User user = server.login().userById(userId);
            if (!key.isEmpty() && (userId.contains(key)
                    || (user != null && user.nickName.toLowerCase(Locale.ROOT).contains(key)))) {
                found.add(row(me, userId));
            }
        }
        return found;
    }

    private Map<String, Object> row(String me, String userId) {
        LoginEndpoints.User user = server.login().userById(userId);
        Map<String, Object> row = user != null ? brief(user) : new LinkedHashMap<>();
        row.put("UserId", userId);
        row.put("UserNo", userId);
        row.put("IsFollowTa", relations().follows(me, userId) ? "1" : "0");
        row.put("ActiveTimeHint", roomOf(userId, false) != null ? "在线" : "");
        return row;
    }

    private static Map<String, Object> brief(LoginEndpoints.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("UserId", user.userId);
        info.put("NickName", user.nickName);
        info.put("Avatar", user.photoKey);
        info.put("Gender", user.gender);
        info.put("Birthday", user.birthday);
        return info;
    }

    private synchronized Object report(ApiStandInServer.ApiRequest request, String kind) throws ApiStandInServer.ApiError {
        String me = me(request);
        for (String key : new String[] {"TargetId", "ReportReason"}) {
            String value = request.param(key);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, key + " missing");
            }
        }
        Map<String, String> report = new LinkedHashMap<>();
        report.put("Kind", kind);
        report.put("ReporterId", me);
        for (String key : request.body.keySet()) {
            if (!"AccessToken".equals(key)) {
                report.put(key, request.param(key));
            }
        }
        reports.add(report);
        return true;
    }

    private static int number(ApiStandInServer.ApiRequest request, String key, int otherwise) {
        try {
            return Math.max(0, Integer.parseInt(request.param(key)));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
