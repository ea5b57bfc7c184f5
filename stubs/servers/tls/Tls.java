/*
 * The one TLS identity of the outside-server replacements (stubs/servers): servers.p12 holds a self-signed key and
 * certificate for every host name the tests' hosts file sends to 127.0.0.1 (and localhost, 127.0.0.1); servers.crt is
 * the certificate. The tests trust it through src/test/resources/truststore.p12 (password "test-servers"), given to
 * the JVM as javax.net.ssl.trustStore / javax.net.ssl.trustStorePassword.
 */
package tls;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Tls {
    /** The keystore, seen from the project root; -Dtls.keystore=FILE for another. */
    public static final String DEFAULT_KEYSTORE = "stubs/servers/tls/servers.p12";
    public static final char[] PASSWORD = "test-servers".toCharArray();

    private Tls() {
    }

    /** A TLS context that presents the replacements' certificate. */
    public static SSLContext serverContext() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("tls.keystore", DEFAULT_KEYSTORE))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** An https server on 127.0.0.1 (port 0: a free one), not yet started. */
    public static HttpsServer httpsServer(int port) throws IOException {
        return httpsServer(InetAddress.getLoopbackAddress().getHostAddress(), port);
    }

    /**
     * An https server on another loopback address (127.0.0.x), for the replacements that want port 443 beside
     * others: the tests' hosts file gives each of them its own address. Not yet started.
     */
    public static HttpsServer httpsServer(String address, int port) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        return server;
    }
}
