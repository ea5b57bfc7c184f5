package app.categories;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

/**
 * Coroutine step for MoviesFragment. It shows the first page of rows, then installs the kind-0
 * paging listener over the same items.
 */
public final class ScrollListenerInstallerOne extends r5.h_2 implements x5.p_2 {
    public final MoviesFragment fragment;
    public final ArrayList items;

    public ScrollListenerInstallerOne(MoviesFragment moviesFragment, ArrayList arrayList, p5.d_2 completion) {
        super(2, completion);
        this.fragment = moviesFragment;
        this.items = arrayList;
    }

    @Override
    public final p5.d_2 create(Object value, p5.d_2 completion) {
        return new ScrollListenerInstallerOne(this.fragment, this.items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ScrollListenerInstallerOne scrollListenerInstallerOne = (ScrollListenerInstallerOne) create((G5.v_2) scope, (p5.d_2) completion);
        m5.j_2 unit = m5.j_2.a;
        scrollListenerInstallerOne.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        MoviesFragment moviesFragment = this.fragment;
        // Skips all view work if the fragment is no longer added by the time this step runs.
        if (!moviesFragment.isAdded()) {
            return m5.j_2.a;
        }
        // Rows start at position 0 with pageSize. Later rows come one at a time from the scroll
        // listener.
        moviesFragment.addRows(0, moviesFragment.pageSize);
        ((NestedScrollView) moviesFragment.binding().scrollView).getViewTreeObserver().addOnScrollChangedListener(new ScrollPagingListener(moviesFragment, this.items, 0));
        return m5.j_2.a;
    }
}
