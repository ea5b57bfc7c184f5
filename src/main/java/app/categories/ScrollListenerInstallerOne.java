/*
 * Coroutine body that starts paging in MoviesFragment: it adds the first page of rows and then
 * hooks a ScrollPagingListener onto the nested scroll view so later pages load as the user nears
 * the bottom. Kind 0 tells that listener to treat its source as MoviesFragment. create and invoke
 * rebuild the instance and run the body straight away.
 */
package app.categories;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScrollListenerInstallerOne extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MoviesFragment fragment;
    public final ArrayList items;

    public ScrollListenerInstallerOne(MoviesFragment moviesFragment, ArrayList arrayList, Continuation completion) {
        super(2, completion);
        this.fragment = moviesFragment;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScrollListenerInstallerOne(this.fragment, this.items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ScrollListenerInstallerOne scrollListenerInstallerOne = (ScrollListenerInstallerOne) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        scrollListenerInstallerOne.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MoviesFragment moviesFragment = this.fragment;
        // A detached fragment gets neither rows nor a scroll listener.
        if (!moviesFragment.isAdded()) {
            return Unit.INSTANCE;
        }
        // The first batch starts at position 0 and covers pageSize rows, while later batches from
        // the listener use initialCount.
        moviesFragment.addRows(0, moviesFragment.pageSize);
        ((NestedScrollView) moviesFragment.binding().nestedScroll).getViewTreeObserver().addOnScrollChangedListener(new ScrollPagingListener(moviesFragment, this.items, 0));
        return Unit.INSTANCE;
    }
}
