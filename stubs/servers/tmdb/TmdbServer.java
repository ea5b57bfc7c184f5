/*
 * Replacement of The Movie Database (api.themoviedb.org and image.tmdb.org), for the tests and the start command.
 * It answers, from its own data file (data/tmdb.json) and images (data/images), the calls of the app's Retrofit
 * service: 3/movie/{id}/credits, 3/tv/{id}/credits, 3/movie/{id}/videos, 3/tv/{id}/videos, 3/person/{id},
 * 3/person/{id}/images, and the image paths t/p/{size}/{file}. Every API call needs an api_key; ids that the data
 * lacks get TMDB's 404. It listens on 127.0.0.1 only: https (the replacements' shared certificate,
 * stubs/servers/tls) and plain http, by default on 443 and 80, where the hosts file of the tests sends the two names.
 *
 *   java -cp target/test-classes:<gson jar> tmdb.TmdbServer [--https-port N] [--http-port N] [--data DIR]
 */
package tmdb;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tls.Tls;

public final class TmdbServer {

    /** Where the data files are when no --data is given: the folder beside this source, seen from the project root. */
    public static final String DEFAULT_DATA = "stubs/servers/tmdb/data";

    private static final Pattern CREDITS = Pattern.compile("^/3/(movie|tv)/(\\d+)/credits$");
    private static final Pattern VIDEOS = Pattern.compile("^/3/(movie|tv)/(\\d+)/videos$");
    private static final Pattern PERSON = Pattern.compile("^/3/person/(\\d+)(/images)?$");
    // The app puts the "/"-led profile_path after ".../w300/", so the file may follow two slashes.
    private static final Pattern IMAGE = Pattern.compile("^/t/p/(w\\d+|h\\d+|original)/+([A-Za-z0-9_.-]+)$");

    private final JsonObject data;
    private final File imageDir;
    private final HttpsServer https;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private TmdbServer(File dataDir, int httpsPort, int httpPort) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "tmdb.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        imageDir = new File(dataDir, "images");

        https = Tls.httpsServer(httpsPort);
        https.setExecutor(Executors.newFixedThreadPool(4));
        https.createContext("/", this::handle);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; a port 0 takes a free one. */
    public static TmdbServer start(File dataDir, int httpsPort, int httpPort) throws IOException {
        TmdbServer server = new TmdbServer(dataDir, httpsPort, httpPort);
        server.https.start();
        server.http.start();
        return server;
    }

