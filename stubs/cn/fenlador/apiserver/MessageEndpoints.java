/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): what the message and
 * feedback screens send, i.e. a user's feedback to the product team (user/v1/product/suggestion).
 */
package cn.fenlador.apiserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Feedback is kept in memory in arrival order, each with the user whose access token sent it
 * (looked up in the server's {@link LoginEndpoints}); an unknown token is refused with
 * LoginEndpoints.CODE_TOKEN_INVALID and an empty text with 400.
 */
public class MessageEndpoints {

    public static final String SUGGESTION = "user/v1/product/suggestion";

    /** One feedback as received: its sender, text and the upload keys of its pictures. */
    public static final class Suggestion {
        public final String userId;
        public final String content;
        public final List<String> imageKeys;

        Suggestion(String userId, String content, List<String> imageKeys) {
            this.userId = userId;
            this.content = content;
            this.imageKeys = imageKeys;
        }
    }

    private static final Map<ApiStandInServer, MessageEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    private final List<Suggestion> suggestions = new ArrayList<>();

    private MessageEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    static void attach(ApiStandInServer server) {
        MessageEndpoints group = new MessageEndpoints(server);
        server.handle(SUGGESTION, group::suggestion);
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    public static MessageEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    /** The feedback received so far, oldest first. */
    public synchronized List<Suggestion> suggestions() {
        return new ArrayList<>(suggestions);
    }

    private synchronized Object suggestion(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        LoginEndpoints.User user = server.login().me(request);
        String content = request.param("Content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "Content is empty");
        }
        List<String> keys = new ArrayList<>();
        JsonElement images = request.body.get("Images");
        if (images != null && images.isJsonArray()) {
            for (JsonElement key : images.getAsJsonArray()) {
                keys.add(key.getAsString());
            }
        }
        suggestions.add(new Suggestion(user.userId, content, keys));
        return Boolean.TRUE;
    }
}
