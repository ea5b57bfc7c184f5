package app.categories;

import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity;

/**
 * Coroutine step that recreates the watch history activity, so its whole screen is built again.
 */
public final class RecreateWatchHistorySecond extends r5.h_2 implements x5.p_2 {
    public final WatchHistoryActivity activity;

    public RecreateWatchHistorySecond(WatchHistoryActivity watchHistoryActivity, p5.d_2 completion) {
        super(2, completion);
        this.activity = watchHistoryActivity;
    }

    @Override
    public final p5.d_2 create(Object value, p5.d_2 completion) {
        return new RecreateWatchHistorySecond(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RecreateWatchHistorySecond recreateWatchHistory = (RecreateWatchHistorySecond) create((G5.v_2) scope, (p5.d_2) completion);
        m5.j_2 unit = m5.j_2.a;
        recreateWatchHistory.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        // recreate() destroys and restarts the activity. Any view or binding reference taken
        // before this call belongs to the old instance.
        this.activity.recreate();
        return m5.j_2.a;
    }
}
