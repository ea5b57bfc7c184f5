/*
 * Part of the PRDownloader replacement (see PRDownloader): one download, run on the downloader's threads. Bytes go to
 * dirPath/fileName.temp first; a paused download keeps them and goes on from there (an HTTP Range request) when it
 * is resumed or started again, a cancelled one deletes them.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

import engine.EpgScheduler;
import engine.EpgSettings;

public final class DownloadRequest {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final int RUNNING = 0, PAUSED = 1, CANCELLED = 2;

    private final DownloadRequestBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener listener;
    private int id;
    private volatile int state = RUNNING;
    /** A thread is running this download. */
    private boolean active;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id; the listener hears of the end on the main thread. */
    public int start(OnDownloadListener listener) {
        this.listener = listener;
        // Each start takes the next number from a counter that begins at 1, so starting the same
        // URL and file again gives a new id. In this stub, PRDownloader instead derives the id
        // from the URL, directory and file name, so the same download gets the same id.
        id = IDS.incrementAndGet();
        PRDownloader.REQUESTS.put(id, this);
        active = true;
        EpgScheduler.execute(this::run);
        return id;
    }

    synchronized void pause() {
        if (state == RUNNING) state = PAUSED;
    }

    synchronized void resume() {
        if (state != PAUSED) return;
        state = RUNNING;
        if (!active) {
            active = true;
            EpgScheduler.execute(this::run);
        }
    }

    synchronized void cancel() {
        state = CANCELLED;
        PRDownloader.REQUESTS.remove(id);
        // With no thread running it, nothing else cleans up after it.
        if (!active) new File(builder.dirPath, builder.fileName + ".temp").delete();
    }

    private void run() {
        EpgSettings settings = EpgSettings.instance;
        File target = new File(builder.dirPath, builder.fileName);
        File temp = new File(builder.dirPath, builder.fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            if (onStartOrResumeListener != null) main.post(onStartOrResumeListener::onStartOrResume);
            String userAgent = builder.userAgent != null ? builder.userAgent : settings.userAgent;
            long done = temp.exists() ? temp.length() : 0;
            connection = settings.converter.open(builder.url, userAgent, settings.connectTimeout, settings.readTimeout, done);
            int code = connection.getResponseCode();
            if (code == 416 && done > 0 || code < 200 || code >= 300) {
                synchronized (this) {
                    active = false;
                }
            }
            if (code == 416 && done > 0) {
                // The server has nothing past what is already here: the file is whole.
                finish(target, temp);
                return;
            }
            if (code < 200 || code >= 300) {
                Error error = new Error();
                error.setServerError(true);
                error.setResponseCode(code);
                error.setServerErrorMessage(connection.getResponseMessage());
                end(() -> listener.onError(error));
                return;
            }
            if (code != 206) done = 0;
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : length + done;
            new File(builder.dirPath).mkdirs();
            int n;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, done > 0)) {
                byte[] buffer = new byte[8192];
                while ((n = in.read(buffer)) != -1) {
                    if (state != RUNNING) break;
                    out.write(buffer, 0, n);
                    done += n;
                    if (onProgressListener != null) {
                        Progress progress = new Progress(done, total);
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            synchronized (this) {
                if (state == CANCELLED) {
                    active = false;
                    temp.delete();
                    return;
                }
                if (n != -1) {
                    // Stopped by pause(); resumed again in the meantime, it goes on from here.
                    if (state == RUNNING) EpgScheduler.execute(this::run);
                    else {
                        active = false;
                        if (onPauseListener != null) main.post(onPauseListener::onPause);
                    }
                    return;
                }
                active = false;
            }
            finish(target, temp);
        } catch (IOException | RuntimeException e) {
            synchronized (this) {
                active = false;
            }
            temp.delete();
            if (state == CANCELLED) return;
            Error error = new Error();
            error.setConnectionError(true);
            error.setConnectionException(e);
            end(() -> listener.onError(error));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void finish(File target, File temp) throws IOException {
        if ((target.exists() && !target.delete()) || !temp.renameTo(target)) throw new IOException("cannot write " + target);
        end(listener::onDownloadComplete);
    }

    private void end(Runnable report) {
        PRDownloader.REQUESTS.remove(id);
        main.post(report);
    }
}
