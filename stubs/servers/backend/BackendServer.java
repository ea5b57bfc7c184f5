/*
 * Replacement of the app maker's licence services at backend.example, for the tests and the start command. It always
 * refuses: the device-status check (api/get-device-id-status-v2.php) answers "0", a device with no licence, whatever
 * device it is asked about, and the version service (api/get-available-version.php) answers 403 Forbidden. Nothing
 * here can make a user premium.
 * It listens on https only (the replacements' shared certificate, stubs/servers/tls), by default on 127.0.0.3:443,
 * where the hosts file of the tests sends backend.example (127.0.0.1:443 is the TMDB replacement's).
 *
 *   java -cp target/test-classes backend.BackendServer [--port N] [--address A] [--data DIR]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import tls.Tls;

public final class BackendServer {

    /** Where the keystore is when no --data is given: the folder beside this source, seen from the project root. */
    public static final String DEFAULT_DATA = "stubs/servers/backend/data";
    public static final String DEFAULT_ADDRESS = "127.0.0.3";
    private static final char[] KEYSTORE_PASSWORD = "backend-stub".toCharArray();

    private final HttpsServer https;

    private BackendServer(File dataDir, String address, int port) throws Exception {
        // The replacements' shared identity (stubs/servers/tls), which the tests trust
        SSLContext ssl = Tls.serverContext();

        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newFixedThreadPool(2));
        https.createContext("/", this::handle);
    }

    /** Starts the server; a port 0 takes a free one. */
    public static BackendServer start(File dataDir, String address, int port) throws Exception {
        BackendServer server = new BackendServer(dataDir, address, port);
        server.https.start();
        return server;
    }

    /** Where the app reaches it through the hosts file: 127.0.0.3:443. */
    public static BackendServer start() throws Exception {
        return start(new File(System.getProperty("backend.data", DEFAULT_DATA)), DEFAULT_ADDRESS, 443);
    }

    public int port() {
        return https.getAddress().getPort();
    }

    public void stop() {
        https.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = 443;
        String address = DEFAULT_ADDRESS;
        String dataDir = System.getProperty("backend.data", DEFAULT_DATA);
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) port = Integer.parseInt(args[i + 1]);
            else if ("--address".equals(args[i])) address = args[i + 1];
            else if ("--data".equals(args[i])) dataDir = args[i + 1];
        }
        BackendServer server = start(new File(dataDir), address, port);
        System.out.println("Backend replacement on https " + address + ":" + server.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api/get-device-id-status-v2.php")) {
                // "1" would be a subscription and "2" a lifetime licence; this device has neither.
                send(ex, 200, "0");
            } else if (path.equals("/api/get-available-version.php")) {
                send(ex, 403, "Forbidden");
            } else {
                send(ex, 404, "Not found");
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
