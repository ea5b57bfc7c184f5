/*
 * Coroutine body that starts paging in TvFragment: it adds the first rows and attaches a
 * ScrollPagingListener to the nested scroll view's tree observer. Kind 2 selects the listener's TV
 * branch, as any value other than 0 or 1 would. create rebinds fragment and list to a new
 * completion and invoke runs the body at once.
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

public final class ScrollListenerInstallerThree extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TvFragment fragment;
    public final ArrayList items;

    public ScrollListenerInstallerThree(TvFragment tvFragment, ArrayList arrayList, Continuation completion) {
        super(2, completion);
        this.fragment = tvFragment;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScrollListenerInstallerThree(this.fragment, this.items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ScrollListenerInstallerThree scrollListenerInstaller = (ScrollListenerInstallerThree) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        scrollListenerInstaller.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        TvFragment tvFragment = this.fragment;
        // Returns early, installing nothing, when the fragment is not added.
        if (!tvFragment.isAdded()) {
            return Unit.INSTANCE;
        }
        // Rows 0 onward for pageSize are added first, so the view has content before scroll events
        // arrive.
        tvFragment.addRows(0, tvFragment.pageSize);
        ((NestedScrollView) tvFragment.binding().nestedScroll).getViewTreeObserver().addOnScrollChangedListener(new ScrollPagingListener(tvFragment, this.items, 2));
        return Unit.INSTANCE;
    }
}
