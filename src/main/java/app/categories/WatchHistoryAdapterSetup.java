/*
 * Coroutine body that attaches three prepared adapters to WatchHistoryActivity's recyclers in one
 * step. The MovieAdapter goes to listView, the CastAdapter2 to titleView and the
 * LiveTvChannelAdapter to subtitleView. create rebuilds the instance with the same activity and
 * adapters for a new completion, and invoke runs the body straight away, so it never suspends.
 */
package app.categories;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevo.xtreamplayeranddownloader.home.WatchHistoryActivity;

import app.adapters.CastAdapter2;
import app.adapters.LiveTvChannelAdapter;
import app.adapters.MovieAdapter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WatchHistoryAdapterSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WatchHistoryActivity activity;
    public final LiveTvChannelAdapter cardAdapter;
    public final MovieAdapter gridAdapter;
    public final CastAdapter2 listAdapter;

    /**
     * Parameters come in the order movie, cast, live TV, unlike the field declarations; create
     * passes them back in this same order, so keep both aligned when adding one.
     */
    public WatchHistoryAdapterSetup(WatchHistoryActivity watchHistoryActivity, MovieAdapter movieAdapter, CastAdapter2 castAdapter2, LiveTvChannelAdapter liveTvChannelAdapter, Continuation completion) {
        super(2, completion);
        this.activity = watchHistoryActivity;
        this.gridAdapter = movieAdapter;
        this.listAdapter = castAdapter2;
        this.cardAdapter = liveTvChannelAdapter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new WatchHistoryAdapterSetup(this.activity, this.gridAdapter, this.listAdapter, this.cardAdapter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        WatchHistoryAdapterSetup watchHistoryAdapterSetup = (WatchHistoryAdapterSetup) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        watchHistoryAdapterSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before any adapter is set.
        ResultKt.throwOnFailure(result);
        // Each binding view is cast to RecyclerView at use; a layout that puts another view type
        // there fails with ClassCastException.
        WatchHistoryActivity watchHistoryActivity = this.activity;
        ((RecyclerView) watchHistoryActivity.getBinding().listView).setAdapter(this.gridAdapter);
        ((RecyclerView) watchHistoryActivity.getBinding().titleView).setAdapter(this.listAdapter);
        ((RecyclerView) watchHistoryActivity.getBinding().subtitleView).setAdapter(this.cardAdapter);
        return Unit.INSTANCE;
    }
}
