/*
 * Implements a coroutine block that fills a CatchupAdapter with a given list in a single step
 * without suspending. invoke receives the scope and continuation. It calls create for a fresh
 * instance with the same adapter and list and runs invokeSuspend with Unit. The work is clear,
 * addAll, then a full redraw.
 */
package app.catchup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Collection;
import java.util.List;

// Replaces the adapter's items with the given list and redraws it.
public final class ReloadItemsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {


    public ReloadItemsContinuation(CatchupAdapter itemsAdapter, List itemsAll, Continuation completion) {
        super(2, completion);
        this.adapter = itemsAdapter;
        this.items = itemsAll;
    }

    @Override
    public final Continuation create(Object p1, Continuation completion) {
        ReloadItemsContinuation refreshItemsContinuation = new ReloadItemsContinuation(adapter, items, completion);
        return (Continuation) (refreshItemsContinuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to CoroutineScope, so it must be one.
        ReloadItemsContinuation continuation = (ReloadItemsContinuation) this.create((CoroutineScope) (p1), (Continuation) (p2));
        Unit unit = Unit.INSTANCE;
        return continuation.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed result is rethrown here, so nothing below runs on failure.
        ResultKt.throwOnFailure($result);
        CatchupAdapter itemsAdapter = this.adapter;
        itemsAdapter.getItems().clear();
        itemsAdapter.getItems().addAll((Collection) items);
        // A full redraw is requested because the whole list was replaced rather than single rows.
        itemsAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public final CatchupAdapter adapter;
    public final List items;

}
