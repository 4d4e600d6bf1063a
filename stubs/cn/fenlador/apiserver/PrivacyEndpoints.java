/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): Settings → Privacy
 * (UserApiService.getUserPrivacy, setUserPrivacy) and the black list shown there
 * (UserApiService.getBlackUserList). Who blocks whom is ChatEndpoints' state, which
 * RelationEndpoints' addToBlackList and removeFromBlackList change.
 */
package cn.fenlador.apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The request's user is the one of its AccessToken (LoginEndpoints). IsViewChatroom is "1" (others
 * may see the room one is in) until the user sets Privacy "0"; setUserPrivacy takes "0" or "1".
 */
public class PrivacyEndpoints {

    public static final String GET_PRIVACY = "api/user/getUserPrivacy";
    public static final String SET_PRIVACY = "api/user/setUserPrivacy";
    public static final String BLACK_LIST = "api/relation/getBlackUserList";

    private final ApiStandInServer server;
    private final Map<String, String> viewChatroom = new HashMap<>();

    private PrivacyEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        PrivacyEndpoints group = new PrivacyEndpoints(server);
        server.handle(GET_PRIVACY, group::privacy);
        server.handle(SET_PRIVACY, group::setPrivacy);
        server.handle(BLACK_LIST, group::blackList);
    }

    private synchronized Object privacy(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("IsViewChatroom", viewChatroom.getOrDefault(server.login().me(request).userId, "1"));
        return info;
    }

    private synchronized Object setPrivacy(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String me = server.login().me(request).userId;
        String privacy = request.param("Privacy");
        if (!"0".equals(privacy) && !"1".equals(privacy)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "Privacy is 0 or 1");
        }
        viewChatroom.put(me, privacy);
        return true;
    }

    /** The users I blocked, in the order blocked. */
    private Object blackList(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String userId : ChatEndpoints.of(server).blocked(server.login().me(request).userId)) {
            LoginEndpoints.User user = server.login().userById(userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("UserId", userId);
            row.put("NickName", user == null ? null : user.nickName);
            row.put("Avatar", user == null ? null : user.photoKey);
            list.add(row);
        }
        return list;
    }
}
