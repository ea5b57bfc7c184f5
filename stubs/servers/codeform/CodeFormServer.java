/*
 * Replacement of the maker's small services at api.example, api-host.example, service.example and
 * playlist-api.example, for the tests and the start command:
 *  - the code service of the add screens: api/fhhfr598htoken.php issues a code with the link of a web form and the
 *    text of its QR code; the form (add, on the same host) takes the playlist's fields for that code;
 *    api/fhhfr598hdata.php hands them back to the polling screen once, holding the poll for a while until they come;
 *  - the list of servers that may not be added: api/fhslfdljfdhosts.php, from data/blocked-hosts.json;
 *  - the licence service's device ids: api/get-device-id.php always refuses (403), like any licence check here.
 * It listens on 127.0.0.2 (the hosts file of the tests sends the four names there, so that other replacements can
 * use 127.0.0.1): plain http on 80 and https on 443 (the replacements' shared certificate, stubs/servers/tls, which
 * the tests trust).
 *
 *   java -cp target/test-classes:<gson jar> codeform.CodeFormServer [--bind ADDR] [--http-port N] [--https-port N]
 *        [--data DIR]
 */
package codeform;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import tls.Tls;

public final class CodeFormServer {

    /** Where the data files are when no --data is given: the folder beside this source, seen from the project root. */
    public static final String DEFAULT_DATA = "stubs/servers/codeform/data";
    /** The address the hosts file of the tests gives the four names. */
    public static final String DEFAULT_BIND = "127.0.0.2";
    private static final char[] KEYSTORE_PASSWORD = "codeform".toCharArray();
    /** How long a poll waits for the form before it answers with empty fields. */
    private static final long POLL_HOLD_MS = 20_000;
    /** The form's fields, in the names the poll answers with (PlaylistData). */
    private static final String[] FIELDS = {"name", "user", "pass", "host", "url"};

    /** A code issued by the token call: which screen asked, and what the form sent for it (null until sent). */
    private static final class Entry {
        final int type;
        final boolean showName;
        Map<String, String> sent;

        Entry(int type, boolean showName) {
            this.type = type;
            this.showName = showName;
        }
    }

    private final File dataDir;
    private final Map<String, Entry> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** Set by stop(): held polls are answered at once. */
    private volatile boolean stopping;
    private final AtomicInteger holding = new AtomicInteger();

    private CodeFormServer(File dataDir, String bind, int httpPort, int httpsPort) throws Exception {
        this.dataDir = dataDir;
        // The replacements' shared identity (stubs/servers/tls), which the tests trust
        SSLContext ssl = Tls.serverContext();

        InetAddress address = InetAddress.getByName(bind);
        http = HttpServer.create(new InetSocketAddress(address, httpPort), 0);
        http.setExecutor(executor);
        http.createContext("/", ex -> handle(ex, "http"));
        try {
            https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 0);
        } catch (IOException e) {
            // The https port is taken (another run holds it): free the http port too (closed once its dispatcher
            // has run), or a retry never gets it
            http.start();
            http.stop(0);
            executor.shutdownNow();
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(executor);
        https.createContext("/", ex -> handle(ex, "https"));
    }

    /** Starts the server; a port 0 takes a free one. */
    public static CodeFormServer start(File dataDir, String bind, int httpPort, int httpsPort) throws Exception {
        CodeFormServer server = new CodeFormServer(dataDir, bind, httpPort, httpsPort);
        server.http.start();
        server.https.start();
        return server;
    }

