/*
 * Coroutine body that starts paging in SeriesFragment: it adds the first page of rows and attaches
 * a ScrollPagingListener to the nested scroll view so later rows load near the bottom. Kind 1
 * makes that listener cast its source to SeriesFragment. create rebuilds the instance with the
 * same fragment and list, and invoke runs the body immediately.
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

public final class ScrollListenerInstallerTwo extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SeriesFragment fragment;
    public final ArrayList items;

    public ScrollListenerInstallerTwo(SeriesFragment seriesFragment, ArrayList arrayList, Continuation completion) {
        super(2, completion);
        this.fragment = seriesFragment;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScrollListenerInstallerTwo(this.fragment, this.items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ScrollListenerInstallerTwo scrollListenerInstaller = (ScrollListenerInstallerTwo) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        scrollListenerInstaller.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        SeriesFragment seriesFragment = this.fragment;
        // Nothing is added or attached once the fragment is detached.
        if (!seriesFragment.isAdded()) {
            return Unit.INSTANCE;
        }
        // The first batch covers pageSize rows from position 0; the listener's later batches use
        // initialCount instead.
        seriesFragment.addRows(0, seriesFragment.pageSize);
        ((NestedScrollView) seriesFragment.binding().nestedScroll).getViewTreeObserver().addOnScrollChangedListener(new ScrollPagingListener(seriesFragment, this.items, 1));
        return Unit.INSTANCE;
    }
}