    /** On the ports the app reaches through the hosts file: https 443 and http 80. */
    public static TmdbServer start() throws IOException {
        return start(new File(System.getProperty("tmdb.data", DEFAULT_DATA)), 443, 80);
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int httpsPort = 443;
        int httpPort = 80;
        String dataDir = System.getProperty("tmdb.data", DEFAULT_DATA);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--https-port".equals(args[i])) httpsPort = Integer.parseInt(args[i + 1]);
            else if ("--http-port".equals(args[i])) httpPort = Integer.parseInt(args[i + 1]);
            else if ("--data".equals(args[i])) dataDir = args[i + 1];
        }
        TmdbServer server = start(new File(dataDir), httpsPort, httpPort);
        System.out.println("TMDB server on https 127.0.0.1:" + server.httpsPort() + ", http 127.0.0.1:" + server.httpPort());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher m = IMAGE.matcher(path);
            if (m.matches()) {
                image(ex, m.group(2));
                return;
            }
            if (!path.startsWith("/3/")) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = query(ex.getRequestURI().getRawQuery()).get("api_key");
            // Any non-empty api_key passes here, while TMDB checks the key itself and sends this
            // same 401 body for a key it does not know; a key sent only as an Authorization bearer
            // header, which TMDB also accepts, gets the 401 here.
            if (key == null || key.isEmpty()) {
                error(ex, 401, 7, "Invalid API key: You must be granted a valid key.");
                return;
            }
            JsonElement body = null;
            if ((m = CREDITS.matcher(path)).matches()) body = credits(m.group(1), m.group(2));
            else if ((m = VIDEOS.matcher(path)).matches()) body = videos(m.group(1), m.group(2));
            else if ((m = PERSON.matcher(path)).matches()) body = m.group(2) == null ? person(m.group(1)) : images(m.group(1));
            if (body == null) {
                error(ex, 404, 34, "The resource you requested could not be found.");
                return;
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- API

    /** Cast and crew of a movie or a series, each entry with the person's fields. */
    private JsonObject credits(String kind, String id) {
        JsonObject title = find(kind.equals("movie") ? "movies" : "tv", id);
        if (title == null) return null;
        JsonArray cast = new JsonArray();
        int order = 0;
        for (JsonElement e : title.getAsJsonArray("cast")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = personSummary(c.get("person").getAsString());
            if (o == null) continue;
            o.addProperty("cast_id", order + 1);
            o.addProperty("character", str(c, "character"));
            // The credit_id is built from the title id, a letter and the entry's index (for
            // example "550c0" for the first cast entry of title 550), and cast_id is simply order
            // + 1, where TMDB gives its own id strings and numbers for each credit.
            o.addProperty("credit_id", id + "c" + order);
            o.addProperty("order", order++);
            cast.add(o);
        }
        JsonArray crew = new JsonArray();
        int n = 0;
        for (JsonElement e : title.getAsJsonArray("crew")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = personSummary(c.get("person").getAsString());
            if (o == null) continue;
            o.addProperty("credit_id", id + "w" + n++);
            o.addProperty("department", str(c, "department"));
            o.addProperty("job", str(c, "job"));
            crew.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", Integer.parseInt(id));
        out.add("cast", cast);
        out.add("crew", crew);
        return out;
    }

    private JsonObject videos(String kind, String id) {
        JsonObject title = find(kind.equals("movie") ? "movies" : "tv", id);
        if (title == null) return null;
        JsonArray results = new JsonArray();
        int n = 0;
        for (JsonElement e : title.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("iso_639_1", "en");
            o.addProperty("iso_3166_1", "US");
            o.addProperty("name", str(v, "name"));
            o.addProperty("key", str(v, "key"));
            o.addProperty("site", str(v, "site"));
            // Size, official flag, language, region and publish time are the same for every video
            // here, whereas TMDB reports each video's own values.
            o.addProperty("size", 1080);
            o.addProperty("type", str(v, "type"));
            o.addProperty("official", true);
            o.addProperty("published_at", "2021-01-01T00:00:00.000Z");
            o.addProperty("id", id + "v" + n++);
            results.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", Integer.parseInt(id));
        out.add("results", results);
        return out;
    }

    private JsonObject person(String id) {
        JsonObject p = find("people", id);
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("adult", false);
        o.add("also_known_as", p.get("also_known_as"));
        o.addProperty("biography", str(p, "biography"));
        o.addProperty("birthday", str(p, "birthday"));
        // Deathday and homepage are always null and imdb_id is "nm" plus the TMDB id (for example
        // "nm287"), while TMDB gives each person's own values for these fields.
        o.add("deathday", JsonNull.INSTANCE);
        o.addProperty("gender", p.get("gender").getAsInt());
        o.add("homepage", JsonNull.INSTANCE);
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("imdb_id", "nm" + id);
        o.addProperty("known_for_department", str(p, "known_for_department"));
        o.addProperty("name", str(p, "name"));
        o.addProperty("place_of_birth", str(p, "place_of_birth"));
        // Popularity is 1.0 for every person, here and in personSummary, unlike TMDB's computed
        // score that differs per person.
        o.addProperty("popularity", 1.0);
        o.add("profile_path", p.get("profile_path"));
        return o;
    }

    private JsonObject images(String id) {
        JsonObject p = find("people", id);
        if (p == null) return null;
        JsonArray profiles = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("images")) {
            JsonObject o = new JsonObject();
            // Every profile image is reported as 120 by 180 with no votes, whatever the file
            // holds; TMDB gives each image's own dimensions and vote figures.
            o.addProperty("aspect_ratio", 0.667);
            o.addProperty("height", 180);
            o.add("iso_639_1", JsonNull.INSTANCE);
            o.addProperty("file_path", e.getAsString());
            o.addProperty("vote_average", 0.0);
            o.addProperty("vote_count", 0);
            o.addProperty("width", 120);
            profiles.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", p.get("id").getAsInt());
        out.add("profiles", profiles);
        return out;
    }

    /** The person fields that TMDB repeats in each cast and crew entry. */
    private JsonObject personSummary(String id) {
        JsonObject p = find("people", id);
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("adult", false);
        o.addProperty("gender", p.get("gender").getAsInt());
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("known_for_department", str(p, "known_for_department"));
        o.addProperty("name", str(p, "name"));
        o.addProperty("original_name", str(p, "name"));
        o.addProperty("popularity", 1.0);
        o.add("profile_path", p.get("profile_path"));
        return o;
    }

    // ---------------------------------------------------------------- images

    /** Every size is the same file: the data holds one small image per path. */
    private void image(HttpExchange ex, String name) throws IOException {
        File f = new File(imageDir, name);
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".svg") ? "image/svg+xml" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject find(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, "id"))) return o;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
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

    /** TMDB's error body: {"success":false,"status_code":N,"status_message":"..."} */
    private void error(HttpExchange ex, int http, int code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("status_code", code);
        o.addProperty("status_message", message);
        send(ex, http, "application/json;charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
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
