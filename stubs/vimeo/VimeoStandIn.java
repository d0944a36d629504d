/*
 * Routes each request through handle and answer, which pick catalogue entries by path and shape
 * them as API objects, then filter, sort and page them. The catalogue, server and base URL are
 * static state that start must set before any request.
 */
package vimeo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Vimeo API and player-config servers, for runs and tests on this machine.
 * An HTTP server on a free loopback port answers from its own catalogue (catalogue.json beside this
 * file, read as a class path resource): /categories, /channels, /videos (query, page, per_page,
 * sort, direction, the content rating filter), the videos of a category (those naming it and
 * those it lists), channel or user, the related videos and the comments of a video, and the
 * player config /video/{id}/config, whose progressive files (720p, 360p, 270p) point back at
 * this server. Past the last page it answers 400 {"error":"Page is out of bounds"}. org.json
 * comes from android-all, so it runs under Robolectric. start() sets the properties vimeo.api
 * and vimeo.player, which VimeoApi and VimeoUtils use as their hosts.
 */
public class VimeoStandIn {

    private static HttpServer server;
    private static JSONObject catalogue;
    private static String base;

    /** Starts the server, points the app at it and returns its port. */
    public static int start() throws IOException, JSONException {
        try (InputStream in = VimeoStandIn.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", VimeoStandIn::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("vimeo.api", base);
        System.setProperty("vimeo.player", base);
        return server.getAddress().getPort();
    }

    public static void stop() {
        server.stop(0);
    }

    /**
     * Any method and any headers are accepted, so no access token is needed, unlike the Vimeo API,
     * which rejects requests without one.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        int status = HttpStatus.SC_INTERNAL_SERVER_ERROR;
        String body = "";
        // Split by hand: URI.getPath() takes "users" of "//users/1/videos" for a host.
        String[] uri = exchange.getRequestURI().toString().split("\\?", 2);
        try {
            Map.Entry<Integer, JSONObject> answer = answer(uri[0].replaceAll("/+", "/"), query(uri.length > 1 ? uri[1] : null));
            status = answer.getKey();
            body = answer.getValue().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Map.Entry<Integer, JSONObject> answer(String path, Map<String, String> params) throws JSONException {
        String[] segments = path.split("/");
        List<JSONObject> items = new ArrayList<>();
        if (path.matches("/video/\\d+/config")) {
            return find("videos", segments[2]) == null ? notFound() : Map.entry(HttpStatus.SC_OK, config(find("videos", segments[2])));
        } else if (path.matches("/(categories|channels|videos)")) {
            for (JSONObject o : all(segments[1])) {
                items.add(segments[1].equals("categories") ? category(o) : segments[1].equals("channels") ? channel(o) : video(o));
            }
        } else if (path.matches("/(categories|channels|users|videos)/[^/]+/videos")) {
            if (find(segments[1], segments[2]) == null) {
                return notFound();
            }
            for (JSONObject v : all("videos")) {
                if (belongs(v, segments[1], segments[2])) {
                    items.add(video(v));
                }
            }
        } else if (path.matches("/videos/\\d+/comments")) {
            if (find("videos", segments[2]) == null) {
                return notFound();
            }
            for (JSONObject c : comments(segments[2])) {
                items.add(comment(c));
            }
        } else {
            // Single-item paths such as /videos/{id} or /users/{id} also end here with 404, though
            // the Vimeo API serves them.
            return notFound();
        }

        String query = params.getOrDefault("query", "").toLowerCase();
        items.removeIf(o -> !o.optString("name").toLowerCase().contains(query));
        if ("content_rating".equals(params.get("filter"))) {
            List<String> allowed = Arrays.asList(params.getOrDefault("filter_content_rating", "").split(","));
            items.removeIf(o -> o.has("content_rating") && !allowed.contains(o.optJSONArray("content_rating").optString(0)));
        }

        // "relevant" (and no sort) keeps the catalogue order.
        String sort = params.getOrDefault("sort", "relevant");
        Comparator<JSONObject> by = switch (sort) {
            case "date" -> Comparator.comparing((JSONObject o) -> o.optString("created_time", o.optString("created_on")));
            case "alphabetical" -> Comparator.comparing((JSONObject o) -> o.optString("name").toLowerCase());
            case "plays" -> Comparator.comparingInt((JSONObject o) -> o.optJSONObject("stats").optInt("plays"));
            case "likes" -> Comparator.comparingInt((JSONObject o) -> o.optJSONObject("metadata")
                    .optJSONObject("connections").optJSONObject("likes").optInt("total"));
            default -> null;
        };
        if (by != null) {
            String direction = params.getOrDefault("direction", sort.equals("alphabetical") ? "asc" : "desc");
            items.sort(direction.equals("asc") ? by : by.reversed());
        }

        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "25"));
        int from = (page - 1) * perPage;
        if (page > 1 && from >= items.size()) {
            return Map.entry(HttpStatus.SC_BAD_REQUEST, new JSONObject().put("error", "Page is out of bounds"));
        }
        return Map.entry(HttpStatus.SC_OK, new JSONObject().put("total", items.size()).put("page", page).put("per_page", perPage)
                .put("data", new JSONArray(items.subList(from, Math.min(from + perPage, items.size())))));
    }

    private static Map.Entry<Integer, JSONObject> notFound() throws JSONException {
        return Map.entry(HttpStatus.SC_NOT_FOUND, new JSONObject().put("error", "The requested page couldn't be found."));
    }

    /** Whether video v is in the category, channel or user, or (for a video) related to it. */
    private static boolean belongs(JSONObject v, String kind, String id) throws JSONException {
        switch (kind) {
            case "categories":
                return contains(v.getJSONArray("categories"), id)
                        || contains(find("categories", id).optJSONArray("videos"), v.getString("id"));
            case "channels":
                return contains(find("channels", id).getJSONArray("videos"), v.getString("id"));
            case "users":
                return v.getString("user").equals(id);
            default:
                JSONArray categories = find("videos", id).getJSONArray("categories");
                for (int i = 0; i < categories.length(); i++) {
                    if (!v.getString("id").equals(id) && contains(v.getJSONArray("categories"), categories.getString(i))) {
                        return true;
                    }
                }
                return false;
        }
    }

    private static JSONObject category(JSONObject c) throws JSONException {
        String id = c.getString("id");
        return new JSONObject().put("uri", "/categories/" + id).put("name", c.getString("name"))
                .put("link", base + "/categories/" + id).put("pictures", pictures("category" + id));
    }

    private static JSONObject channel(JSONObject c) throws JSONException {
        String id = c.getString("id");
        return new JSONObject().put("uri", "/channels/" + id).put("name", c.getString("name"))
                .put("link", base + "/channels/" + id).put("created_time", c.getString("created_time"))
                .put("pictures", pictures("channel" + id));
    }

    private static JSONObject user(String id) throws JSONException {
        return new JSONObject().put("uri", "/users/" + id).put("name", find("users", id).getString("name"))
                .put("link", base + "/user" + id).put("pictures", pictures("user" + id));
    }

    private static JSONObject video(JSONObject v) throws JSONException {
        String id = v.getString("id");
        JSONObject connections = new JSONObject()
                .put("comments", new JSONObject().put("uri", "/videos/" + id + "/comments").put("total", comments(id).size()))
                .put("likes", new JSONObject().put("uri", "/videos/" + id + "/likes").put("total", v.getInt("likes")));
        return new JSONObject().put("uri", "/videos/" + id).put("name", v.getString("name"))
                .put("description", v.getString("description")).put("link", base + "/" + id)
                .put("duration", v.getInt("duration")).put("created_time", v.getString("created_time"))
                .put("content_rating", new JSONArray().put(v.getString("rating")))
                .put("pictures", pictures("video" + id)).put("stats", new JSONObject().put("plays", v.getInt("plays")))
                .put("metadata", new JSONObject().put("connections", connections))
                .put("user", user(v.getString("user")));
    }

    private static JSONObject comment(JSONObject c) throws JSONException {
        String video = c.getString("video");
        return new JSONObject().put("uri", "/videos/" + video + "/comments/" + c.getString("id"))
                .put("link", base + "/" + video + "#comment_" + c.getString("id")).put("text", c.getString("text"))
                .put("created_on", c.getString("created_on")).put("user", user(c.getString("user")));
    }

    /** The player config: the video's title and duration and its progressive files on this server. */
    private static JSONObject config(JSONObject v) throws JSONException {
        String id = v.getString("id");
        JSONArray progressive = new JSONArray();
        for (int height : new int[]{720, 360, 270}) {
            // These file URLs lead back to this server, which has no /files route, so they get a
            // 404 JSON body instead of the MP4 that Vimeo's player config links to.
            progressive.put(new JSONObject().put("quality", height + "p").put("width", height * 16 / 9)
                    .put("height", height).put("mime", "video/mp4").put("url", base + "/files/" + id + "-" + height + ".mp4"));
        }
        return new JSONObject()
                .put("video", new JSONObject().put("id", v.getInt("id")).put("title", v.getString("name"))
                        .put("duration", v.getInt("duration")))
                .put("request", new JSONObject().put("files", new JSONObject().put("progressive", progressive)));
    }

    /** Four sizes, smallest first, as the API lists them. */
    private static JSONObject pictures(String name) throws JSONException {
        JSONArray sizes = new JSONArray();
        for (int width : new int[]{100, 200, 295, 640}) {
            // These picture links also fall through to notFound, so no image bytes are ever
            // served, unlike Vimeo's picture hosts.
            sizes.put(new JSONObject().put("width", width).put("height", width * 9 / 16)
                    .put("link", base + "/pictures/" + name + "_" + width + ".jpg"));
        }
        return new JSONObject().put("sizes", sizes);
    }

    private static List<JSONObject> comments(String video) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : all("comments")) {
            if (c.getString("video").equals(video)) {
                list.add(c);
            }
        }
        return list;
    }

    private static List<JSONObject> all(String kind) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = catalogue.getJSONArray(kind);
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject find(String kind, String id) throws JSONException {
        for (JSONObject o : all(kind)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
