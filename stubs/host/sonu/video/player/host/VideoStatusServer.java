// Stand-in for the video status web API (the app's server can't be had here). It answers from
// stubs/server/videos.tsv and serves stubs/server/placeholder.mp4 and .png for every listed name.
// Run from the project root: java stubs/host/sonu/video/player/host/VideoStatusServer.java [port]
package sonu.video.player.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoStatusServer {

    private static final Path DATA = Paths.get("stubs", "server");

    private final HttpServer server;
    private final List<String[]> videos = new ArrayList<>();
    private final byte[] mp4;
    private final byte[] png;

    private VideoStatusServer(int port) throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("videos.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                videos.add(line.split("\t"));
            }
        }
        mp4 = Files.readAllBytes(DATA.resolve("placeholder.mp4"));
        png = Files.readAllBytes(DATA.resolve("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static VideoStatusServer start(int port) throws IOException {
        VideoStatusServer videoStatusServer = new VideoStatusServer(port);
        videoStatusServer.server.start();
        return videoStatusServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Matcher file = Pattern.compile("/(videos|thumbs)/(.+)\\.(mp4|png)").matcher(path);
        if (path.equals("/trending")) {
            reply(exchange, 200, list(base, -1, "yes").getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/category") || path.equals("/language")) {
            int column = path.equals("/category") ? 1 : 2;
            StringBuilder json = new StringBuilder("{");
            for (String name : askedNames(exchange)) {
                json.append(json.length() > 1 ? "," : "").append('"').append(name).append("\":")
                        .append(list(base, column, name));
            }
            reply(exchange, 200, json.append('}').toString().getBytes(StandardCharsets.UTF_8));
        } else if (file.matches() && find(URLDecoder.decode(file.group(2), "UTF-8")) >= 0) {
            reply(exchange, 200, file.group(3).equals("mp4") ? mp4 : png);
        } else {
            reply(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The names in the form field "string", which holds {"names":[...]}.
     */
    private static List<String> askedNames(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json = "";
        for (String field : form.split("&")) {
            if (field.startsWith("string=")) {
                json = URLDecoder.decode(field.substring(7), "UTF-8");
            }
        }
        List<String> names = new ArrayList<>();
        int open = json.indexOf('[');
        if (open >= 0) {
            Matcher name = Pattern.compile("\"([^\"]*)\"").matcher(json.substring(open, json.indexOf(']', open) + 1));
            while (name.find()) {
                names.add(name.group(1));
            }
        }
        return names;
    }

    /**
     * The videos whose column (1 category, 2 language, -1 trending flag) holds the value.
     */
    private String list(String base, int column, String value) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < videos.size(); i++) {
            String[] video = videos.get(i);
            if (video[column < 0 ? 3 : column].equals(value)) {
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"video_id\":\"").append(i + 1)
                        .append("\",\"video_url\":\"").append(base).append("videos/").append(video[0]).append(".mp4")
                        .append("\",\"thumb_url\":\"").append(base).append("thumbs/").append(video[0]).append(".png")
                        .append("\",\"video_size\":\"").append(String.format(Locale.US, "%.1f KB", mp4.length / 1024.0))
                        .append("\"}");
            }
        }
        return json.append(']').toString();
    }

    private int find(String name) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i)[0].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
