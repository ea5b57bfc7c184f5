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
public final class ReloadItemsContinuation extends CoroutineOwner implements ActionCallback2 {


    public ReloadItemsContinuation(CatchupAdapter itemsAdapter, List itemsAll, Continuation2 completion) {
        super(2, completion);
        this.adapter = itemsAdapter;
        this.items = itemsAll;
    }

    @Override
    public final Continuation2 create(Object p1, Continuation2 completion) {
        // Every start gets its own continuation over the same adapter and list, so this instance
        // can be reused.
        ReloadItemsContinuation refreshItemsContinuation = new ReloadItemsContinuation(adapter, items, completion);
        return (Continuation2) (refreshItemsContinuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ReloadItemsContinuation continuation = (ReloadItemsContinuation) this.create((TaskScope) (p1), (Continuation2) (p2));
        NoValue unit = NoValue.INSTANCE;
        return continuation.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineUtils.checkResult($result);
        CatchupAdapter itemsAdapter = this.adapter;
        // The adapter's list is cleared and then refilled, so it holds exactly the given items.
        // Passing the adapter's own list leaves it empty.
        itemsAdapter.items.clear();
        itemsAdapter.items.addAll((Collection) items);
        // Redraws every row, because the whole list was replaced.
        itemsAdapter.notifyDataSetChanged();
        return NoValue.INSTANCE;
    }

    public final CatchupAdapter adapter;
    public final List items;

}
