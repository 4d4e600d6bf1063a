/*
 * Stands in for the app's HTTP API server (the host behind HttpService's base URL), which can't be
 * had. Listens on loopback with an ephemeral port; the app is pointed at it through its own
 * API-environment setting (pref "KEY_API_ENV" = baseUrl(), read by ApiUtils.switchApiEnv).
 */
package cn.fenlador.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The API answers POST requests at "<baseUrl()><path>", path as written in the app's Retrofit
 * services (e.g. "api/log/device/active"). Each request body is the JSON object built by
 * RequestParam; each answer is the envelope {"Code": "0", "Message": ..., "Data": ...} that
 * ResponseResult reads, or a non-success Code with its Message.
 *
 * Endpoints are a map path -> {@link Handler}; the groups of endpoints (e.g. {@link LaunchEndpoints})
 * keep their state in memory and compute every answer from the requests they got. Add a group by
 * writing a class like LaunchEndpoints and registering it in the constructor, or add single
 * endpoints with {@link #handle(String, Handler)}.
 */
public class ApiStandInServer {

    /** The path the app's base URL ends with ("https://api.example/web/" in HttpService). */
    public static final String BASE_PATH = "/web/";

    public static final String CODE_SUCCESS = "0";
    public static final String CODE_BAD_REQUEST = "400";
    public static final String CODE_NOT_FOUND = "404";

    /** One endpoint: computes the Data of a success answer, or throws ApiError. */
    public interface Handler {
        Object handle(ApiRequest request) throws ApiError;
    }

    /** A non-success answer: the envelope gets this Code and Message. */
    public static class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request as received: path below BASE_PATH, the client headers and the JSON body. */
    public static final class ApiRequest {
        public final String path;
        public final Map<String, String> headers;
        public final JsonObject body;
        public final long receivedAt;

        ApiRequest(String path, Map<String, String> headers, JsonObject body) {
            this.path = path;
            this.headers = Collections.unmodifiableMap(headers);
            this.body = body;
            this.receivedAt = System.currentTimeMillis();
        }

        /** A header sent by the app's ClientInterceptor (Uuid, Platform, Channel ...), or null. */
        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        /** A body parameter as text (PascalCase keys as RequestParam sends them), or null. */
        public String param(String key) {
            JsonElement value = body.get(key);
            if (value == null || value.isJsonNull()) {
                return null;
            }
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        @Override
        public String toString() {
            return "POST " + path + " " + body;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final List<ApiRequest> received = new ArrayList<>();
    private final LaunchEndpoints launch = new LaunchEndpoints();
    private final LoginEndpoints login = new LoginEndpoints();

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, HttpHandler> contexts = new LinkedHashMap<>();

    private HttpServer server;
    private ExecutorService executor;

    public ApiStandInServer() {
        launch.register(this);
        login.register(this);
        HomeEndpoints.attach(this);
        ChatEndpoints.attach(this);
        MessageEndpoints.attach(this);
        RoomEndpoints.attach(this);
        RoomChatEndpoints.attach(this);
        GiftEndpoints.attach(this);
        RoomAdminEndpoints.attach(this);
        TimelineEndpoints.attach(this);
        UploadEndpoints.attach(this);
        RelationEndpoints.attach(this);
        DispatchOrderEndpoints.attach(this);
        RoomGameEndpoints.attach(this);
        ProfileEndpoints.attach(this);
        RoomTemplateEndpoints.attach(this);
        SkillEndpoints.attach(this);
        OrderEndpoints.attach(this);
        SkillManageEndpoints.attach(this);
        WalletEndpoints.attach(this);
        AffinityEndpoints.attach(this);
        PrivacyEndpoints.attach(this);
        AccountEndpoints.attach(this);
        StaticWebEndpoints.attach(this);
    }

    /** Serves bytes at GET "<baseUrl()><path>" (a released apk, say). */
    public void publishFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /**
     * The URL of an image that the endpoint groups name (a gift's, a skill's, a button's icon ...):
     * served here under "img/<name>" as a placeholder, a solid square in a colour of its name.
     */
    public String image(String name) {
        String path = "img/" + name;
        files.computeIfAbsent(path, p -> {
            BufferedImage square = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x303030 | (name.hashCode() & 0xCFCFCF);
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 48; x++) {
                    square.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(square, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return png.toByteArray();
        });
        return baseUrl() + path;
    }

    /** The endpoint at path, or null (a later group may wrap it). */
    Handler handler(String path) {
        return handlers.get(path);
    }

    /** Adds or replaces the endpoint at path (as in the Retrofit annotation, no leading slash). */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Serves what is no JSON API at "<root>path" (Qiniu's upload host, say); before start(). */
    public void context(String path, HttpHandler handler) {
        contexts.put(path, handler);
    }

    /** The URL of a context, e.g. "http://127.0.0.1:41234/qiniu/". */
    public String url(String path) {
        return baseUrl().substring(0, baseUrl().length() - BASE_PATH.length()) + path;
    }

    public LaunchEndpoints launch() {
        return launch;
    }

    public LoginEndpoints login() {
        return login;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext(BASE_PATH, this::dispatch);
        contexts.forEach(server::createContext);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** The base URL to give the app, e.g. "http://127.0.0.1:41234/web/". */
    public synchronized String baseUrl() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + BASE_PATH;
    }

    /** Every request received so far, in order (also those to paths without an endpoint). */
    public List<ApiRequest> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received at one path, in order. */
    public List<ApiRequest> received(String path) {
        List<ApiRequest> result = new ArrayList<>();
        synchronized (received) {
            for (ApiRequest request : received) {
                if (request.path.equals(path)) {
                    result.add(request);
                }
            }
        }
        return result;
    }

    public int count(String path) {
        return received(path).size();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
            byte[] file = files.get(path);
            if (file != null && "GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                return;
            }
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, envelope(CODE_BAD_REQUEST, "POST only", null));
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            JsonObject body;
            try {
                body = parseBody(readAll(exchange.getRequestBody()));
            } catch (JsonParseException | IllegalStateException e) {
                send(exchange, 200, envelope(CODE_BAD_REQUEST, "body is not a JSON object", null));
                return;
            }
            ApiRequest request = new ApiRequest(path, headers, body);
            synchronized (received) {
                received.add(request);
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                send(exchange, 404, envelope(CODE_NOT_FOUND, "no such endpoint: " + path, null));
                return;
            }
            Map<String, Object> answer;
            try {
                answer = envelope(CODE_SUCCESS, "success", handler.handle(request));
            } catch (ApiError e) {
                answer = envelope(e.code, e.getMessage(), null);
            }
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            send(exchange, 500, envelope("500", String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    /** RequestParam sends "" when it has no parameters, else a JSON object. */
    private static JsonObject parseBody(String text) {
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("Code", code);
        envelope.put("Message", message);
        envelope.put("Data", data);
        return envelope;
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> envelope) throws IOException {
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
