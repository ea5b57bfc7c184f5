/* Part of the PRDownloader replacement (see PRDownloader). */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
