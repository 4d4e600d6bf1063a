/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the static web pages
 * the app opens in its web screens (ApiConstants.StaticWeb: agreements, help, contact, invitation
 * ...), which live at "<baseUrl()>static/<name>". Pages are plain HTML, published by the server's
 * other side; files linked from them are served by ApiStandInServer.publishFile.
 */
package cn.fenlador.apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET "static/<name>" answers the page published under that name (the query is not part of the
 * name) as text/html with its title and body, else 404.
 */
public class StaticWebEndpoints {

    public static final String PATH = ApiStandInServer.BASE_PATH + "static/";

    private static final Map<ApiStandInServer, StaticWebEndpoints> GROUPS = new WeakHashMap<>();

    private final Map<String, String> pages = new ConcurrentHashMap<>();

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        StaticWebEndpoints group = new StaticWebEndpoints();
        server.context(PATH, group::serve);
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static StaticWebEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    /** Publishes a page at "static/<name>" (e.g. "contact_us.html"); body is HTML. */
    public void page(String name, String title, String body) {
        pages.put(name, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head>\n<body>" + body + "</body></html>\n");
    }

    // ---- the page host ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String page = pages.get(exchange.getRequestURI().getPath().substring(PATH.length()));
            boolean found = page != null && "GET".equalsIgnoreCase(exchange.getRequestMethod());
            byte[] bytes = (found ? page : "<html><body>Not Found</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }
}
