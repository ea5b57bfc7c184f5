/*
 * Part of the PRDownloader replacement (see com.downloader.PRDownloader): the downloader's settings, which App sets
 * at start (time-outs, user agent, HTTP client, download store) and every download reads.
 */
package engine;

import network.NetworkConfig;
import storage.ActivityHolder;

public final class EpgSettings {
    public static final EpgSettings instance = new EpgSettings();

    public int connectTimeout = 20000;
    public int readTimeout = 20000;
    public String userAgent = "PRDownloader";
    public NetworkConfig converter = new NetworkConfig();
    public ActivityHolder holder;

    private EpgSettings() {
    }
}
