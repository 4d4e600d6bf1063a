/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the endpoints of the
 * voice rooms' chat (ChatRoomApiService): the room emojis and the paid emojis a user has unlocked.
 * The messages themselves go through the NIM stand-in; the rooms' state is RoomEndpoints'.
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
 * State is kept in memory and seeded through the public methods (the server's other side): the
 * emoji catalogue in the order added, and per user the ids of the paid emojis unlocked (buying
 * goes through payment, which the stand-ins answer unpaid, so unlocks are only seeded). A
 * request's user is the one whose sign-in its access token is (LoginEndpoints); unknown tokens
 * are refused with LoginEndpoints.CODE_TOKEN_INVALID.
 */
public class RoomChatEndpoints {

    public static final String EMOJI_LIST = "api/chatroom/getChatroomEmojiList";
    public static final String PAID_EMOJI_LIST = "api/chatroom/getChatroomUserPaidEmojiList";

    private static final Map<ApiStandInServer, RoomChatEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final List<Map<String, Object>> emojis = new ArrayList<>();
    /** userId -> ids of the paid emojis the user unlocked. */
    private final Map<String, Set<String>> unlocked = new LinkedHashMap<>();

    private RoomChatEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        RoomChatEndpoints group = new RoomChatEndpoints(server);
        server.handle(EMOJI_LIST, group::emojiList);
        server.handle(PAID_EMOJI_LIST, group::paidEmojiList);
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static RoomChatEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    /**
     * A room emoji as ChatRoomEmojiModel reads it. type: EmojiType (a game emoji's type names its
     * game, "3" the fox machine); price in diamonds and timeSpan (how long an unlock lasts) make
     * it a paid one, null for a free one; limitChatroomIds: rooms it is limited to (joined by ","),
     * null for every room.
     */
    public synchronized void addEmoji(String emojiId, String name, String type, String imgUrl,
                                      String price, String timeSpan, String limitChatroomIds) {
        Map<String, Object> emoji = new LinkedHashMap<>();
        emoji.put("EmojiId", emojiId);
        emoji.put("EmojiName", name);
        emoji.put("EmojiType", type);
        emoji.put("DynimacImgUrl", imgUrl);
        emoji.put("EmojiPrice", price == null ? "" : price);
        emoji.put("TimeSpan", timeSpan == null ? "" : timeSpan);
        emoji.put("LimitChatroomIds", limitChatroomIds == null ? "" : limitChatroomIds);
        emojis.add(emoji);
    }

    /** The user has unlocked the paid emoji. */
    public synchronized void unlock(String userId, String emojiId) {
        unlocked.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(emojiId);
    }

    // ---- endpoints ----

    private synchronized Object emojiList(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        server.login().me(request);
        return new ArrayList<>(emojis);
    }

    /** The unlocked emojis of the user that are (still) in the catalogue. */
    private synchronized Object paidEmojiList(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        Set<String> ids = unlocked.getOrDefault(server.login().me(request).userId, new LinkedHashSet<>());
        List<Map<String, Object>> paid = new ArrayList<>();
        for (Map<String, Object> emoji : emojis) {
            if (ids.contains(emoji.get("EmojiId"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("EmojiId", emoji.get("EmojiId"));
                paid.add(item);
            }
        }
        return paid;
    }
}
