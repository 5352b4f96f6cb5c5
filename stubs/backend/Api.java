// Part of the stand-in backend (see StandInBackend): the REST API the app's ApiService calls,
// answered from the data files beside it, with the state the app changes kept per device id.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Api {

    private static final String OK = "\"ok\"";

    private final String apiUrl;
    private final JsonArray djs, artists, news, promo, menu, air, videos, actions, channels, polls, broadcasts;
    private final JsonObject hitParade;

    /** Favourite ids (DJs, artists, news, hit-parade tracks) by device id. */
    private final Map<String, Set<String>> favourites = new HashMap<>();
    /** Poll options voted for, by device id; the ratings live in the poll data. */
    private final Map<String, Set<String>> votes = new HashMap<>();
    /** What listeners sent: questions to guests, topics for a broadcast, guests to invite. */
    public final List<JsonObject> questions = new ArrayList<>();
    public final List<JsonObject> subjects = new ArrayList<>();
    public final List<JsonObject> guestAdvice = new ArrayList<>();

    private boolean live = true;
    private boolean showMetatags = true;

    Api(String apiUrl) {
        this.apiUrl = apiUrl;
        djs = load("djs").getAsJsonArray();
        artists = load("artists").getAsJsonArray();
        news = load("news").getAsJsonArray();
        promo = load("promo").getAsJsonArray();
        menu = load("menu").getAsJsonArray();
        air = load("air").getAsJsonArray();
        videos = load("videos").getAsJsonArray();
        actions = load("actions").getAsJsonArray();
        channels = load("channels").getAsJsonArray();
        polls = load("polls").getAsJsonArray();
        broadcasts = load("broadcasts").getAsJsonArray();
        hitParade = load("hitparade").getAsJsonObject();
    }

    /** Live: the translation has a stream and a show time; else it counts down to the next check. */
    public synchronized void setLive(boolean live) {
        this.live = live;
    }

    public synchronized void setShowMetatags(boolean showMetatags) {
        this.showMetatags = showMetatags;
    }

    public synchronized Set<String> favourites(String deviceId) {
        return favourites.computeIfAbsent(deviceId, id -> new LinkedHashSet<>());
    }

    /** The data files name the broadcaster's address; this server answers in its place. */
    private JsonElement load(String name) {
        try (InputStream in = Api.class.getResourceAsStream("data/" + name + ".json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("https://broadcaster.example/api/", apiUrl);
            return JsonParser.parseString(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void handle(HttpExchange exchange, String[] path) throws IOException {
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange);
        String device = String.valueOf(exchange.getRequestHeaders().getFirst("Device-Id"));
        String route = method + " " + path[0] + (path.length > 2 ? " * " + path[2] : path.length > 1 ? " *" : "");
        switch (route) {
            case "GET air": send(exchange, items(air)); break;
            case "GET menu": send(exchange, menu); break;
            case "GET djs": page(exchange, djs, query); break;
            case "GET artists": page(exchange, artists, query); break;
            case "GET news": page(exchange, news, query); break;
            case "GET channels": send(exchange, items(channels)); break;
            case "GET promo": send(exchange, promo); break;
            case "GET videos": send(exchange, items(videos)); break;
            case "GET actions": send(exchange, items(actions)); break;
            case "GET translation": send(exchange, translation()); break;
            case "GET settings": send(exchange, settings()); break;
            case "GET favorites": send(exchange, strings(favourites(device))); break;
            default:
                if (!other(exchange, route, path, device, query)) {
                    StandInBackend.send(exchange, 404, "\"not found\"");
                }
        }
    }

    private boolean other(HttpExchange exchange, String route, String[] path, String device,
                          Map<String, String> query) throws IOException {
        if (path.length == 3 && path[0].equals("favorites") && (route.startsWith("POST") || route.startsWith("DELETE"))) {
            Set<String> mine = favourites(device);
            if (route.startsWith("POST")) mine.add(path[2]); else mine.remove(path[2]);
            StandInBackend.send(exchange, 200, OK);
        } else if (route.equals("GET polls *")) {
            JsonObject poll = find(polls, path[1]);
            if (poll == null) return false;
            send(exchange, votedFor(poll, device));
        } else if (route.equals("GET poll-options *")) {
            JsonObject option = option(path[1]);
            if (option == null) return false;
            send(exchange, voted(option, device));
        } else if (route.equals("POST poll-options * vote")) {
            JsonObject option = option(path[1]);
            if (option == null) return false;
            boolean recorded = votes.computeIfAbsent(device, id -> new LinkedHashSet<>()).add(path[1]);
            if (recorded) bump(option, 1);
            StandInBackend.send(exchange, 200, recorded ? OK : "\"already voted\"");
        } else if (route.equals("GET broadcasts *")) {
            JsonObject broadcast = null;
            for (JsonElement element : broadcasts) {
                if (path[1].equals(element.getAsJsonObject().get("url_slug").getAsString())) broadcast = element.getAsJsonObject().deepCopy();
            }
            if (broadcast == null) return false;
            broadcast.add("actual_poll", votedFor(find(polls, broadcast.get("actual_poll").getAsString()), device));
            send(exchange, broadcast);
        } else if (route.equals("POST broadcasts * subjects")) {
            subjects.add(received(exchange, device, path[1]));
            StandInBackend.send(exchange, 200, OK);
        } else if (route.equals("POST artists * questions")) {
            questions.add(received(exchange, device, path[1]));
            StandInBackend.send(exchange, 200, OK);
        } else if (route.equals("POST guests *")) {
            guestAdvice.add(received(exchange, device, null));
            StandInBackend.send(exchange, 200, OK);
        } else if (route.equals("GET hit-parade")) {
            JsonObject parade = hitParade.deepCopy();
            parade.addProperty("start_date", query.getOrDefault("from", ""));
            send(exchange, items(array(parade)));
        } else if (route.equals("POST hit-parade * like") || route.equals("DELETE hit-parade * like")) {
            boolean like = route.startsWith("POST");
            Set<String> mine = favourites(device);
            boolean changed = like ? mine.add(path[1]) : mine.remove(path[1]);
            if (changed) {
                for (JsonElement entry : hitParade.getAsJsonArray("entries")) {
                    if (path[1].equals(entry.getAsJsonObject().get("track_id").getAsString())) bump(entry.getAsJsonObject(), like ? 1 : -1);
                }
            }
            StandInBackend.send(exchange, 200, changed ? OK : "\"unchanged\"");
        } else {
            return false;
        }
        return true;
    }

    /** A page (1-based) of count items whose name contains the search text; past the end: 404. */
    private void page(HttpExchange exchange, JsonArray all, Map<String, String> query) throws IOException {
        int count = Integer.parseInt(query.getOrDefault("count", "10"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        String search = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : all) {
            if (element.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)) found.add(element);
        }
        int from = (page - 1) * count;
        if (page < 1 || (from >= found.size() && from > 0)) {
            StandInBackend.send(exchange, 404, "\"no such page\"");
            return;
        }
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + count); i++) items.add(found.get(i));
        send(exchange, items(items));
    }

    private JsonObject translation() {
        JsonObject translation = new JsonObject();
        translation.addProperty("name", "Утреннее шоу в прямом эфире");
        JsonObject picture = new JsonObject();
        picture.addProperty("url", "");
        translation.add("picture", picture);
        if (live) {
            translation.addProperty("primary_stream_url", apiUrl + "streams/live");
            translation.addProperty("show_time", "06:00 - 10:00");
        } else {
            translation.addProperty("countdown", "0:00:02.0");
        }
        return translation;
    }

    private JsonObject settings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("show_metatags", showMetatags);
        settings.addProperty("show_ads_everywhere", false);
        return settings;
    }

    private JsonObject option(String id) {
        for (JsonElement poll : polls) {
            JsonObject option = find(poll.getAsJsonObject().getAsJsonArray("items"), id);
            if (option != null) return option;
        }
        return null;
    }

    private JsonObject votedFor(JsonObject poll, String device) {
        JsonObject copy = poll.deepCopy();
        JsonArray items = new JsonArray();
        for (JsonElement option : poll.getAsJsonArray("items")) items.add(voted(option.getAsJsonObject(), device));
        copy.add("items", items);
        return copy;
    }

    private JsonObject voted(JsonObject option, String device) {
        JsonObject copy = option.deepCopy();
        copy.addProperty("is_voted", votes.getOrDefault(device, Set.of()).contains(option.get("id").getAsString()));
        return copy;
    }

    private static void bump(JsonObject rated, int by) {
        rated.addProperty("rating", rated.get("rating").getAsInt() + by);
    }

    private static JsonObject find(JsonArray all, String id) {
        for (JsonElement element : all) {
            if (id.equals(element.getAsJsonObject().get("id").getAsString())) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject received(HttpExchange exchange, String device, String to) throws IOException {
        JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        body.addProperty("device_id", device);
        if (to != null) body.addProperty("to", to);
        return body;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject list = new JsonObject();
        list.add("items", items);
        return list;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonArray strings(Set<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(value -> array.add(new JsonPrimitive(value)));
        return array;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, JsonElement json) throws IOException {
        StandInBackend.send(exchange, 200, json.toString());
    }
}
