/*
 * Replacement of an Xtream-Codes IPTV server, for the tests and the start command. It serves, from its own data
 * files (data/iptv.json and the media files in data/media), the URL shapes that Playlist.kt builds:
 * player_api.php (user info and the actions), get.php (M3U), xmltv.php, the live, movie and series streams and
 * streaming/timeshift.php; and the same M3U list under a plain link (playlist.m3u, same query), which the app
 * takes as an M3U playlist rather than an Xtream account. User and password are checked on every request. It listens on 127.0.0.1 only.
 *
 *   java -cp target/test-classes:<gson jar> iptv.IptvServer [--port N] [--data DIR]    (port 0 or none: a free port)
 */
package iptv;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IptvServer {

    /** Where the data files are when no --data is given: the folder beside this source, seen from the project root. */
    public static final String DEFAULT_DATA = "stubs/servers/iptv/data";

    private static final Pattern LIVE = Pattern.compile("^/(?:live/)?([^/]+)/([^/]+)/(\\d+)(?:\\.(ts|m3u8))?$");
    private static final Pattern VOD = Pattern.compile("^/(movie|series)/([^/]+)/([^/]+)/(\\d+)\\.([A-Za-z0-9]+)$");

    private final JsonObject data;
    private final File mediaDir;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private IptvServer(File dataDir, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "iptv.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        mediaDir = new File(dataDir, "media");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static IptvServer start(File dataDir, int port) throws IOException {
        IptvServer server = new IptvServer(dataDir, port);
        server.http.start();
        return server;
    }

    public static IptvServer start(int port) throws IOException {
        return start(new File(System.getProperty("iptv.data", DEFAULT_DATA)), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The host to give a playlist: http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        String dataDir = System.getProperty("iptv.data", DEFAULT_DATA);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            else if ("--data".equals(args[i])) dataDir = args[i + 1];
        }
        IptvServer server = start(new File(dataDir), port);
        System.out.println("IPTV server on " + server.url());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/player_api.php": playerApi(ex, q); return;
                case "/get.php": m3u(ex, q); return;
                case "/playlist.m3u": m3u(ex, q); return;
                case "/xmltv.php": xmltv(ex, q); return;
                case "/streaming/timeshift.php": timeshift(ex, q); return;
                default: break;
            }
            Matcher m = VOD.matcher(path);
            if (m.matches()) { vodStream(ex, m); return; }
            m = LIVE.matcher(path);
            if (m.matches()) { liveStream(ex, m); return; }
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject user(String username, String password) {
        if (username == null || password == null) return null;
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (username.equals(str(u, "username")) && password.equals(str(u, "password"))) return u;
        }
        return null;
    }

    // ---------------------------------------------------------------- player_api.php

    private void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject user = user(q.get("username"), q.get("password"));
        if (user == null) {
            // What Xtream servers answer to a wrong user or password, whatever the action: auth 0, status 401
            JsonObject info = new JsonObject();
            info.addProperty("auth", 0);
            JsonObject out = new JsonObject();
            out.add("user_info", info);
            send(ex, 401, "application/json", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String action = q.get("action");
        if (action == null) {
            json(ex, userInfo(ex, user));
            return;
        }
        switch (action) {
            case "get_live_categories": json(ex, categories("live_categories")); break;
            case "get_vod_categories": json(ex, categories("vod_categories")); break;
            case "get_series_categories": json(ex, categories("series_categories")); break;
            case "get_live_streams": json(ex, liveStreams(q.get("category_id"))); break;
            case "get_vod_streams": json(ex, vodStreams(q.get("category_id"))); break;
            case "get_series": json(ex, seriesList(q.get("category_id"))); break;
            case "get_vod_info": {
                JsonObject vod = find("vod", "stream_id", q.get("vod_id"));
                json(ex, vod == null ? new JsonArray() : vodInfo(vod));
                break;
            }
            case "get_series_info": {
                JsonObject s = find("series", "series_id", q.get("series_id"));
                json(ex, s == null ? new JsonArray() : seriesInfo(s));
                break;
            }
            case "get_short_epg": json(ex, shortEpg(q.get("stream_id"), q.get("limit"))); break;
            case "get_simple_data_table": json(ex, dataTable(q.get("stream_id"))); break;
            default: json(ex, new JsonArray()); break;
        }
    }

    private JsonObject userInfo(HttpExchange ex, JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject u = new JsonObject();
        u.addProperty("username", str(user, "username"));
        u.addProperty("password", str(user, "password"));
        u.addProperty("message", "");
        u.addProperty("auth", 1);
        u.addProperty("status", Long.parseLong(str(user, "exp_date")) < now ? "Expired" : str(user, "status"));
        u.addProperty("exp_date", str(user, "exp_date"));
        u.addProperty("is_trial", str(user, "is_trial"));
        // Always "0" here, however many streams the user has open at once; a real Xtream server
        // counts the user's current connections in active_cons.
        u.addProperty("active_cons", "0");
        u.addProperty("created_at", str(user, "created_at"));
        u.addProperty("max_connections", str(user, "max_connections"));
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        u.add("allowed_output_formats", formats);

        JsonObject s = new JsonObject();
        s.addProperty("url", "127.0.0.1");
        s.addProperty("port", String.valueOf(port()));
        s.addProperty("https_port", "");
        s.addProperty("server_protocol", "http");
        s.addProperty("rtmp_port", "");
        s.addProperty("timezone", str(data.getAsJsonObject("server"), "timezone"));
        s.addProperty("timestamp_now", now);
        s.addProperty("time_now", format("yyyy-MM-dd HH:mm:ss", now));
        s.addProperty("process", true);

        JsonObject out = new JsonObject();
        out.add("user_info", u);
        out.add("server_info", s);
        return out;
    }

    private JsonArray categories(String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("parent_id", 0);
            out.add(c);
        }
        return out;
    }

    private JsonArray liveStreams(String categoryId) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : data.getAsJsonArray("live")) {
            JsonObject l = e.getAsJsonObject();
            num++;
            if (categoryId != null && !categoryId.equals(str(l, "category_id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("num", num);
            o.addProperty("name", str(l, "name"));
            o.addProperty("stream_type", "live");
            o.addProperty("stream_id", l.get("stream_id").getAsInt());
            o.addProperty("stream_icon", str(l, "stream_icon"));
            o.addProperty("epg_channel_id", str(l, "epg_channel_id"));
            o.addProperty("added", str(l, "added"));
            o.addProperty("is_adult", "0");
            o.addProperty("category_id", str(l, "category_id"));
            o.addProperty("custom_sid", "");
            o.addProperty("tv_archive", l.get("tv_archive").getAsInt());
            o.addProperty("direct_source", "");
            o.addProperty("tv_archive_duration", l.get("tv_archive_duration").getAsInt());
            out.add(o);
        }
        return out;
    }

    private JsonArray vodStreams(String categoryId) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : data.getAsJsonArray("vod")) {
            JsonObject v = e.getAsJsonObject();
            num++;
            if (categoryId != null && !categoryId.equals(str(v, "category_id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("num", num);
            o.addProperty("name", str(v, "name"));
            o.addProperty("stream_type", "movie");
            o.addProperty("stream_id", v.get("stream_id").getAsInt());
            o.addProperty("stream_icon", str(v, "stream_icon"));
            o.addProperty("rating", str(v, "rating"));
            o.addProperty("rating_5based", Double.parseDouble(str(v, "rating")) / 2);
            o.addProperty("added", str(v, "added"));
            o.addProperty("is_adult", "0");
            o.addProperty("category_id", str(v, "category_id"));
            o.addProperty("container_extension", str(v, "container_extension"));
            o.addProperty("custom_sid", "");
            o.addProperty("direct_source", "");
            out.add(o);
        }
        return out;
    }

    private JsonObject seriesFields(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("name", str(s, "name"));
        o.addProperty("cover", str(s, "cover"));
        o.addProperty("plot", str(s, "plot"));
        o.addProperty("cast", str(s, "cast"));
        o.addProperty("director", str(s, "director"));
        o.addProperty("genre", str(s, "genre"));
        o.addProperty("releaseDate", str(s, "releaseDate"));
        o.addProperty("last_modified", str(s, "last_modified"));
        o.addProperty("rating", str(s, "rating"));
        o.addProperty("rating_5based", Double.parseDouble(str(s, "rating")) / 2);
        o.add("backdrop_path", new JsonArray());
        o.addProperty("youtube_trailer", str(s, "youtube_trailer"));
        o.addProperty("tmdb", str(s, "tmdb"));
        o.addProperty("episode_run_time", str(s, "episode_run_time"));
        o.addProperty("category_id", str(s, "category_id"));
        return o;
    }

    private JsonArray seriesList(String categoryId) {
        JsonArray out = new JsonArray();
        int num = 0;
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            num++;
            if (categoryId != null && !categoryId.equals(str(s, "category_id"))) continue;
            JsonObject o = seriesFields(s);
            o.addProperty("num", num);
            o.addProperty("series_id", s.get("series_id").getAsInt());
            out.add(o);
        }
        return out;
    }

    private JsonObject vodInfo(JsonObject v) {
        JsonObject info = new JsonObject();
        info.addProperty("tmdb_id", str(v, "tmdb_id"));
        info.addProperty("name", str(v, "name"));
        info.addProperty("cover_big", str(v, "stream_icon"));
        info.addProperty("movie_image", str(v, "stream_icon"));
        info.addProperty("youtube_trailer", str(v, "youtube_trailer"));
        info.addProperty("genre", str(v, "genre"));
        info.addProperty("plot", str(v, "plot"));
        info.addProperty("cast", str(v, "cast"));
        info.addProperty("rating", str(v, "rating"));
        info.addProperty("director", str(v, "director"));
        info.addProperty("releasedate", str(v, "releasedate"));
        info.add("backdrop_path", new JsonArray());
        info.addProperty("duration", str(v, "duration"));
        info.addProperty("duration_secs", seconds(str(v, "duration")));

        JsonObject movie = new JsonObject();
        movie.addProperty("stream_id", v.get("stream_id").getAsInt());
        movie.addProperty("name", str(v, "name"));
        movie.addProperty("added", str(v, "added"));
        movie.addProperty("category_id", str(v, "category_id"));
        movie.addProperty("container_extension", str(v, "container_extension"));
        movie.addProperty("custom_sid", "");
        movie.addProperty("direct_source", "");

        JsonObject out = new JsonObject();
        out.add("info", info);
        out.add("movie_data", movie);
        return out;
    }

    private JsonObject seriesInfo(JsonObject s) {
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement se : s.getAsJsonArray("seasons")) {
            JsonObject season = se.getAsJsonObject();
            int number = season.get("season_number").getAsInt();
            JsonArray eps = season.getAsJsonArray("episodes");
            JsonObject so = new JsonObject();
            so.addProperty("air_date", "");
            so.addProperty("episode_count", eps.size());
            so.addProperty("id", number);
            so.addProperty("name", str(season, "name"));
            so.addProperty("overview", "");
            so.addProperty("season_number", number);
            so.addProperty("cover", str(s, "cover"));
            so.addProperty("cover_big", str(s, "cover"));
            seasons.add(so);

            JsonArray list = new JsonArray();
            int n = 0;
            for (JsonElement ee : eps) {
                JsonObject ep = ee.getAsJsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("releasedate", str(s, "releaseDate"));
                info.addProperty("plot", "");
                // Every episode reports the same one-second duration, an empty plot, bitrate 0 and
                // the series' own release date, rating and cover, where a real server's episode
                // info carries figures of each episode's own.
                info.addProperty("duration_secs", 1);
                info.addProperty("duration", "00:00:01");
                info.addProperty("movie_image", str(s, "cover"));
                info.addProperty("bitrate", 0);
                info.addProperty("rating", str(s, "rating"));
                info.addProperty("season", number);
                info.addProperty("tmdb_id", "");
                JsonObject eo = new JsonObject();
                eo.addProperty("id", str(ep, "id"));
                eo.addProperty("episode_num", ++n);
                eo.addProperty("title", str(s, "name") + " - S" + two(number) + "E" + two(n) + " - " + str(ep, "title"));
                eo.addProperty("container_extension", str(ep, "container_extension"));
                eo.add("info", info);
                eo.addProperty("custom_sid", "");
                eo.addProperty("added", str(ep, "added"));
                eo.addProperty("season", number);
                eo.addProperty("direct_source", "");
                list.add(eo);
            }
            episodes.add(String.valueOf(number), list);
        }
        JsonObject out = new JsonObject();
        out.add("seasons", seasons);
        out.add("info", seriesFields(s));
        out.add("episodes", episodes);
        return out;
    }

    // ---------------------------------------------------------------- EPG

    /** One programme of the daily schedule in data, laid on a real day. */
    private static final class Programme {
        final String channel, title, description;
        final long start, stop;

        Programme(String channel, String title, String description, long start, long stop) {
            this.channel = channel;
            this.title = title;
            this.description = description;
            this.start = start;
            this.stop = stop;
        }
    }

    /** The schedule of a channel (or of all, channel null) from two days ago to two days ahead, in seconds. */
    private List<Programme> programmes(String channel) {
        List<Programme> out = new ArrayList<>();
        // The schedule in data is one day's listing laid again on each of the five UTC days from
        // two days ago to two days ahead, so every day shows the same programmes at the same
        // hours; a real server's guide differs from day to day.
        long today = System.currentTimeMillis() / 1000 / 86400 * 86400;
        JsonObject epg = data.getAsJsonObject("epg");
        for (int day = -2; day <= 2; day++) {
            for (Map.Entry<String, JsonElement> ch : epg.entrySet()) {
                if (channel != null && !channel.equals(ch.getKey())) continue;
                for (JsonElement e : ch.getValue().getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    String[] hm = str(p, "start").split(":");
                    long start = today + day * 86400L + Integer.parseInt(hm[0]) * 3600L + Integer.parseInt(hm[1]) * 60L;
                    long stop = start + p.get("minutes").getAsInt() * 60L;
                    out.add(new Programme(ch.getKey(), str(p, "title"), str(p, "description"), start, stop));
                }
            }
        }
        out.sort((a, b) -> Long.compare(a.start, b.start));
        return out;
    }

    private JsonObject listing(Programme p, int id, long now, int archiveDays) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("epg_id", "1");
        o.addProperty("title", b64(p.title));
        o.addProperty("lang", "en");
        o.addProperty("start", format("yyyy-MM-dd HH:mm:ss", p.start));
        o.addProperty("end", format("yyyy-MM-dd HH:mm:ss", p.stop));
        o.addProperty("description", b64(p.description));
        o.addProperty("channel_id", p.channel);
        o.addProperty("start_timestamp", String.valueOf(p.start));
        o.addProperty("stop_timestamp", String.valueOf(p.stop));
        o.addProperty("now_playing", p.start <= now && now < p.stop ? 1 : 0);
        o.addProperty("has_archive", archiveDays > 0 && p.stop <= now && p.start >= now - archiveDays * 86400L ? 1 : 0);
        return o;
    }

    /** The programme running now and the next ones (limit, 4 by default), as get_short_epg answers. */
    private JsonObject shortEpg(String streamId, String limit) {
        JsonArray listings = new JsonArray();
        JsonObject live = find("live", "stream_id", streamId);
        if (live != null) {
            long now = System.currentTimeMillis() / 1000;
            int max = limit == null ? 4 : Integer.parseInt(limit);
            int id = 0;
            for (Programme p : programmes(str(live, "epg_channel_id"))) {
                id++;
                if (p.stop <= now || listings.size() >= max) continue;
                listings.add(listing(p, id, now, 0));
            }
        }
        JsonObject out = new JsonObject();
        out.add("epg_listings", listings);
        return out;
    }

    /** The whole schedule of a channel, with has_archive set on what its archive holds. */
    private JsonObject dataTable(String streamId) {
        JsonArray listings = new JsonArray();
        JsonObject live = find("live", "stream_id", streamId);
        if (live != null) {
            long now = System.currentTimeMillis() / 1000;
            int archive = live.get("tv_archive").getAsInt() == 1 ? live.get("tv_archive_duration").getAsInt() : 0;
            int id = 0;
            for (Programme p : programmes(str(live, "epg_channel_id"))) listings.add(listing(p, ++id, now, archive));
        }
        JsonObject out = new JsonObject();
        out.add("epg_listings", listings);
        return out;
    }

    private void xmltv(HttpExchange ex, Map<String, String> q) throws IOException {
        if (user(q.get("username"), q.get("password")) == null) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<tv generator-info-name=\"IPTV replacement\">\n");
        for (JsonElement e : data.getAsJsonArray("live")) {
            JsonObject l = e.getAsJsonObject();
            sb.append("  <channel id=\"").append(xml(str(l, "epg_channel_id"))).append("\"><display-name>")
                    .append(xml(str(l, "name"))).append("</display-name></channel>\n");
        }
        for (Programme p : programmes(null)) {
            sb.append("  <programme start=\"").append(format("yyyyMMddHHmmss", p.start)).append(" +0000\" stop=\"")
                    .append(format("yyyyMMddHHmmss", p.stop)).append(" +0000\" channel=\"").append(xml(p.channel))
                    .append("\"><title>").append(xml(p.title)).append("</title><desc>").append(xml(p.description))
                    .append("</desc></programme>\n");
        }
        sb.append("</tv>\n");
        send(ex, 200, "application/xml", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- get.php

    private void m3u(HttpExchange ex, Map<String, String> q) throws IOException {
        String username = q.get("username"), password = q.get("password");
        if (user(username, password) == null) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        String ext = "m3u8".equals(q.get("output")) ? "m3u8" : "ts";
        boolean plus = "m3u_plus".equals(q.get("type"));
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (JsonElement e : data.getAsJsonArray("live")) {
            JsonObject l = e.getAsJsonObject();
            entry(sb, plus, str(l, "epg_channel_id"), str(l, "name"), str(l, "stream_icon"),
                    categoryName("live_categories", str(l, "category_id")),
                    host + "/live/" + username + "/" + password + "/" + str(l, "stream_id") + "." + ext);
        }
        for (JsonElement e : data.getAsJsonArray("vod")) {
            JsonObject v = e.getAsJsonObject();
            entry(sb, plus, "", str(v, "name"), str(v, "stream_icon"), categoryName("vod_categories", str(v, "category_id")),
                    host + "/movie/" + username + "/" + password + "/" + str(v, "stream_id") + "." + str(v, "container_extension"));
        }
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            for (JsonElement se : s.getAsJsonArray("seasons")) {
                JsonObject season = se.getAsJsonObject();
                int n = 0;
                for (JsonElement ee : season.getAsJsonArray("episodes")) {
                    JsonObject ep = ee.getAsJsonObject();
                    String name = str(s, "name") + " S" + two(season.get("season_number").getAsInt()) + " E" + two(++n);
                    entry(sb, plus, "", name, str(s, "cover"), categoryName("series_categories", str(s, "category_id")),
                            host + "/series/" + username + "/" + password + "/" + str(ep, "id") + "." + str(ep, "container_extension"));
                }
            }
        }
        send(ex, 200, "audio/x-mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void entry(StringBuilder sb, boolean plus, String tvgId, String name, String logo, String group, String url) {
        sb.append("#EXTINF:-1");
        if (plus) {
            sb.append(" tvg-id=\"").append(tvgId).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"")
                    .append(logo).append("\" group-title=\"").append(group).append("\"");
        }
        sb.append(",").append(name).append("\n").append(url).append("\n");
    }

    // ---------------------------------------------------------------- streams

    private void liveStream(HttpExchange ex, Matcher m) throws IOException {
        if (user(m.group(1), m.group(2)) == null) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        if (find("live", "stream_id", m.group(3)) == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        if ("m3u8".equals(m.group(4))) {
            // The playlist holds one two-second segment, this channel's own .ts address, and ends
            // with EXT-X-ENDLIST, so a player sees a finished stream; a real server's live
            // playlist has no end tag and keeps adding segments.
            hls(ex, "/live/" + m.group(1) + "/" + m.group(2) + "/" + m.group(3) + ".ts");
        } else {
            // Every live channel gets the same file, sample.ts, whatever its stream id; a real
            // server sends that channel's own broadcast.
            file(ex, "sample.ts", "video/mp2t");
        }
    }

    private void vodStream(HttpExchange ex, Matcher m) throws IOException {
        if (user(m.group(2), m.group(3)) == null) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        String ext = null;
        if ("movie".equals(m.group(1))) {
            JsonObject v = find("vod", "stream_id", m.group(4));
            if (v != null) ext = str(v, "container_extension");
        } else {
            for (JsonElement e : data.getAsJsonArray("series"))
                for (JsonElement se : e.getAsJsonObject().getAsJsonArray("seasons"))
                    for (JsonElement ee : se.getAsJsonObject().getAsJsonArray("episodes"))
                        if (m.group(4).equals(str(ee.getAsJsonObject(), "id")))
                            ext = str(ee.getAsJsonObject(), "container_extension");
        }
        if (ext == null || !ext.equals(m.group(5))) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        // Any movie or episode whose id and extension match gets the same sample.mp4; a real
        // server sends that title's own file.
        file(ex, "sample.mp4", "video/mp4");
    }

    /** Catch-up: stream=ID.m3u8, start=YYYY-MM-DD:HH-MM, duration in minutes, inside the channel's archive. */
    private void timeshift(HttpExchange ex, Map<String, String> q) throws IOException {
        String username = q.get("username"), password = q.get("password");
        if (user(username, password) == null) {
            send(ex, 401, "text/plain", new byte[0]);
            return;
        }
        // The duration parameter is never read: the whole sample file comes back whatever span was
        // asked for, where a real server's catch-up is cut to the start and length requested.
        String stream = q.get("stream") == null ? "" : q.get("stream").replaceAll("\\.(m3u8|ts)$", "");
        JsonObject live = find("live", "stream_id", stream);
        long start;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            start = f.parse(q.get("start")).getTime() / 1000;
        } catch (Exception e) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        if (live == null || live.get("tv_archive").getAsInt() != 1 || start > now
                || start < now - live.get("tv_archive_duration").getAsInt() * 86400L) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        // The archive's recording as one transport stream, which the catch-up player takes as a progressive stream
        file(ex, "sample.ts", "video/mp2t");
    }

    private void hls(HttpExchange ex, String segment) throws IOException {
        String body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:2.0,\n" + segment + "\n#EXT-X-ENDLIST\n";
        send(ex, 200, "application/vnd.apple.mpegurl", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A media file, whole or the byte range asked for. */
    private void file(HttpExchange ex, String name, String type) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(mediaDir, name).toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        if (m != null && m.matches()) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
            if (from >= bytes.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(bytes, from, part, 0, part.length);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, bytes);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject find(String list, String key, String id) {
        if (id == null) return null;
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, key))) return o;
        }
        return null;
    }

    private String categoryName(String list, String id) {
        JsonObject c = find(list, "category_id", id);
        return c == null ? "" : str(c, "category_name");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    private static int seconds(String hms) {
        int s = 0;
        for (String part : hms.split(":")) s = s * 60 + Integer.parseInt(part);
        return s;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String format(String pattern, long seconds) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(seconds * 1000));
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

    private void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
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
