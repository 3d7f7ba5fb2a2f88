/*
 * Stand-in for the game platform's HTTP server, which can't be had here: the JDK's HttpServer on
 * 127.0.0.1, answering init, itemInfo, payChange, session, pay and roleLogin from each request
 * against its own settings below. Run it with `java stubs/server/platform/PlatformServer.java PORT`;
 * tests start it on port 0.
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each path's handler gets the query-string and form-body parameters merged into one map, the
 * body's value winning for a key in both, and answers 200 with its string, while a Refused turns
 * into its status with its message as the body. Session hands out a random UUID mapped to the
 * passport. Pay accepts only a SessionID_LP whose mapped passport equals the request's passport,
 * plus a known itemCode, then records a new order id. Init compares versions part by part as
 * integers, a missing or non-numeric part counting as 0, so 1.0 equals 1.0.0.
 */
public class PlatformServer {
    /** Below latestVersion init answers a notice; below minimumVersion, a forced update. */
    public volatile String latestVersion = "1.0.0";
    public volatile String minimumVersion = "1.0.0";
    /** itemCode -> lpoint, amount, currency, coinname. */
    public final Map<String, String[]> items = new ConcurrentHashMap<>();
    /** The game's packageName -> the companion app that takes its payments. */
    public final Map<String, String> companionApps = new ConcurrentHashMap<>();
    /** The payType that payChange gives with a companion app. */
    public volatile int companionPayType;
    /** Issued session value -> passport. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final List<String> orders = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> roleLogins = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public PlatformServer(int port) throws IOException {
        items.put("gem60", new String[]{"60", "0.99", "USD", "gem"});
        items.put("gem300", new String[]{"300", "4.99", "USD", "gem"});
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/init", this::init);
        route("/itemInfo", this::itemInfo);
        route("/payChange", this::payChange);
        route("/session", this::session);
        route("/pay", this::pay);
        route("/roleLogin", p -> {
            roleLogins.add(p);
            return "ok";
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String init(Map<String, String> p) {
        String version = p.getOrDefault("packageVersion", "0");
        boolean forced = compareVersions(version, minimumVersion) < 0;
        boolean notice = compareVersions(version, latestVersion) < 0;
        return "{\"excTime\":" + System.currentTimeMillis() / 1000 + ",\"isBData\":{\"isB\":" + notice
                + ",\"isGoTo\":" + forced
                + ",\"content\":" + quote("Version " + latestVersion + " is out; you have " + version + ".")
                + ",\"buttonA\":\"Update\",\"buttonB\":" + quote(forced ? "Quit" : "Later")
                + ",\"url\":" + quote("market://details?id=" + p.get("packageName")) + "}}";
    }

    private String itemInfo(Map<String, String> p) throws Refused {
        String code = p.get("itemCode");
        String[] item = item(code);
        return "{\"itemCode\":" + quote(code) + ",\"lpoint\":" + quote(item[0]) + ",\"amount\":" + quote(item[1])
                + ",\"currency\":" + quote(item[2]) + ",\"coinname\":" + quote(item[3]) + "}";
    }

    private String payChange(Map<String, String> p) {
        String companion = companionApps.get(String.valueOf(p.get("packageName")));
        if (companion == null) {
            return "{\"bmap\":{\"code\":0,\"status\":0,\"packageName\":\"\",\"dialogContent\":\"\",\"url\":\"\"}}";
        }
        return "{\"bmap\":{\"code\":1,\"status\":" + companionPayType + ",\"packageName\":" + quote(companion)
                + ",\"dialogContent\":" + quote("Install " + companion + " to pay.")
                + ",\"url\":" + quote("market://details?id=" + companion) + "}}";
    }

    private String session(Map<String, String> p) throws Refused {
        String passport = p.get("passport");
        if (passport == null || passport.isEmpty()) {
            throw new Refused(400, "no passport");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, passport);
        return session;
    }

    private String pay(Map<String, String> p) throws Refused {
        String passport = sessions.get(String.valueOf(p.get("SessionID_LP")));
        if (passport == null || !passport.equals(p.get("passport"))) {
            throw new Refused(403, "unknown session");
        }
        String code = p.get("itemCode");
        item(code);
        String orderId = UUID.randomUUID().toString();
        orders.add(orderId);
        return "{\"itemCode\":" + quote(code) + ",\"OrderId\":" + quote(orderId) + "}";
    }

    private String[] item(String code) throws Refused {
        String[] item = code == null ? null : items.get(code);
        if (item == null) {
            throw new Refused(404, "unknown item " + code);
        }
        return item;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private interface Route {
        String answer(Map<String, String> params) throws Refused;
    }

    private static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void route(String path, Route route) {
        server.createContext(path, exchange -> {
            int status = 200;
            String body;
            try {
                body = route.answer(params(exchange));
            } catch (Refused e) {
                status = e.status;
                body = e.getMessage();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** The query string's parameters and a form body's, together. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String source : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
            if (source == null || source.isEmpty()) {
                continue;
            }
            for (String pair : source.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = new PlatformServer(Integer.parseInt(args[0]));
        System.out.println("platform stand-in on 127.0.0.1:" + server.port());
    }
}
