/*
 * Part of the download-queue library's replacement (see app.download.DownloadManager): one download, as the
 * download_info table keeps it. key is its id (the app uses the source URL), filePath where the file goes.
 * status: 1 preparing, 2 downloading, 3 waiting, 4 paused, 5 completed, 6 error, 7 removed.
 */
package model;

import java.io.File;

public class DownloadInfo {
    public String key;
    public String uri;
    public String filePath;
    public long createdAt;
    public int status;
    public int paused;
    public long bytesDownloaded;
    public long totalSize;
    /** The PRDownloader request moving the bytes, 0 when none. */
    public int requestId;

    public DownloadInfo() {
    }

    /** Being moved or about to be: preparing, downloading or waiting. */
    public boolean isReady() {
        return status == 1 || status == 2 || status == 3;
    }

    public String getId() {
        return key;
    }

    /** The file's name. */
    public String getTitle() {
        return filePath == null ? "" : new File(filePath).getName();
    }

    public long getDownloadedBytes() {
        return bytesDownloaded;
    }

    public long getTotalBytes() {
        return totalSize;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DownloadInfo && key != null && key.equals(((DownloadInfo) other).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
