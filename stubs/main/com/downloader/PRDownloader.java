/*
 * Replacement of the PRDownloader library (not served): the calls the app makes, doing the real work. A request
 * downloads its URL with HttpURLConnection on the downloader's threads (engine.EpgScheduler) into dirPath/fileName,
 * with the time-outs and user agent of engine.EpgSettings, and reports to its listeners on the main thread.
 * Downloads are not resumed after a restart.
 */
package com.downloader;

public final class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