    /** Where the app reaches it through the hosts file: 127.0.0.2, http 80 and https 443. */
    public static CodeFormServer start() throws Exception {
        return start(new File(System.getProperty("codeform.data", DEFAULT_DATA)), DEFAULT_BIND, 80, 443);
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /**
     * Answers the polls it holds (with empty fields) before it closes: cut off, a held poll would end in "unexpected
     * end of stream" on the screen that sent it, and its retry in "connection refused".
     */
    public void stop() {
        stopping = true;
        for (Entry entry : codes.values()) {
            synchronized (entry) {
                entry.notifyAll();
            }
        }
        // Waits (at most 1 s) only while a poll is being answered
        int delay = holding.get() > 0 ? 1 : 0;
        http.stop(delay);
        https.stop(delay);
        executor.shutdownNow();
    }

    /**
     * What a user does on the form page: sends the fields (names as in FIELDS) for a code. Returns false for a code
     * that was never issued.
     */
    public boolean submit(String code, Map<String, String> fields) {
        Entry entry = codes.get(code);
        if (entry == null) {
            return false;
        }
        Map<String, String> sent = new LinkedHashMap<>();
        for (String field : FIELDS) {
            String value = fields.get(field);
            sent.put(field, value == null ? "" : value.trim());
        }
        synchronized (entry) {
            entry.sent = sent;
            entry.notifyAll();
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        String bind = DEFAULT_BIND;
        int httpPort = 80;
        int httpsPort = 443;
        String dataDir = System.getProperty("codeform.data", DEFAULT_DATA);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--bind".equals(args[i])) bind = args[i + 1];
            else if ("--http-port".equals(args[i])) httpPort = Integer.parseInt(args[i + 1]);
            else if ("--https-port".equals(args[i])) httpsPort = Integer.parseInt(args[i + 1]);
            else if ("--data".equals(args[i])) dataDir = args[i + 1];
        }
        CodeFormServer server = start(new File(dataDir), bind, httpPort, httpsPort);
        System.out.println("Code and form service on " + bind + ": http " + server.httpPort() + ", https "
                + server.httpsPort());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex, String scheme) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/api/fhhfr598htoken.php": token(ex, scheme, q); return;
                case "/api/fhhfr598hdata.php": poll(ex, q); return;
                case "/add": form(ex, q); return;
                case "/api/fhslfdljfdhosts.php": blockedHosts(ex); return;
                case "/api/get-device-id.php": refuseDeviceId(ex); return;
                default: sendJson(ex, 404, error("not found"));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Issues a code for an add screen (type 1 Xtream, 2 M3U link, 3 one stream). */
    private void token(HttpExchange ex, String scheme, Map<String, String> q) throws IOException {
        int type;
        try {
            type = Integer.parseInt(q.getOrDefault("type", ""));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > 3) {
            sendJson(ex, 400, error("type must be 1, 2 or 3"));
            return;
        }
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (codes.putIfAbsent(code, new Entry(type, "1".equals(q.get("show_name_field")))) != null);

        String formUrl = scheme + "://" + ex.getRequestHeaders().getFirst("Host") + "/add";
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("url_to_visit", formUrl);
        answer.addProperty("toQr", formUrl + "?code=" + code);
        sendJson(ex, 200, answer);
    }

    /**
     * The add screen's poll: the fields sent for the code, once; until they come the poll is held, and then answered
     * with empty fields, which the screen leaves alone.
     */
    private void poll(HttpExchange ex, Map<String, String> q) throws IOException {
        Entry entry = codes.get(q.getOrDefault("code", ""));
        if (entry == null) {
            sendJson(ex, 404, error("unknown code"));
            return;
        }
        holding.incrementAndGet();
        try {
            Map<String, String> sent = held(entry);
            JsonObject answer = new JsonObject();
            for (String field : FIELDS) {
                answer.addProperty(field, sent == null ? "" : sent.get(field));
            }
            sendJson(ex, 200, answer);
        } finally {
            holding.decrementAndGet();
        }
    }

    /** Waits for the form's fields of [entry] (POLL_HOLD_MS at most) and takes them. */
    private Map<String, String> held(Entry entry) {
        Map<String, String> sent;
        synchronized (entry) {
            long end = System.currentTimeMillis() + POLL_HOLD_MS;
            long left;
            while (entry.sent == null && !stopping && (left = end - System.currentTimeMillis()) > 0) {
                try {
                    entry.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            sent = entry.sent;
            entry.sent = null;
        }
        return sent;
    }

    /** The web form the code's link opens: GET shows it (with the code's fields), POST sends it. */
    private void form(HttpExchange ex, Map<String, String> q) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> fields = parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean known = submit(fields.getOrDefault("code", "").trim(), fields);
            sendHtml(ex, known ? 200 : 404, known
                    ? "<p>Sent. The app fills in the playlist now.</p>"
                    : "<p>This code is unknown. Check the code the app shows.</p>");
            return;
        }
        String code = q.getOrDefault("code", "");
        Entry entry = codes.get(code);
        StringBuilder page = new StringBuilder("<form method=\"post\" action=\"/add\">");
        page.append(input("code", "Code", code));
        if (entry == null || entry.showName) page.append(input("name", "Playlist name", ""));
        if (entry == null || entry.type == 1) {
            page.append(input("user", "User", "")).append(input("pass", "Password", ""))
                    .append(input("host", "Server", ""));
        }
        if (entry == null || entry.type != 1) page.append(input("url", "Link", ""));
        page.append("<button type=\"submit\">Send to the app</button></form>");
        sendHtml(ex, 200, page.toString());
    }

    private void blockedHosts(HttpExchange ex) throws IOException {
        send(ex, 200, "application/json", Files.readAllBytes(new File(dataDir, "blocked-hosts.json").toPath()));
    }

    /** The licence service's stand-in: no device gets an id here. */
    private void refuseDeviceId(HttpExchange ex) throws IOException {
        sendJson(ex, 403, error("device not licensed"));
    }

    // ---------------------------------------------------------------- helpers

    private static String input(String name, String label, String value) {
        return "<p><label>" + label + " <input name=\"" + name + "\" value=\"" + escape(value) + "\"></label></p>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return o;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange ex, int status, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Add a playlist</title></head><body>"
                + body + "</body></html>";
        send(ex, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
