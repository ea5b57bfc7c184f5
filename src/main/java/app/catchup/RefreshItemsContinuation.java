/*
 * A hand-written Kotlin coroutine body that swaps a CatchupAdapter's contents for a new list. The
 * coroutine machinery calls invoke with a scope and a continuation. That calls create to build a
 * fresh copy carrying the same adapter and list, then runs invokeSuspend at once with Unit.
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
public final class RefreshItemsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public RefreshItemsContinuation(CatchupAdapter itemsAdapter, List itemsAll, Continuation completion) {
        super(2, completion);
        this.adapter = itemsAdapter;
        this.items = itemsAll;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        RefreshItemsContinuation refreshItemsContinuation = new RefreshItemsContinuation(adapter,items, completion);
        return (Continuation)(refreshItemsContinuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A new instance is built per start, so one object can be launched more than once without
        // sharing state.
        RefreshItemsContinuation continuation = (RefreshItemsContinuation)this.create((CoroutineScope)(p1), (Continuation)(p2));
        Unit unit = Unit.INSTANCE;
        return continuation.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // If the coroutine resumed with a failure, this rethrows it before the adapter is touched.
        ResultKt.throwOnFailure($result);
        CatchupAdapter itemsAdapter = this.adapter;
        // Clearing before addAll leaves exactly the new entries. Passing 3 items after 10 gives 3,
        // not 13.
        itemsAdapter.getItems().clear();
        itemsAdapter.getItems().addAll((Collection)items);
        itemsAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    public final CatchupAdapter adapter;
    public final List items;

}
