// Stand-in for the iMuseum servers (the app API and its image host), which can't be had here.
// A small HTTP server on 127.0.0.1: each area registers its handlers by path (register), the
// museum list API lives in MuseumHandlers, the honored and version calls in AppHandlers.
package com.calvotro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One request: method, path without the API prefix, query and form parameters, raw body. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final Map<String, List<String>> headers;
        public byte[] body = new byte[0];

        Request(String method, String path, Map<String, String> query, Map<String, String> form, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.headers = headers;
        }

        public String param(String name) {
            String v = query.get(name);
            return v != null ? v : form.get(name);
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String json) {
            return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        /** The response, or null to let the next handler registered for the path try. */
        Response handle(Request request) throws IOException;
    }

    /** The prefix of the app's API (CommonApi.getDefaultUrl = base + "/api/v1/"). */
    public static final String API = "/api/v1/";

    private static StandInServer shared;

    private final HttpServer server;
    private final List<String[]> log = new CopyOnWriteArrayList<>();
    private final Map<String, List<Handler>> handlers = new LinkedHashMap<>();
    public final MuseumStore museum = new MuseumStore();
    public final AppHandlers app = new AppHandlers();
    public final AnalyticsHandlers analytics = new AnalyticsHandlers();
    public final AccountHandlers accounts = new AccountHandlers();
    public final CloudPageHandlers cloudPages = new CloudPageHandlers();
    public final ContentHandlers content = new ContentHandlers();
    /** While true the app's API server (under API) is down: its connections are closed unanswered. */
    public volatile boolean down;

    /** The server of this process, started on first use with the museum and app handlers. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer();
            MuseumHandlers.install(shared);
            ComposerHandlers.install(shared);
            shared.app.install(shared);
            shared.analytics.install(shared);
            shared.accounts.install(shared);
            shared.cloudPages.install(shared);
            shared.content.install(shared);
        }
        return shared;
    }

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address to put into the app's "BASE" preference. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Adds a handler for a path under the API ("imsm/world") or an absolute path ("/images/").
     * A path ending in "/" matches every path below it; later registrations are asked first.
     */
    public synchronized void register(String path, Handler handler) {
        String key = path.startsWith("/") ? path : API + path;
        handlers.computeIfAbsent(key, k -> new ArrayList<>()).add(0, handler);
    }

    /** Requests served so far, as {method, path?query}. */
    public List<String[]> requests() {
        return log;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (down && exchange.getRequestURI().getPath().startsWith(API)) {
            exchange.close();
            return;
        }
        try {
            String fullPath = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            log.add(new String[]{exchange.getRequestMethod(), fullPath + (rawQuery != null ? "?" + rawQuery : "")});
            Map<String, String> form = new LinkedHashMap<>();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form = parse(new String(body, StandardCharsets.UTF_8));
            }
            Response response = null;
            for (Handler h : handlersFor(fullPath)) {
                String path = fullPath.startsWith(API) ? fullPath.substring(API.length()) : fullPath;
                Request request = new Request(exchange.getRequestMethod(), path, parse(rawQuery), form, exchange.getRequestHeaders());
                request.body = body;
                response = h.handle(request);
                if (response != null) {
                    break;
                }
            }
            if (response == null) {
                response = Response.status(404, "{\"error\":\"not found\"}");
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            byte[] msg = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, msg.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(msg);
            }
        }
    }

    private synchronized List<Handler> handlersFor(String path) {
        List<Handler> found = new ArrayList<>();
        List<Handler> exact = handlers.get(path);
        if (exact != null) {
            found.addAll(exact);
        }
        String best = null;
        for (String key : handlers.keySet()) {
            if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        if (best != null) {
            found.addAll(handlers.get(best));
        }
        return found;
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
