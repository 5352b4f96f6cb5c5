// Part of the stand-in backend (see StandInBackend): the voice-ad server. It answers an ad request
// for its one site with the VAST document of its data file (else with an empty VAST), serves the
// banner, records the tracking hits and keeps the voice answers. The ad media is the /media record.
package backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public final class Ads {

    static final int SITE = 861;
    /** A 1x1 PNG. */
    private static final byte[] BANNER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final String vast;
    private final List<String> tracked = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    private boolean available = true;

    /** The data file names the broadcaster's address; this server answers in its place. */
    Ads(String apiUrl) {
        try (InputStream in = Ads.class.getResourceAsStream("data/vast.xml")) {
            vast = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("https://broadcaster.example/api/", apiUrl);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether ad requests get the ad, or an empty answer. */
    public synchronized void setAvailable(boolean available) {
        this.available = available;
    }

    /** The names of the tracking hits received (imp, start, q1, complete ...), in order. */
    public synchronized List<String> tracked() {
        return new ArrayList<>(tracked);
    }

    /** The voice answers received, as their JSON bodies. */
    public synchronized List<String> answers() {
        return new ArrayList<>(answers);
    }

    synchronized void handle(HttpExchange exchange, String[] path) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (path.length == 0) {
            boolean known = available && query != null && Arrays.asList(query.split("&")).contains("site=" + SITE);
            send(exchange, 200, "application/xml", (known ? vast : "<VAST version=\"3.0\"/>").getBytes(StandardCharsets.UTF_8));
        } else if (path[0].equals("t") && path.length == 2) {
            tracked.add(path[1]);
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (path[0].equals("voice") && exchange.getRequestMethod().equals("POST")) {
            answers.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StandInBackend.send(exchange, 200, "\"ok\"");
        } else if (path[0].equals("banner.png")) {
            send(exchange, 200, "image/png", BANNER);
        } else {
            StandInBackend.send(exchange, 404, "\"not found\"");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
