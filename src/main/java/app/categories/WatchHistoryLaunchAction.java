/*
 * Zero-argument callback that clears one section of the watch history in the background, chosen by
 * the kind given at construction. Kind 0 runs ClearSeriesHistoryTask, kind 1 ClearMovieHistoryTask
 * and any other value ClearTvHistoryTask, each launched in a new scope on the IO dispatcher.
 * invoke returns Unit as soon as the launch is made and does not wait for the task.
 */
package app.categories;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;

public final class WatchHistoryLaunchAction implements Function0<Unit> {
    public final WatchHistoryActivity activity;
    public final int kind;

    public WatchHistoryLaunchAction(WatchHistoryActivity watchHistoryActivity, int kind) {
        this.kind = kind;
        this.activity = watchHistoryActivity;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        final WatchHistoryActivity watchHistoryActivity = this.activity;
        // Only the activity is handed to the task; the clearing itself runs off the main thread.
        switch (this.kind) {
            case 0:
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ClearSeriesHistoryTask(watchHistoryActivity).run((Continuation) c));
                break;
            case 1:
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ClearMovieHistoryTask(watchHistoryActivity).run((Continuation) c));
                break;
            default:
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ClearTvHistoryTask(watchHistoryActivity).run((Continuation) c));
                break;
        }
        return unit;
    }
}
