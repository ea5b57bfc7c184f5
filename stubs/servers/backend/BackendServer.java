/*
 * Replacement of the app maker's licence services at backend.example, for the tests and the start command. It always
 * refuses: the device-status check (api/get-device-id-status-v2.php) answers "0", a device with no licence, whatever
 * device it is asked about, and the version service (api/get-available-version.php) answers 403 Forbidden. Nothing
 * here can make a user premium. It reads the request line itself (the device info the app sends holds a '|', which
 * the JDK's HttpServer refuses as a URI but a web server takes).
 * It listens on https only (the replacements' shared certificate, stubs/servers/tls), by default on 127.0.0.3:443,
 * where the hosts file of the tests sends backend.example (127.0.0.1:443 is the TMDB replacement's).
 *
 *   java -cp target/test-classes backend.BackendServer [--port N] [--address A] [--data DIR]
 */
package backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import tls.Tls;

public final class BackendServer {

    /** Kept for the callers' --data: the certificate now is the replacements' shared one. */
    public static final String DEFAULT_DATA = "stubs/servers/backend/data";
    public static final String DEFAULT_ADDRESS = "127.0.0.3";

    private final ServerSocket socket;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BackendServer(String address, int port) throws Exception {
        // The replacements' shared identity (stubs/servers/tls), which the tests trust
        socket = Tls.serverContext().getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName(address));
    }

    /** Starts the server; a port 0 takes a free one. */
    public static BackendServer start(File dataDir, String address, int port) throws Exception {
        BackendServer server = new BackendServer(address, port);
        server.executor.execute(server::accept);
        return server;
    }

    /** Where the app reaches it through the hosts file: 127.0.0.3:443. */
    public static BackendServer start() throws Exception {
        return start(new File(System.getProperty("backend.data", DEFAULT_DATA)), DEFAULT_ADDRESS, 443);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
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

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                executor.execute(() -> handle(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One request a connection: "GET /path?query HTTP/1.1", the headers, then the answer. */
    private void handle(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = String.valueOf(in.readLine()).split(" ");
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // the headers say nothing the answer depends on
            }
            String path = request.length > 1 ? request[1].split("\\?", 2)[0] : "";
            if (path.equals("/api/get-device-id-status-v2.php")) {
                // "1" would be a subscription and "2" a lifetime licence; this device has neither.
                send(c.getOutputStream(), 200, "OK", "0");
            } else if (path.equals("/api/get-available-version.php")) {
                send(c.getOutputStream(), 403, "Forbidden", "Forbidden");
            } else {
                send(c.getOutputStream(), 404, "Not Found", "Not found");
            }
        } catch (IOException ignored) {
        }
    }

    private static void send(OutputStream out, int status, String reason, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: text/plain;charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
