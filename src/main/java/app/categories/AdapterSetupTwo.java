/*
 * Coroutine body that shows a finished list in TvFragment: it loads the items into the fragment's
 * CatchupAdapter, sets that adapter on the movies recycler and hides the progress view. create
 * rebuilds the instance with the same fragment and list for a new completion, and invoke runs the
 * body straight away with Unit, so it completes in one call.
 */
package app.categories;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.catchup.CatchupAdapter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AdapterSetupTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvFragment fragment;
    public final List items;

    public AdapterSetupTwo(TvFragment tvFragment, List list, Continuation completion) {
        super(2, completion);
        this.fragment = tvFragment;
        this.items = list;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdapterSetupTwo(this.fragment, this.items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        AdapterSetupTwo adapterSetup = (AdapterSetupTwo) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        adapterSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any UI work.
        ResultKt.throwOnFailure(result);
        TvFragment tvFragment = this.fragment;
        // Skips everything when the fragment is no longer added to an activity.
        if (!tvFragment.isAdded()) {
            return Unit.INSTANCE;
        }
        List list = this.items;
        CatchupAdapter catchupAdapter = tvFragment.recycledPool;
        // Items go in before setAdapter, so the recycler lays out the new list on attach.
        catchupAdapter.updateList(list);
        tvFragment.binding().moviesRecycler.setAdapter(catchupAdapter);
        // 8 is View.GONE; the progress view is removed from layout.
        tvFragment.binding().progressView.setVisibility(8);
        return Unit.INSTANCE;
    }
}
