/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the voice rooms'
 * skewer game (ChatRoomApiService): the user's game status, shaking the skewer, and publishing or
 * discarding the result.
 */
package cn.fenlador.apiserver;


import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * A user on a seat of a room shakes the skewer: three of {@link #SKEWER_IMAGES} images drawn at
 * random, kept as the user's result in the room until published or discarded; a user holding a
 * result can't shake again. The room is told each step with the skewer attachment (632) through the
 * NIM stand-in: DataType "1" shaking (SkewerIconUrl shown on the seat), "2" the published result
 * (RockSkewerResult, SkewerLevelIcon: level 3 for three equal images, 2 for two, 1 otherwise), "3"
 * discarded.
 */
public class RoomGameEndpoints {

    public static final String CHECK_STATUS = "api/chatroom/rockSkewerCheckStatus";
    public static final String ROCK = "api/chatroom/rockSkewer";
    public static final String PUBLISH = "api/chatroom/publishSkewer";
    public static final String DISCARD = "api/chatroom/discardSkewer";

    /** The room's skewer button (ChatRoomCreateModel.SkewerBtnIcon); images by their server.image names. */
    public static final String SKEWER_BUTTON_ICON = "skewer/button.png";
    /** The room's hit-egg button (ChatRoomCreateModel.HiteggBtnIcon). */
    public static final String HITEGG_BUTTON_ICON = "hitegg/button.png";
    public static final String DEFAULT_SKEWER_ICON = "skewer/default.png";
    public static final String SHAKING_ICON = "skewer/shaking.png";
    public static final int SKEWER_IMAGES = 6;

    private static final int TYPE_ROCK_SKEWER = 632;

    private static final Map<ApiStandInServer, RoomGameEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** chatroomId/userId -> the result not yet published or discarded. */
    private final Map<String, List<String>> results = new LinkedHashMap<>();

    private RoomGameEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        RoomGameEndpoints group = new RoomGameEndpoints(server);
        group.register();
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    private void register() {
        server.handle(CHECK_STATUS, this::status);
        server.handle(ROCK, this::rock);
        server.handle(PUBLISH, r -> end(r, "2"));
        server.handle(DISCARD, r -> end(r, "3"));
    }

    // ---- endpoints ----

    private synchronized Object status(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        LoginEndpoints.User me = server.login().me(r);
        return model(results.get(room(r, me).chatroomId + "/" + me.userId));
    }

    private Object rock(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        Map<String, Object> data;
        List<String> result = new ArrayList<>();
        synchronized (this) {
            LoginEndpoints.User me = server.login().me(r);
            RoomEndpoints.Room room = room(r, me);
            String key = room.chatroomId + "/" + me.userId;
            if (results.containsKey(key)) {
                throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "publish or discard the result first");
            }
            for (int i = 0; i < 3; i++) {
                result.add(server.image("skewer/" + (1 + random.nextInt(SKEWER_IMAGES)) + ".png"));
            }
            results.put(key, result);
            data = message(room, me, "1", "正在摇串串");
            data.put("SkewerIconUrl", server.image(SHAKING_ICON));
        }
        toRoom(data);
        return model(result);
    }

    private Object end(ApiStandInServer.ApiRequest r, String dataType) throws ApiStandInServer.ApiError {
        Map<String, Object> data;
        synchronized (this) {
            LoginEndpoints.User me = server.login().me(r);
            RoomEndpoints.Room room = room(r, me);
            List<String> result = results.remove(room.chatroomId + "/" + me.userId);
            if (result == null) {
                throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_CONFLICT, "no result to publish or discard");
            }
            if ("2".equals(dataType)) {
                data = message(room, me, dataType, "摇出了串串");
                data.put("RockSkewerResult", gson.toJson(result));
                data.put("SkewerLevelIcon", server.image("skewer/level" + (4 - new LinkedHashSet<>(result).size()) + ".png"));
            } else {
                data = message(room, me, dataType, "放弃了串串");
            }
        }
        toRoom(data);
        return true;
    }

    // ---- rules ----

    /** The open room the request names, with the caller on one of its seats. */
    private RoomEndpoints.Room room(ApiStandInServer.ApiRequest r, LoginEndpoints.User me) throws ApiStandInServer.ApiError {
        RoomEndpoints.Room room = RoomEndpoints.of(server).room(r.param("ChatroomId"));
        if (room == null || room.closed) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_ROOM_UNAVAILABLE, "room unavailable");
        }
        if (room.seatOf(me.userId) == null) {
            throw new ApiStandInServer.ApiError(RoomEndpoints.CODE_NOT_ALLOWED, "not on a seat");
        }
        return room;
    }

    /** RockSkewerModel: rocked with its result, or not with the idle image. */
    private Map<String, Object> model(List<String> result) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("IsRocked", result == null ? "0" : "1");
        model.put("DefaultSkewerIcon", server.image(DEFAULT_SKEWER_ICON));
        if (result != null) {
            model.put("SkewerResult", new ArrayList<>(result));
        }
        return model;
    }

    private static Map<String, Object> message(RoomEndpoints.Room room, LoginEndpoints.User me, String dataType, String content) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ChatroomId", room.chatroomId);
        data.put("DataType", dataType);
        data.put("UserId", me.userId);
        data.put("NickName", me.nickName);
        data.put("Avatar", me.photoKey);
        data.put("Gender", me.gender);
        data.put("MsgContent", content);
        return data;
    }

    private void toRoom(Map<String, Object> data) {
        GiftEndpoints.of(server).toRoom((String) data.get("ChatroomId"), TYPE_ROCK_SKEWER, data);
    }
}
