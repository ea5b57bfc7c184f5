/*
 * Replacement of the download-queue library the in-app downloads use (not in the tree, not served): the calls the
 * app makes, doing the real work. It keeps every download (model.DownloadInfo) in memory and in the download_info
 * table of its own database, moves the bytes with the PRDownloader replacement (com.downloader) one download at a
 * time, and lets the others wait. The app pauses and removes downloads itself: it sets the status, drops the
 * download from runningTasks and reports it to listener, which pauses or cancels the transfer and saves the record.
 * Downloads that were moving when the app ended come back paused.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.DownloadInfo;

public final class DownloadManager {
    private static final int MAX_RUNNING = 1;
    private static DownloadManager instance;

    public final Database database;
    /** Every download, oldest first. */
    public final ArrayList<DownloadInfo> queue = new ArrayList<>();
    /** The downloads being moved, by key, with their PRDownloader ids. */
    public final HashMap<String, Integer> runningTasks = new HashMap<>();
    /** When a download button was last taken into account (the app reads and sets it). */
    public long lastClickTime;
    public final Listener listener = new Listener();

    private DownloadManager(Context context) {
        database = new Database(context.getApplicationContext());
        try (Cursor cursor = database.db.query("download_info", null, null, null, null, null, "createAt")) {
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                info.key = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                info.uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
                info.filePath = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                info.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("createAt"));
                info.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                info.paused = cursor.getInt(cursor.getColumnIndexOrThrow("paused"));
                info.bytesDownloaded = cursor.getLong(cursor.getColumnIndexOrThrow("progress"));
                info.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
                if (info.isReady()) info.status = 4;
                queue.add(info);
            }
        }
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    /** The list of downloads itself (queue), for the main thread. */
    public ArrayList<DownloadInfo> getItems() {
        return queue;
    }

    /** A copy of the list of downloads, safe to read on any thread. */
    public List<DownloadInfo> getDownloads() {
        return new ArrayList<>(queue);
    }

    /** Starts or resumes the download, or lets it wait while another one is moving. */
    public void startDownload(DownloadInfo info) {
        if (info.status == 5 || runningTasks.containsKey(info.key)) return;
        if (runningTasks.size() >= MAX_RUNNING) {
            info.status = 3;
            save(info);
            return;
        }
        info.status = 1;
        if (info.requestId != 0) {
            PRDownloader.resume(info.requestId);
        } else {
            File file = new File(info.filePath);
            info.requestId = PRDownloader.download(info.uri, file.getParent(), file.getName()).build()
                    .setOnStartOrResumeListener(() -> {
                        if (info.status == 1) info.status = 2;
                    })
                    .setOnPauseListener(() -> save(info))
                    .setOnProgressListener(progress -> {
                        info.bytesDownloaded = progress.currentBytes;
                        info.totalSize = progress.totalBytes;
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            info.requestId = 0;
                            info.bytesDownloaded = new File(info.filePath).length();
                            info.totalSize = info.bytesDownloaded;
                            end(info, 5);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            info.requestId = 0;
                            end(info, 6);
                        }
                    });
        }
        runningTasks.put(info.key, info.requestId);
        save(info);
    }

    /** Starts the first waiting download if there is room. */
    public void startNext() {
        for (DownloadInfo info : getDownloads()) {
            if (runningTasks.size() >= MAX_RUNNING) return;
            if (info.status == 3) startDownload(info);
        }
    }

    private void end(DownloadInfo info, int status) {
        // A download paused or removed meanwhile keeps the status the app gave it.
        if (info.status == 1 || info.status == 2) info.status = status;
        runningTasks.remove(info.key);
        if (queue.contains(info)) save(info);
        startNext();
    }

    void save(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("_id", info.key);
        values.put("uri", info.uri);
        values.put("path", info.filePath);
        values.put("createAt", info.createdAt);
        values.put("status", info.status);
        values.put("paused", info.paused);
        values.put("progress", info.bytesDownloaded);
        values.put("size", info.totalSize);
        database.db.insertWithOnConflict("download_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Told by the app of each status it sets: the transfer of a paused download stops, a removed one is cancelled. */
    public final class Listener {
        public void onStatusChanged(DownloadInfo info) {
            if (info.status == 7) {
                if (info.requestId != 0) PRDownloader.cancel(info.requestId);
                info.requestId = 0;
                new File(info.filePath + ".temp").delete();
                return;
            }
            if (info.requestId != 0 && info.status == 4) PRDownloader.pause(info.requestId);
            save(info);
        }
    }

    /**
     * The library's database: download_info holds the downloads; download_thread_info, for the parts of a download
     * moved side by side, stays empty here (one part each).
     */
    public static final class Database extends SQLiteOpenHelper {
        public final SQLiteDatabase db;

        Database(Context context) {
            super(context, "download_info.db", null, 1);
            db = getWritableDatabase();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE download_info (_id TEXT PRIMARY KEY, supportRanges INTEGER, uri TEXT, path TEXT, createAt INTEGER,"
                    + " status INTEGER, paused INTEGER, progress INTEGER, size INTEGER)");
            db.execSQL("CREATE TABLE download_thread_info (_id INTEGER PRIMARY KEY, downloadInfoId TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
