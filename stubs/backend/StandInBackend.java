// Stand-in for the broadcaster's backend server (not reachable here). It answers on loopback
// what the app asks of it: the REST API (Api), the radio streams with their now-playing data
// (Streams), the covers' artwork search, the record audio and the voice-ad server (Ads). Runs and
// tests start it and point the app at it with the system properties rusrad.api.url, rusrad.ads.url
// and rusrad.artwork.url; `main` starts it alone.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Executors;

public final class StandInBackend {

    /** Audio bytes between two ICY metadata blocks. */
    static final int META_INTERVAL = 8192;
    /** 128 kbit/s: the pace of the streams and the length of the records. */
    static final int BYTES_PER_SECOND = 16_000;

    private final HttpServer server;
    private final Streams streams = new Streams();
    private final Api api;
    private final Ads ads;

    private StandInBackend(HttpServer server) {
        this.server = server;
        this.api = new Api(apiUrl());
        this.ads = new Ads(apiUrl());
    }

    /** Starts the server alone: java backend.StandInBackend [port]. */
    public static void main(String[] args) throws IOException {
        StandInBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in backend at " + backend.apiUrl());
    }

    /** Starts a server on a free loopback port and points the app at it. */
    public static StandInBackend start() throws IOException {
        return start(0);
    }

    private static StandInBackend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInBackend backend = new StandInBackend(server);
        server.createContext("/api/", backend::handle);
        server.createContext("/search", backend::search);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "StandInBackend");
            thread.setDaemon(port == 0);
            return thread;
        }));
        server.start();
        backend.pointTheAppHere();
        return backend;
    }

    /** Points the app at this server: its API, its ads and its artwork search. */
    public void pointTheAppHere() {
        System.setProperty("rusrad.api.url", apiUrl());
        System.setProperty("rusrad.ads.url", apiUrl() + "ads/");
        System.setProperty("rusrad.artwork.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The base address of the API, ending in /api/. */
    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public Streams streams() {
        return streams;
    }

    public Api api() {
        return api;
    }

    public Ads ads() {
        return ads;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
            if (path[0].equals("streams")) {
                streams.handle(exchange, Arrays.copyOfRange(path, 1, path.length));
            } else if (path[0].equals("ads")) {
                ads.handle(exchange, Arrays.copyOfRange(path, 1, path.length));
            } else if (path[0].equals("media")) {
                sendMedia(exchange);
            } else {
                api.handle(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    private void search(HttpExchange exchange) throws IOException {
        try {
            streams.search(exchange, apiUrl());
        } finally {
            exchange.close();
        }
    }

    /** A record: silence of a fixed length, so a player can tell its duration from the size. */
    private static void sendMedia(HttpExchange exchange) throws IOException {
        byte[] audio = new byte[20 * BYTES_PER_SECOND];
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, audio.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(audio);
        }
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
