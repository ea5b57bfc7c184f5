/* Part of the PRDownloader replacement (see PRDownloader). */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();
    void onError(Error error);
}
