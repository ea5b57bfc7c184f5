/*
 * Replacement of the PRDownloader library (not served): the calls the app makes, doing the real work. A request
 * downloads its URL with HttpURLConnection on the downloader's threads (engine.EpgScheduler) into dirPath/fileName,
 * with the time-outs and user agent of engine.EpgSettings, and reports to its listeners on the main thread. A
 * download can be paused, resumed and cancelled by its id; its bytes are kept while it is paused (see
 * DownloadRequest). Downloads are not resumed by themselves after a restart.
 */
package com.downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PRDownloader {
    /** The downloads started and not yet ended, by id. */
    static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) request.pause();
    }

    public static void resume(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) request.resume();
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) request.cancel();
    }
}
