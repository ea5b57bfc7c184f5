package app.categories;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

/**
 * Coroutine step for SeriesFragment. It shows the first page of rows, then installs the kind-1
 * paging listener over the same items.
 */
public final class ScrollListenerInstallerTwo extends r5.h_2 implements x5.p_2 {
    public final SeriesFragment fragment;
    public final ArrayList items;

    public ScrollListenerInstallerTwo(SeriesFragment seriesFragment, ArrayList arrayList, p5.d_2 completion) {
        super(2, completion);
        this.fragment = seriesFragment;
        this.items = arrayList;
    }

    @Override
    public final p5.d_2 create(Object value, p5.d_2 completion) {
        return new ScrollListenerInstallerTwo(this.fragment, this.items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ScrollListenerInstallerTwo scrollListenerInstaller = (ScrollListenerInstallerTwo) create((G5.v_2) scope, (p5.d_2) completion);
        m5.j_2 unit = m5.j_2.a;
        scrollListenerInstaller.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        SeriesFragment seriesFragment = this.fragment;
        // Skips all view work if the fragment is no longer added when this step runs.
        if (!seriesFragment.isAdded()) {
            return m5.j_2.a;
        }
        // Rows start at position 0 with pageSize. Later rows come one at a time from the scroll
        // listener.
        seriesFragment.addRows(0, seriesFragment.pageSize);
        ((NestedScrollView) seriesFragment.binding().scrollView).getViewTreeObserver().addOnScrollChangedListener(new ScrollPagingListener(seriesFragment, this.items, 1));
        return m5.j_2.a;
    }
}
