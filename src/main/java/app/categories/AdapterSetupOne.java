package app.categories;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.catchup.CatchupAdapter;

/**
 * Coroutine step that fills the SeriesFragment's CatchupAdapter with items, attaches it to the
 * recycler and hides the loading overlay.
 */
public final class AdapterSetupOne extends r5.h_2 implements x5.p_2 {
    public final SeriesFragment fragment;
    public final List items;

    public AdapterSetupOne(SeriesFragment seriesFragment, List list, p5.d_2 completion) {
        super(2, completion);
        this.fragment = seriesFragment;
        this.items = list;
    }

    @Override
    public final p5.d_2 create(Object value, p5.d_2 completion) {
        return new AdapterSetupOne(this.fragment, this.items, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        AdapterSetupOne adapterSetup = (AdapterSetupOne) create((G5.v_2) scope, (p5.d_2) completion);
        m5.j_2 unit = m5.j_2.a;
        adapterSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        f2.a_2.y(result);
        SeriesFragment seriesFragment = this.fragment;
        // Once the fragment is detached, this returns without touching any view, and the loading
        // view stays as it was.
        if (!seriesFragment.isAdded()) {
            return m5.j_2.a;
        }
        List list = this.items;
        CatchupAdapter catchupAdapter = seriesFragment.recycledPool;
        // The list is set before the adapter is attached, so the first bind already sees these
        // items.
        catchupAdapter.updateList(list);
        ((RecyclerView) seriesFragment.binding().recyclerView).setAdapter(catchupAdapter);
        ((FrameLayout) seriesFragment.binding().loadingView).setVisibility(8);
        return m5.j_2.a;
    }
}
