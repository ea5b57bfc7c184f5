package app.categories;

import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity;

/**
 * Callback that hands the activity to one clear-history task chosen by kind. 0 clears series, 1
 * clears movies, and any other value clears TV.
 */
public final class WatchHistoryLaunchAction implements x5.a_2 {
    public final WatchHistoryActivity activity;
    public final int kind;

    public WatchHistoryLaunchAction(WatchHistoryActivity watchHistoryActivity, int kind) {
        this.kind = kind;
        this.activity = watchHistoryActivity;
    }

    @Override
    public final Object invoke() {
        m5.j_2 unit = m5.j_2.a;
        final WatchHistoryActivity watchHistoryActivity = this.activity;
        // Every kind returns the same unit result right away. The clearing itself happens inside
        // the launched task.
        switch (this.kind) {
            case 0:
                G5.x_2.k(G5.x_2.a(G5.F_2.b), null, new ClearSeriesHistoryTask(watchHistoryActivity, null), 3);
                break;
            case 1:
                G5.x_2.k(G5.x_2.a(G5.F_2.b), null, new ClearMovieHistoryTask(watchHistoryActivity, null), 3);
                break;
            default:
                G5.x_2.k(G5.x_2.a(G5.F_2.b), null, new ClearTvHistoryTask(watchHistoryActivity, null), 3);
                break;
        }
        return unit;
    }
}
