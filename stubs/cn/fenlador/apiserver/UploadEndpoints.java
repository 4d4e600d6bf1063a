/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the Qiniu upload
 * tokens (api/data/getPhotoUploadToken, getAudioUploadToken) and, in the place of Qiniu's upload
 * host, a form upload at "<root>qiniu/" that keeps the file and answers with its key. The app is
 * pointed at it by its pref "KEY_QINIU_UP_HOST" = url(UP_PATH) (read by ApiConstants.qiniuConfiguration).
 */
package cn.fenlador.apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Tokens are Qiniu's form "accessKey:sign:base64url(policy)", the policy naming the bucket
 * ("photo" or "audio") and the deadline in seconds; each request gets a new token, good for
 * {@link #tokenLifetime}. The upload takes a multipart form
 * with "key", "token" and "file", as Qiniu's form upload does: a token not issued here or run out
 * answers 401, else the bytes are kept under the key and the answer is {"hash", "key"}.
 */
public class UploadEndpoints {

    public static final String PHOTO_UPLOAD_TOKEN = "api/data/getPhotoUploadToken";
    public static final String AUDIO_UPLOAD_TOKEN = "api/data/getAudioUploadToken";
    public static final String UP_PATH = "/qiniu/";

    private static final Map<ApiStandInServer, UploadEndpoints> GROUPS = new WeakHashMap<>();

    private final Map<String, Long> issued = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private long lifetime = 3600_000L;

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        UploadEndpoints group = new UploadEndpoints();
        server.handle(PHOTO_UPLOAD_TOKEN, request -> group.token(request, "photo"));
        server.handle(AUDIO_UPLOAD_TOKEN, request -> group.token(request, "audio"));
        server.context(UP_PATH, group::upload);
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static UploadEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    /** How long the tokens issued from now on are good for. */
    public synchronized void tokenLifetime(long millis) {
        lifetime = millis;
    }

    /** The bytes uploaded under this key, or null. */
    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    public synchronized Map<String, byte[]> files() {
        return new LinkedHashMap<>(files);
    }

    // ---- endpoints ----

    private synchronized Object token(ApiStandInServer.ApiRequest request, String bucket) {
        long deadline = request.receivedAt + lifetime;
        String policy = "{\"scope\":\"" + bucket + "\",\"deadline\":" + deadline / 1000 + "}";
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        issued.put(token, deadline);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("UploadToken", token);
        answer.put("ExpiresTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date(deadline)));
        return answer;
    }

    private void upload(HttpExchange exchange) throws IOException {
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod()) || at < 0) {
                send(exchange, 400, "{\"error\":\"multipart form expected\"}");
                return;
            }
            Map<String, byte[]> form = parseForm(readAll(exchange.getRequestBody()),
                    type.substring(at + "boundary=".length()).replace("\"", ""));
            String key = text(form.get("key"));
            String token = text(form.get("token"));
            byte[] file = form.get("file");
            synchronized (this) {
                Long deadline = issued.get(token);
                if (deadline == null || deadline <= System.currentTimeMillis()) {
                    send(exchange, 401, "{\"error\":\"expired token\"}");
                    return;
                }
                if (key == null || file == null) {
                    send(exchange, 400, "{\"error\":\"file or key missing\"}");
                    return;
                }
                files.put(key, file);
            }
            send(exchange, 200, "{\"hash\":\"" + sha1(file) + "\",\"key\":\"" + key + "\"}");
        } finally {
            exchange.close();
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parseForm(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = all.indexOf(delimiter);
        while (start >= 0) {
            int next = all.indexOf("\r\n" + delimiter, start + delimiter.length());
            if (next < 0) {
                break;
            }
            String part = all.substring(start + delimiter.length() + 2, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headerEnd > 0 && nameAt >= 0 && nameAt < headerEnd) {
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                parts.put(name, part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
            start = next + 2;
        }
        return parts;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
