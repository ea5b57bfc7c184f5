package app.catchup;

import callbacks.ActionCallback2;
import common.NoValue;
import coroutine.context.Continuation2;
import lambdas.CoroutineOwner;
import scope.TaskScope;
import util.CoroutineUtils;

import java.util.Collection;
import java.util.List;

// Replaces the adapter's items with the given list and redraws it.
public final class RefreshItemsContinuation extends CoroutineOwner implements ActionCallback2 {

    public RefreshItemsContinuation(CatchupAdapter itemsAdapter, List itemsAll, Continuation2 completion) {
        super(2, completion);
        this.adapter = itemsAdapter;
        this.items = itemsAll;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        // Each start builds a new continuation bound to the same adapter and list, so this
        // instance can be started more than once.
        RefreshItemsContinuation refreshItemsContinuation = new RefreshItemsContinuation(adapter,items, completion);
        return (Continuation2)(refreshItemsContinuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        RefreshItemsContinuation continuation = (RefreshItemsContinuation)this.create((TaskScope)(p1), (Continuation2)(p2));
        NoValue unit = NoValue.INSTANCE;
        return continuation.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.checkResult($result);
        CatchupAdapter itemsAdapter = this.adapter;
        // Clearing before adding leaves the adapter with exactly the given list. If that list is
        // the adapter's own list, it ends up empty.
        itemsAdapter.items.clear();
        itemsAdapter.items.addAll((Collection)items);
        // Redraws everything, because any number of rows may have changed.
        itemsAdapter.notifyDataSetChanged();
        return NoValue.INSTANCE;
    }

    public final CatchupAdapter adapter;
    public final List items;

}
