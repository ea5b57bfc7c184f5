/*
 * Replacement of the subtitle server that SubtitleUtils.downloadSubtitles asks (by default at a fixed address; the
 * "subtitlesServer" setting points it here). It answers get-srt.php?language=&tmdb_id= with the JSON the app reads
 * ({"status", "language", "paths"}) and serves the listed files. Its data files are data/<tmdb_id>/<language>/*:
 * every file in that folder is one subtitle of that title in that language. It listens on 127.0.0.1 only.
 *
 *   java -cp target/test-classes:<gson jar> subtitles.SubtitleServer [--port N] [--data DIR]    (port 0 or none: a free port)
 */
package subtitles;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class SubtitleServer {

    /** Where the data files are when no --data is given: the folder beside this source, seen from the project root. */
    public static final String DEFAULT_DATA = "stubs/servers/subtitles/data";

    /** The path the app asks, below the server's address. */
    public static final String QUERY_PATH = "/~subsuser/subtitles-v2/get-srt.php";
    private static final String FILES = "/files/";

    private final File dataDir;
    private final HttpServer http;

    private SubtitleServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(2));
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static SubtitleServer start(File dataDir, int port) throws IOException {
        SubtitleServer server = new SubtitleServer(dataDir, port);
        server.http.start();
        return server;
    }

    public static SubtitleServer start(int port) throws IOException {
        return start(new File(System.getProperty("subtitles.data", DEFAULT_DATA)), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's "subtitlesServer" setting: http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        String dataDir = System.getProperty("subtitles.data", DEFAULT_DATA);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            else if ("--data".equals(args[i])) dataDir = args[i + 1];
        }
        SubtitleServer server = start(new File(dataDir), port);
        System.out.println("Subtitle server on " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (QUERY_PATH.equals(path)) {
                list(ex, query(ex.getRequestURI().getRawQuery()));
            } else if (path.startsWith(FILES)) {
                file(ex, path.substring(FILES.length()));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The subtitles of one title in one language; status false when there are none. */
    private void list(HttpExchange ex, Map<String, String> q) throws IOException {
        String language = q.getOrDefault("language", "");
        String tmdbId = q.getOrDefault("tmdb_id", "");
        JsonArray paths = new JsonArray();
        File dir = inside(tmdbId + "/" + language);
        File[] files = dir == null ? null : dir.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            String base = "http://127.0.0.1:" + port() + FILES;
            for (File f : files) {
                paths.add(base + enc(tmdbId) + "/" + enc(language) + "/" + enc(f.getName()));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", paths.size() > 0);
        body.addProperty("language", language);
        body.add("paths", paths);
        send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex, String rest) throws IOException {
        File f = inside(URLDecoder.decode(rest, StandardCharsets.UTF_8));
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = f.getName().endsWith(".vtt") ? "text/vtt; charset=utf-8" : "application/x-subrip; charset=utf-8";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    /** The file under the data folder, or null for a path that leaves it. */
    private File inside(String relative) throws IOException {
        if (relative.isEmpty() || relative.startsWith("/")) return null;
        File f = new File(dataDir, relative).getCanonicalFile();
        return f.toPath().startsWith(dataDir.toPath()) ? f : null;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
