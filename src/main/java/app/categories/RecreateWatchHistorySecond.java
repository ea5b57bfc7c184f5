/*
 * Coroutine body that restarts WatchHistoryActivity through recreate. create copies the captured
 * activity into a fresh instance for the given completion, and invoke runs that copy's
 * invokeSuspend at once, which rethrows a failure result and otherwise recreates the activity. The
 * body has no suspension point and returns Unit.
 */
package app.categories;

import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RecreateWatchHistorySecond extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchHistoryActivity activity;

    public RecreateWatchHistorySecond(WatchHistoryActivity watchHistoryActivity, Continuation completion) {
        super(2, completion);
        this.activity = watchHistoryActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RecreateWatchHistorySecond(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        RecreateWatchHistorySecond recreateWatchHistory = (RecreateWatchHistorySecond) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        recreateWatchHistory.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so recreate runs only on success.
        ResultKt.throwOnFailure(result);
        this.activity.recreate();
        return Unit.INSTANCE;
    }
}
