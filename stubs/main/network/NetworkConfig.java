/*
 * Part of the PRDownloader replacement (see com.downloader.PRDownloader): the HTTP client downloads use. It follows
 * redirects, also from http to https and back, which HttpURLConnection does not do by itself.
 */
package network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkConfig {
    private static final int MAX_REDIRECTS = 5;

    public HttpURLConnection open(String url, String userAgent, int connectTimeout, int readTimeout) throws IOException {
        return open(url, userAgent, connectTimeout, readTimeout, 0);
    }

    /** As above, asking only for the bytes from the given offset on when it is above 0. */
    public HttpURLConnection open(String url, String userAgent, int connectTimeout, int readTimeout, long from) throws IOException {
        String location = url;
        for (int i = 0; ; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setInstanceFollowRedirects(false);
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
            if (from > 0) connection.setRequestProperty("Range", "bytes=" + from + "-");
            int code = connection.getResponseCode();
            String next = connection.getHeaderField("Location");
            if (code < 300 || code >= 400 || next == null || i == MAX_REDIRECTS) return connection;
            location = new URL(new URL(location), next).toString();
            connection.disconnect();
        }
    }
}
