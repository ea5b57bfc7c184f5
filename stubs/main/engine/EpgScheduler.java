/*
 * Part of the PRDownloader replacement (see com.downloader.PRDownloader): the threads downloads run on. App starts
 * them; a download started before that starts them itself.
 */
package engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EpgScheduler {
    private static ExecutorService executor;

    private EpgScheduler() {
    }

    public static synchronized void start() {
        if (executor == null) executor = Executors.newFixedThreadPool(3);
    }

    public static void execute(Runnable task) {
        start();
        executor.execute(task);
    }
}
