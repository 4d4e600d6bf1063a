/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the timeline's
 * endpoints (TimelineApi and the legacy UserApi timeline calls): posts, the feed and a user's
 * posts, likes of posts and comments, comments and replies to comments, deleting them, and
 * publishing.
 */
package cn.fenlador.apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * State is kept in memory: the posts (newest first), the comments and replies, and who liked
 * each. A request's user is the one whose sign-in its access token is (LoginEndpoints); follow
 * flags come from the server's ChatEndpoints. Uploaded media keys become URLs below the server's
 * base URL. Pages are zero-based (PageNo, PageSize).
 */
public class TimelineEndpoints {

    public static final String LIST = "api/timeline/getTimelineList";
    public static final String USER_LIST = "api/timeline/getUserTimelineListV2";
    public static final String DETAIL = "api/timeline/getTimelineDetail";
    public static final String REPLIES = "api/timeline/getTimelineReplyList";
    public static final String REPLY = "api/timeline/replyTimeline";
    public static final String DELETE_REPLY = "api/timeline/deleteReply";
    public static final String PRAISE = "api/timeline/praiseTimeline";
    public static final String CANCEL_PRAISE = "api/timeline/cancelPraiseTimeline";
    public static final String PRAISE_REPLY = "api/timeline/praiseReply";
    public static final String CANCEL_PRAISE_REPLY = "api/timeline/cancelPraiseReply";
    public static final String CANCEL = "api/timeline/cancelPraise";
    public static final String PRAISE_USERS = "api/timeline/getPraiseUserList";
    public static final String DELETE = "api/timeline/deleteTimelineV2";
    public static final String PUBLISH = "api/timeline/publishTimeline";
    public static final String LEGACY_USER_LIST = "api/timeline/getUserTimelineList";
    public static final String LEGACY_CREATE = "api/timeline/createTimeline";
    public static final String LEGACY_DELETE = "api/timeline/deleteTimeline";

    private static final Map<ApiStandInServer, TimelineEndpoints> GROUPS = new WeakHashMap<>();

    private static final class Post {
        String id;
        String userId;
        String text;
        String address;
        String skillId;
        SkillManageEndpoints.UserSkill skill; // the publisher's, when skillId names one
        String lat = "";
        String lon = "";
        List<String[]> images = new ArrayList<>(); // url, width, height
        String[] video; // url, width, height
        long created;
        Set<String> likers = new LinkedHashSet<>();
    }

    private static final class Reply {
        String id;
        String timelineId;
        String topId = ""; // the comment a reply is filed under; "" for a comment
        String toId = "";
        String toUserId;
        String userId;
        String content;
        long created;
        Set<String> likers = new LinkedHashSet<>();
    }

    private final ApiStandInServer server;
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, Reply> replies = new LinkedHashMap<>();
    private int lastId;

