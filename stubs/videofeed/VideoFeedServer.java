/*
 * Stand-in for the gym video feed server that VideoListActivity reads (GET
 * /v2.1/m/and/v/gym/pv.json), which can't be reached here. It serves the videos of its own data
 * file, videos.json beside this class, on 127.0.0.1 at the port it is given (0 picks a free one).
 * It does not check sid, hash or ts.
 */
package videofeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class VideoFeedServer {

    private final JsonArray videos;
    private final HttpServer server;

    public VideoFeedServer(int port) throws IOException {
        try (InputStreamReader data = new InputStreamReader(
                VideoFeedServer.class.getResourceAsStream("videos.json"), StandardCharsets.UTF_8)) {
            videos = JsonParser.parseReader(data).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2.1/m/and/v/gym/pv.json", this::feed);
        server.start();
    }

    /** The address VideoListActivity's video_server setting takes: scheme, host and port. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers {"datas": [...]}: the videos from index start, at most size of them. */
    private void feed(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
        }
        int start = Integer.parseInt(query.getOrDefault("start", "0"));
        int end = Math.min(videos.size(), start + Integer.parseInt(query.getOrDefault("size", "5")));
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(videos.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("datas", page);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
