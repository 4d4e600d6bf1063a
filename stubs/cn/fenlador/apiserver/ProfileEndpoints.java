/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): editing one's own
 * profile (UserApiService.updateUserAvatar, updateUserNickName, updateUserSign, updateUserBirthday,
 * getHobbies, setUserHobbies); RelationEndpoints' getUserDetail answers the signature and hobbies
 * kept here.
 */
package cn.fenlador.apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The request's user is the one of its AccessToken (LoginEndpoints). Nickname, birthday and avatar
 * (an upload key) are kept on LoginEndpoints.User, so that getMySelfInfo answers them too; the
 * signature and the hobbies are kept here. The hobbies offered are the server's catalogue
 * ({@link #addHobby}); setUserHobbies takes their ids joined by ",".
 */
public class ProfileEndpoints {

    public static final String AVATAR = "api/user/updateUserAvatar";
    public static final String NICKNAME = "api/user/updateUserNickName";
    public static final String SIGN = "api/user/updateUserSign";
    public static final String BIRTHDAY = "api/user/updateUserBirthday";
    public static final String HOBBIES = "api/data/getHobbies";
    public static final String SET_HOBBIES = "api/user/setUserHobbies";

    private static final Map<ApiStandInServer, ProfileEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final Map<String, String> hobbyNames = new LinkedHashMap<>();
    private final Map<String, String> signs = new HashMap<>();
    private final Map<String, List<String>> hobbies = new HashMap<>();

    private ProfileEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        ProfileEndpoints group = new ProfileEndpoints(server);
        server.handle(AVATAR, group::avatar);
        server.handle(NICKNAME, group::nickName);
        server.handle(SIGN, group::sign);
        server.handle(BIRTHDAY, group::birthday);
        server.handle(HOBBIES, group::hobbyList);
        server.handle(SET_HOBBIES, group::setHobbies);
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static ProfileEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    public synchronized void addHobby(String hobbyId, String name) {
        hobbyNames.put(hobbyId, name);
    }

    public synchronized String sign(String userId) {
        return signs.getOrDefault(userId, "");
    }

    /** The ids of the user's hobbies. */
    public synchronized List<String> hobbies(String userId) {
        return new ArrayList<>(hobbies.getOrDefault(userId, new ArrayList<>()));
    }

    /** The user's hobbies as the app reads them (Hobby's names). */
    public synchronized List<Map<String, String>> hobbyModels(String userId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String id : hobbies(userId)) {
            Map<String, String> hobby = new LinkedHashMap<>();
            hobby.put("HobbyId", id);
            hobby.put("HobbyName", hobbyNames.get(id));
            list.add(hobby);
        }
        return list;
    }

    // ---- endpoints ----

    private static String required(ApiStandInServer.ApiRequest request, String key, String message)
            throws ApiStandInServer.ApiError {
        String value = request.param(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, message);
        }
        return value.trim();
    }

    /** Takes an upload key (UploadEndpoints) and answers the avatar as kept. */
    private Object avatar(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(request);
        String key = required(request, "Avatar", "头像不能为空");
        if (UploadEndpoints.of(server).file(key) == null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "头像未上传");
        }
        me.photoKey = key;
        return key;
    }

    private Object nickName(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(request);
        String name = required(request, "NickName", "昵称不能为空");
        LoginEndpoints.User holder = server.login().userByNickName(name);
        if (holder != null && holder != me) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "昵称已被使用");
        }
        me.nickName = name;
        return true;
    }

    private synchronized Object sign(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String sign = request.param("Sign");
        signs.put(server.login().me(request).userId, sign == null ? "" : sign.trim());
        return true;
    }

    private Object birthday(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(request);
        String birthday = required(request, "Birthday", "生日不能为空");
        if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "生日格式不正确");
        }
        me.birthday = birthday;
        return true;
    }

    private synchronized Object hobbyList(ApiStandInServer.ApiRequest request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : hobbyNames.entrySet()) {
            Map<String, String> hobby = new LinkedHashMap<>();
            hobby.put("HobbyId", e.getKey());
            hobby.put("HobbyName", e.getValue());
            list.add(hobby);
        }
        return list;
    }

    private synchronized Object setHobbies(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String userId = server.login().me(request).userId;
        List<String> ids = new ArrayList<>();
        String joined = request.param("Hobbies");
        for (String id : joined == null ? new String[0] : joined.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            if (!hobbyNames.containsKey(id)) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "没有这个爱好: " + id);
            }
            ids.add(id);
        }
        hobbies.put(userId, ids);
        return true;
    }
}