    private TimelineEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        TimelineEndpoints g = new TimelineEndpoints(server);
        server.handle(LIST, g::list);
        server.handle(USER_LIST, g::userList);
        server.handle(DETAIL, r -> g.item(g.post(r.param("TimelineId")), server.login().me(r).userId));
        server.handle(REPLIES, g::replies);
        server.handle(REPLY, g::reply);
        server.handle(DELETE_REPLY, g::deleteReply);
        server.handle(PRAISE, r -> g.like(g.post(r.param("TimelineId")).likers, server.login().me(r).userId, true));
        server.handle(CANCEL_PRAISE, r -> g.like(g.post(r.param("TimelineId")).likers, server.login().me(r).userId, false));
        server.handle(PRAISE_REPLY, r -> g.like(g.reply(r.param("ReplyId")).likers, server.login().me(r).userId, true));
        server.handle(CANCEL_PRAISE_REPLY, r -> g.like(g.reply(r.param("ReplyId")).likers, server.login().me(r).userId, false));
        server.handle(CANCEL, g::cancel);
        server.handle(PRAISE_USERS, g::praiseUsers);
        server.handle(DELETE, r -> g.delete(r) != null);
        server.handle(PUBLISH, g::publish);
        server.handle(LEGACY_USER_LIST, g::legacyList);
        server.handle(LEGACY_CREATE, g::legacyCreate);
        server.handle(LEGACY_DELETE, g::delete);
        synchronized (GROUPS) {
            GROUPS.put(server, g);
        }
    }

    /** The group of this server. */
    public static TimelineEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    /** userId publishes a post of text and pictures (URLs, 400x300 each); answers its id. */
    public synchronized String post(String userId, String text, String... imageUrls) {
        Post post = newPost(userId, text, "");
        for (String url : imageUrls) {
            post.images.add(new String[]{url, "400", "300"});
        }
        return post.id;
    }

    /** userId publishes a post of text and a video (720x1280) at url; answers its id. */
    public synchronized String postVideo(String userId, String text, String url) {
        Post post = newPost(userId, text, "");
        post.video = new String[]{url, "720", "1280"};
        return post.id;
    }

    /** userId comments on a post (replyId null) or answers a comment; answers the reply's id. */
    public synchronized String reply(String userId, String timelineId, String replyId, String content)
            throws ApiStandInServer.ApiError {
        return newReply(userId, post(timelineId), replyId, content).id;
    }

    /** The ids of the users who liked the post or comment, in order. */
    public synchronized List<String> likers(String id) {
        Post post = find(id);
        return new ArrayList<>(post != null ? post.likers : replies.get(id).likers);
    }

    /** How many posts the user has. */
    public synchronized int count(String userId) {
        return postsOf(userId).size();
    }

    /** Whether the post or the comment is (still) there. */
    public synchronized boolean exists(String id) {
        return find(id) != null || replies.containsKey(id);
    }

    // ---- endpoints ----

    private synchronized Object list(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        return page(r, posts, server.login().me(r).userId);
    }

    private synchronized Object userList(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        return page(r, postsOf(r.param("UserId")), server.login().me(r).userId);
    }

    private synchronized Object replies(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        String me = server.login().me(r).userId;
        String target = r.param("TargetId");
        List<Object> rows = new ArrayList<>();
        for (Reply reply : newestFirst(target, find(target) != null)) {
            rows.add(reply);
        }
        List<Object> answer = new ArrayList<>();
        for (Object reply : slice(r, rows)) {
            answer.add(comment((Reply) reply, me));
        }
        return answer;
    }

    private synchronized Object reply(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        String me = server.login().me(r).userId;
        String content = r.param("Content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "评论内容不能为空");
        }
        return comment(newReply(me, post(r.param("TimelineId")), r.param("ReplyId"), content), me);
    }

    /** Only the writer of a reply may delete it; a comment goes with its replies. */
    private synchronized Object deleteReply(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        Reply reply = reply(r.param("ReplyId"));
        if (!reply.userId.equals(server.login().me(r).userId)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "只能删除自己的评论");
        }
        replies.values().removeIf(x -> x == reply || x.topId.equals(reply.id));
        return reply.id;
    }

    private synchronized Object like(Set<String> likers, String me, boolean like) throws ApiStandInServer.ApiError {
        if (like ? !likers.add(me) : !likers.remove(me)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, like ? "已经赞过了" : "还没有赞过");
        }
        return true;
    }

    private synchronized Object cancel(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        String target = r.param("TargetId");
        Post post = find(target);
        return like(post != null ? post.likers : reply(target).likers, server.login().me(r).userId, false);
    }

    private synchronized Object praiseUsers(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        server.login().me(r);
        List<Object> rows = new ArrayList<>();
        List<String> likers = new ArrayList<>(post(r.param("TimelineId")).likers);
        for (int i = likers.size() - 1; i >= 0; i--) {
            LoginEndpoints.User u = server.login().userById(likers.get(i));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("UserId", likers.get(i));
            row.put("NickName", u == null ? likers.get(i) : u.nickName);
            row.put("Avatar", u == null ? "" : u.photoKey);
            row.put("Gender", u == null ? "1" : u.gender);
            row.put("Birthday", u == null ? "" : u.birthday);
            rows.add(row);
        }
        return slice(r, rows);
    }

    /** Only the publisher may delete a post; answers its id. */
    private synchronized String delete(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        Post post = post(r.param("TimelineId"));
        if (!post.userId.equals(server.login().me(r).userId)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "只能删除自己的动态");
        }
        posts.remove(post);
        replies.values().removeIf(x -> x.timelineId.equals(post.id));
        return post.id;
    }

    /**
     * A post needs text, pictures or a video; it keeps its place (name and position) and the skill,
     * which must be one of the publisher's approved skills (SkillManageEndpoints).
     */
    private synchronized Object publish(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        String me = server.login().me(r).userId;
        String text = value(r, "TextContent");
        String[] keys = value(r, "ImageKeys").isEmpty() ? new String[0] : value(r, "ImageKeys").split(",");
        String[] sizes = value(r, "ImageSizes").split(",");
        String videoKey = value(r, "VideoKey");
        if (text.trim().isEmpty() && keys.length == 0 && videoKey.isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "请输入内容或选择图片、视频");
        }
        String skillId = value(r, "UserSkillId");
        SkillManageEndpoints.UserSkill skill = SkillManageEndpoints.of(server).approved(me, skillId);
        if (!skillId.isEmpty() && skill == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "no such skill");
        }
        Post post = newPost(me, text, value(r, "LocationName"));
        post.skillId = skillId;
        post.skill = skill;
        post.lat = value(r, "Lat");
        post.lon = value(r, "Lon");
        for (int i = 0; i < keys.length; i++) {
            post.images.add(media(keys[i], i < sizes.length ? sizes[i] : ""));
        }
        if (!videoKey.isEmpty()) {
            post.video = media(videoKey, value(r, "VideoSize"));
        }
        return item(post, me);
    }

    /** The legacy album: a user's posts with pictures, as TimeLineModel. */
    private synchronized Object legacyList(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        server.login().me(r);
        List<Object> rows = new ArrayList<>();
        for (Post post : postsOf(r.param("UserId"))) {
            if (!post.images.isEmpty()) {
                rows.add(model(post));
            }
        }
        return slice(r, rows);
    }

    private synchronized Object legacyCreate(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        String me = server.login().me(r).userId;
        if (value(r, "ImageKey").isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "请选择要分享的图片");
        }
        Post post = newPost(me, value(r, "Content"), "");
        post.images.add(media(value(r, "ImageKey"), value(r, "FileSize")));
        return model(post);
    }

    // ---- state ----

    private Post newPost(String userId, String text, String address) {
        Post post = new Post();
        post.id = "t" + (++lastId);
        post.userId = userId;
        post.text = text;
        post.address = address;
        post.created = System.currentTimeMillis();
        posts.add(0, post);
        return post;
    }

    private Reply newReply(String me, Post post, String replyId, String content) throws ApiStandInServer.ApiError {
        Reply reply = new Reply();
        reply.id = "c" + (++lastId);
        reply.timelineId = post.id;
        reply.userId = me;
        reply.content = content;
        reply.created = System.currentTimeMillis();
        if (replyId != null && !replyId.isEmpty()) {
            Reply to = reply(replyId);
            reply.topId = to.topId.isEmpty() ? to.id : to.topId;
            reply.toId = to.id;
            reply.toUserId = to.userId;
        }
        replies.put(reply.id, reply);
        return reply;
    }

    /** The comments of a post, or the replies filed under a comment, newest first. */
    private List<Reply> newestFirst(String target, boolean ofPost) {
        List<Reply> rows = new ArrayList<>();
        for (Reply reply : replies.values()) {
            if (ofPost ? reply.timelineId.equals(target) && reply.topId.isEmpty() : reply.topId.equals(target)) {
                rows.add(0, reply);
            }
        }
        return rows;
    }

    private List<Post> postsOf(String userId) {
        List<Post> rows = new ArrayList<>();
        for (Post post : posts) {
            if (post.userId.equals(userId)) {
                rows.add(post);
            }
        }
        return rows;
    }

    private Post find(String id) {
        for (Post post : posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        return null;
    }

    private Post post(String id) throws ApiStandInServer.ApiError {
        Post post = find(id);
        if (post == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "动态不存在");
        }
        return post;
    }

    private Reply reply(String id) throws ApiStandInServer.ApiError {
        Reply reply = id == null ? null : replies.get(id);
        if (reply == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_NOT_FOUND, "评论不存在");
        }
        return reply;
    }

    // ---- answers ----

    private List<Object> page(ApiStandInServer.ApiRequest r, List<Post> rows, String me) {
        List<Object> answer = new ArrayList<>();
        for (Object post : slice(r, new ArrayList<>(rows))) {
            answer.add(item((Post) post, me));
        }
        return answer;
    }

    private static List<Object> slice(ApiStandInServer.ApiRequest r, List<Object> rows) {
        int size = number(r.param("PageSize"), 20);
        int from = Math.min(rows.size(), number(r.param("PageNo"), 0) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private Map<String, Object> item(Post post, String me) {
        LoginEndpoints.User u = server.login().userById(post.userId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("TimelineId", post.id);
        item.put("UserId", post.userId);
        item.put("NickName", u == null ? post.userId : u.nickName);
        item.put("Avatar", u == null ? "" : u.photoKey);
        item.put("Gender", u == null ? "1" : u.gender);
        item.put("Birthday", u == null ? "" : u.birthday);
        item.put("VipConfig", new LinkedHashMap<>());
        item.put("IsOnline", "0");
        item.put("TextContent", post.text);
        item.put("Address", post.address);
        item.put("CreateTimeStr", time(post.created));
        List<Object> images = new ArrayList<>();
        for (String[] image : post.images) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("ImgUrl", image[0]);
            info.put("Width", image[1]);
            info.put("Height", image[2]);
            images.add(info);
        }
        item.put("ImgDTOList", images);
        if (post.video != null) {
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("VideoUrl", post.video[0]);
            video.put("VideoGifUrl", post.video[0] + "?vframe");
            video.put("Width", post.video[1]);
            video.put("Height", post.video[2]);
            item.put("VideoDTO", video);
        }
        item.put("UserSkillId", post.skillId);
        item.put("SkillName", post.skill == null ? null : post.skill.skill.name);
        item.put("PriceStr", post.skill == null || post.skill.price == null ? null : post.skill.price + "钻");
        item.put("Lat", post.lat);
        item.put("Lon", post.lon);
        item.put("LoveCount", String.valueOf(post.likers.size()));
        item.put("ReplyCount", String.valueOf(replies.values().stream().filter(x -> x.timelineId.equals(post.id)).count()));
        item.put("IsPraised", post.likers.contains(me) ? "1" : "0");
        ChatEndpoints relations = ChatEndpoints.of(server);
        item.put("IsFollowed", relations != null && relations.follows(me, post.userId) ? "1" : "0");
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("ShareTitle", item.get("NickName"));
        share.put("ShareDescription", post.text);
        share.put("ShareLink", server.baseUrl() + "timeline/" + post.id);
        share.put("ShareIconUrl", !post.images.isEmpty() ? post.images.get(0)[0] : item.get("Avatar"));
        item.put("ShareData", share);
        return item;
    }

    private Map<String, Object> comment(Reply reply, String me) {
        LoginEndpoints.User u = server.login().userById(reply.userId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ReplyId", reply.id);
        row.put("TimelineId", reply.timelineId);
        row.put("ReplierId", reply.userId);
        row.put("ReplierName", u == null ? reply.userId : u.nickName);
        row.put("ReplierAvatar", u == null ? "" : u.photoKey);
        row.put("ReplyContent", reply.content);
        row.put("CreateTimeStr", time(reply.created));
        if (reply.toUserId != null) {
            LoginEndpoints.User to = server.login().userById(reply.toUserId);
            row.put("ToReplierName", to == null ? reply.toUserId : to.nickName);
            row.put("ToSubReplyId", reply.toId);
        }
        row.put("PraisedCount", String.valueOf(reply.likers.size()));
        row.put("IsPraised", reply.likers.contains(me) ? "1" : "0");
        if (reply.topId.isEmpty()) {
            List<Reply> subs = newestFirst(reply.id, false);
            List<Object> first = new ArrayList<>();
            for (Reply sub : subs.subList(0, Math.min(2, subs.size()))) {
                first.add(comment(sub, me));
            }
            row.put("SubReplyCount", String.valueOf(subs.size()));
            row.put("SubReplyList", first);
        }
        return row;
    }

    private static Map<String, Object> model(Post post) {
        StringBuilder urls = new StringBuilder();
        StringBuilder sizes = new StringBuilder();
        for (String[] image : post.images) {
            urls.append(urls.length() == 0 ? "" : ",").append(image[0]);
            sizes.append(sizes.length() == 0 ? "" : ",").append(image[1]).append("x").append(image[2]);
        }
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("TimelineId", post.id);
        model.put("TextContent", post.text);
        model.put("ImgUrls", urls.toString());
        model.put("ImgSizes", sizes.toString());
        return model;
    }

    /** An uploaded key as a URL below the server, with its size "widthxheight". */
    private String[] media(String key, String size) {
        String[] wh = (size + "x0x0").split("[x*]");
        return new String[]{server.baseUrl() + key, wh[0], wh[1]};
    }

    private static String value(ApiStandInServer.ApiRequest r, String key) {
        String value = r.param(key);
        return value == null ? "" : value;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new java.util.Date(millis));
    }
}
