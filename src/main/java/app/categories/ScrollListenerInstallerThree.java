package app.categories;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

/**
 * Coroutine step for TvFragment. It shows the first page of rows, then installs the paging
 * listener with kind 2, which takes the TV branch.
 */
public final class ScrollListenerInstallerThree extends r5.h_2 implements x5.p_2 {
    public final TvFragment fragment;
    public final ArrayList items;

    public ScrollListenerInstallerThree(TvFragment tvFragment, ArrayList arrayList, p5.d_2 completion) {
        super(2, completion);
        this.fragment = tvFragment;
        this.items = arrayList;
    }

    @Override
    public final p5.d_2 create(Object value, p5.d_2 completion) {
        return new ScrollListenerInstallerThree(this.fragment, this.items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ScrollListenerInstallerThree scrollListenerInstaller = (ScrollListenerInstallerThree) create((G5.v_2) scope, (p5.d_2) completion);
        m5.j_2 unit = m5.j_2.a;
        scrollListenerInstaller.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        TvFragment tvFragment = this.fragment;
        // Skips all view work if the fragment is no longer added when this step runs.
        if (!tvFragment.isAdded()) {
            return m5.j_2.a;
        }
        // Rows start at position 0 with pageSize. Later rows come from the scroll listener.
        tvFragment.addRows(0, tvFragment.pageSize);
        ((NestedScrollView) tvFragment.binding().scrollView).getViewTreeObserver().addOnScrollChangedListener(new ScrollPagingListener(tvFragment, this.items, 2));
        return m5.j_2.a;
    }
}
