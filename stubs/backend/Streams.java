// Part of the stand-in backend (see StandInBackend): the radio streams, and the artwork search
// that stands for the public music search the app asks for covers (rusrad.artwork.url).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Each station plays its playlist in a loop: a new track every TRACK_SECONDS of its stream. The
 * stream is silence paced at 128 kbit/s with ICY metadata naming the track; the data stream answers
 * the same track as JSON.
 */
public final class Streams {

    static final int TRACK_SECONDS = 30;

    private final Map<String, List<String[]>> playlists = Map.of(
            "main", List.of(new String[]{"Мария Лунная", "Весна"}, new String[]{"Группа Север", "Дорога домой"}),
            "gold", List.of(new String[]{"Ансамбль Заря", "Старый вальс"}, new String[]{"Иван Песнев", "Песня о море"}),
            "dance", List.of(new String[]{"DJ Волна", "Ночной город"}, new String[]{"Трио Ритм", "Танцуй"}),
            "live", List.<String[]>of(new String[]{"Утреннее шоу", "Прямой эфир"}));
    private final long startedAt = System.currentTimeMillis();

    void handle(HttpExchange exchange, String[] path) throws IOException {
        List<String[]> playlist = path.length > 0 ? playlists.get(path[0]) : null;
        if (playlist == null) {
            StandInBackend.send(exchange, 404, "\"no such stream\"");
        } else if (path.length > 1 && path[1].equals("now")) {
            String[] track = current(playlist);
            JsonObject item = new JsonObject();
            item.addProperty("Artist", track[0]);
            item.addProperty("Title", track[1]);
            JsonObject answer = new JsonObject();
            answer.add("Current", item);
            StandInBackend.send(exchange, 200, answer.toString());
        } else if (path.length > 2 && path[1].equals("artwork")) {
            sendArtwork(exchange, playlist.get(Integer.parseInt(path[2]) % playlist.size()));
        } else {
            stream(exchange, playlist);
        }
    }

    /**
     * The artwork search (GET /search?term=...): each track whose artist and title the term holds,
     * with its cover's address and its length.
     */
    void search(HttpExchange exchange, String apiUrl) throws IOException {
        String term = Api.query(exchange).getOrDefault("term", "");
        JsonArray results = new JsonArray();
        playlists.forEach((station, playlist) -> {
            for (int i = 0; i < playlist.size(); i++) {
                if (term.contains(playlist.get(i)[0]) && term.contains(playlist.get(i)[1])) {
                    JsonObject result = new JsonObject();
                    result.addProperty("artworkUrl100", apiUrl + "streams/" + station + "/artwork/" + i + "/100x100.png");
                    result.addProperty("trackTimeMillis", TRACK_SECONDS * 1000);
                    results.add(result);
                }
            }
        });
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        StandInBackend.send(exchange, 200, answer.toString());
    }

    /** A cover of any asked size: a square in the track's colour. */
    private static void sendArtwork(HttpExchange exchange, String[] track) throws IOException {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        float hue = Math.floorMod((track[0] + track[1]).hashCode(), 360) / 360f;
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.getHSBColor(hue, 0.7f, 0.8f));
        graphics.fillRect(0, 0, 100, 100);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream body = exchange.getResponseBody()) {
            png.writeTo(body);
        }
    }

    /** The artist and title that play now on a station. */
    public String[] current(String station) {
        return current(playlists.get(station));
    }

    private String[] current(List<String[]> playlist) {
        long elapsed = (System.currentTimeMillis() - startedAt) / 1000;
        return playlist.get((int) (elapsed / TRACK_SECONDS % playlist.size()));
    }

    /** Streams until the listener hangs up. */
    private void stream(HttpExchange exchange, List<String[]> playlist) throws IOException {
        boolean metadata = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        if (metadata) {
            exchange.getResponseHeaders().set("icy-metaint", String.valueOf(StandInBackend.META_INTERVAL));
        }
        exchange.sendResponseHeaders(200, 0);
        byte[] audio = new byte[StandInBackend.META_INTERVAL];
        long pause = 1000L * StandInBackend.META_INTERVAL / StandInBackend.BYTES_PER_SECOND;
        try (OutputStream body = exchange.getResponseBody()) {
            while (true) {
                body.write(audio);
                if (metadata) {
                    body.write(metadataBlock(current(playlist)));
                }
                body.flush();
                Thread.sleep(pause);
            }
        } catch (IOException | InterruptedException hungUp) {
            // The listener is gone.
        }
    }

    private static byte[] metadataBlock(String[] track) {
        byte[] text = ("StreamTitle='" + track[0] + " - " + track[1] + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (text.length + 15) / 16;
        byte[] block = new byte[1 + blocks * 16];
        block[0] = (byte) blocks;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }
}
