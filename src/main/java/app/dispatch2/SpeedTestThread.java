/*
 * Runs the two downloads on its own thread and publishes the results through volatile fields and a
 * list that readers poll. A reader waits for finished, then checks failed, before using selfLat,
 * selfLon and servers. Any exception, whether from the network, the XML or a missing lat or lon,
 * stops the run and sets failed. Servers already added before the exception stay in the list.
 * fetch reads each whole response into memory, so the connection is closed before parsing begins.
 */
package app.dispatch2;

import android.util.Xml;

import com.evrevo.xtreamplayeranddownloader.App;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches, once per speed-test screen, where this device is (speedtest-config.php: the client's
 * lat and lon) and the list of test servers (speedtest-servers-static.php) from the speed-test
 * service. The service is the default preference "speedtest_server", {@link #DEFAULT_SERVER} when
 * it is unset. finished turns true when both answers are in or the fetch failed.
 */
public final class SpeedTestThread extends Thread {
    public static final String DEFAULT_SERVER = "http://www.speedtest.net";

    /** Each server as [lat, lon, name, country, sponsor, host, upload url]. */
    public final List<List<String>> servers = new ArrayList<>();
    /**
     * Stays 0.0 if the config has no client tag. A later client tag overwrites an earlier one.
     */
    public volatile double selfLat;
    public volatile double selfLon;
    /**
     * Written last, after failed and the data. A reader that sees it true therefore also sees
     * their final values.
     */
    public volatile boolean finished;
    public volatile boolean failed;

    @Override
    public void run() {
        String service = DEFAULT_SERVER;
        // Uses the default when prefsX is not set up or the preference is missing.
        if (App.prefsX != null) service = App.prefsX.prefs.getString("speedtest_server", DEFAULT_SERVER);
        try {
            XmlPullParser config = fetch(service + "/speedtest-config.php");
            for (int event = config.getEventType(); event != XmlPullParser.END_DOCUMENT; event = config.next()) {
                if (event == XmlPullParser.START_TAG && "client".equals(config.getName())) {
                    // A missing attribute comes back as null, parseDouble then throws, and the run
                    // ends as failed.
                    selfLat = Double.parseDouble(config.getAttributeValue(null, "lat"));
                    selfLon = Double.parseDouble(config.getAttributeValue(null, "lon"));
                }
            }
            XmlPullParser list = fetch(service + "/speedtest-servers-static.php");
            for (int event = list.getEventType(); event != XmlPullParser.END_DOCUMENT; event = list.next()) {
                if (event == XmlPullParser.START_TAG && "server".equals(list.getName())) {
                    // Locked because readers copy the list under the same lock while this loop may
                    // still be adding to it.
                    synchronized (servers) {
                        // Values are kept as raw strings, and an absent attribute leaves null in
                        // its slot.
                        servers.add(Arrays.asList(list.getAttributeValue(null, "lat"), list.getAttributeValue(null, "lon"),
                                list.getAttributeValue(null, "name"), list.getAttributeValue(null, "country"),
                                list.getAttributeValue(null, "sponsor"), list.getAttributeValue(null, "host"),
                                list.getAttributeValue(null, "url")));
                    }
                }
            }
        } catch (Exception e) {
            failed = true;
        }
        finished = true;
    }

    private static XmlPullParser fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and ten for each read, so an unresponsive service ends as failed
        // instead of hanging the thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            // Loops until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) >= 0; ) body.write(buffer, 0, n);
        } finally {
            connection.disconnect();
        }
        XmlPullParser parser = Xml.newPullParser();
        // Parsed from the buffered bytes as UTF-8, whatever charset the response headers declare.
        parser.setInput(new ByteArrayInputStream(body.toByteArray()), "UTF-8");
        return parser;
    }
}
