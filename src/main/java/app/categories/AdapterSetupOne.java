/*
 * Coroutine body that shows a finished list in SeriesFragment: it pushes the items into the
 * fragment's CatchupAdapter, attaches that adapter to the movies recycler and hides the progress
 * view. create copies the captured fragment and list into a fresh instance bound to the given
 * completion, and invoke runs that copy's invokeSuspend at once with Unit, so the body never
 * suspends.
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

public final class AdapterSetupOne extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SeriesFragment fragment;
    public final List items;

    public AdapterSetupOne(SeriesFragment seriesFragment, List list, Continuation completion) {
        super(2, completion);
        this.fragment = seriesFragment;
        this.items = list;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdapterSetupOne(this.fragment, this.items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        AdapterSetupOne adapterSetup = (AdapterSetupOne) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        adapterSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure; a successful value is otherwise
        // ignored.
        ResultKt.throwOnFailure(result);
        SeriesFragment seriesFragment = this.fragment;
        // The fragment may be detached from its activity by the time this runs; then neither
        // adapter nor views are touched.
        if (!seriesFragment.isAdded()) {
            return Unit.INSTANCE;
        }
        List list = this.items;
        CatchupAdapter catchupAdapter = seriesFragment.recycledPool;
        // The list is updated before the adapter is attached, so the recycler's first layout
        // already sees the new items.
        catchupAdapter.updateList(list);
        seriesFragment.binding().moviesRecycler.setAdapter(catchupAdapter);
        // 8 is View.GONE, so the spinner stops taking layout space.
        seriesFragment.binding().progressView.setVisibility(8);
        return Unit.INSTANCE;
    }
}
