// Stand-in for the app's backend (its real server cannot be had): a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) answering the endpoints of IBbzApiServer, ApiService,
// AdRequest and Index/appIsOverReview from the JSON data files beside it (backend/<endpoint>.json,
// full {"status","msg","data"} bodies; "{host}" becomes the server's URL). It gives an install
// without uid a new one in the config answer, picks the ad switch of the asked scene, serves the
// web tabs' pages (web/<tab id>.html) and records every request it receives.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    private static final String OK_EMPTY = "{\"status\":200,\"msg\":\"ok\",\"data\":{}}";
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, String>>> received = new ConcurrentHashMap<>();
    private static final AtomicInteger nextUid = new AtomicInteger(100001);
    private static String url;

    private BackendServer() {
    }

    /** Starts the server once on a free port and points "bbz.host" at it; returns its URL. */
    public static synchronized String start() {
        if (url == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", BackendServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "backend");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException("backend cannot start", e);
            }
        }
        System.setProperty("bbz.host", url);
        return url;
    }

    /** Answers [json] (a whole body) on [endpoint] from now on, instead of the data file. */
    public static void answer(String endpoint, String json) {
        answers.put(endpoint, json);
    }

    /** Back to the data files; forgets what was received. */
    public static void reset() {
        answers.clear();
        received.clear();
    }

    /** Form fields and query parameters of each request on [endpoint], headers as "header:Name". */
    public static List<Map<String, String>> received(String endpoint) {
        List<Map<String, String>> list = received.get(endpoint);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), fields);
        exchange.getRequestHeaders().forEach((name, values) -> fields.put("header:" + name, String.join(",", values)));
        received.computeIfAbsent(endpoint, k -> Collections.synchronizedList(new ArrayList<>())).add(fields);

        String body;
        String type = "application/json; charset=utf-8";
        if (endpoint.startsWith("web/") && endpoint.endsWith(".html")) {
            body = page(endpoint.substring(4, endpoint.length() - 5));
            type = "text/html; charset=utf-8";
        } else {
            body = answerFor(endpoint, fields);
        }
        byte[] bytes = body == null ? new byte[0] : body.replace("{host}", url).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String answerFor(String endpoint, Map<String, String> fields) {
        String given = answers.get(endpoint);
        if (given != null) return given;
        String data = dataFile(endpoint);
        if (data == null) return OK_EMPTY;
        JsonObject body = JsonParser.parseString(data).getAsJsonObject();
        if (endpoint.equals("Ad/getAdSwitch")) {
            JsonElement scene = body.getAsJsonObject("data").get(fields.getOrDefault("identification", ""));
            body.add("data", scene == null ? new JsonObject() : scene);
        } else if (endpoint.equals("Index/appConfig")) {
            JsonObject user = body.getAsJsonObject("data").getAsJsonObject("user_data");
            String uid = fields.getOrDefault("uid", "");
            user.addProperty("uid", uid.isEmpty() ? String.valueOf(nextUid.getAndIncrement()) : uid);
        }
        return body.toString();
    }

    /** The page of a web tab: its name from the tab list of the current config answer. */
    private static String page(String tabId) {
        String config = answers.getOrDefault("Index/appConfig", dataFile("Index/appConfig"));
        try {
            for (JsonElement tab : JsonParser.parseString(config).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("tab_list")) {
                JsonObject item = tab.getAsJsonObject();
                if (item.get("id").getAsString().equals(tabId)) {
                    String name = item.get("name").getAsString();
                    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
                            + "</title></head><body><h1>" + name + "</h1></body></html>";
                }
            }
        } catch (RuntimeException e) {
            // a config without a tab list has no pages
        }
        return null;
    }

    private static String dataFile(String endpoint) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + endpoint + ".json")) {
            return in == null ? null : new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
