/*
 * Scroll callback that loads more rows into MoviesFragment, SeriesFragment or TvFragment as the
 * user nears the end of the nested scroll view. The kind from construction picks the fragment
 * type: 0 for movies, 1 for series and anything else for TV, and the source is cast to match. Each
 * branch advances the fragment's lastPosition by one and calls addRows with initialCount, and
 * stops once lastPosition reaches the last index of the items list.
 */
package app.categories;

import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;

import app.base.BaseFragment;

public final class ScrollPagingListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final ArrayList items;
    public final BaseFragment source;

    /**
     * The fragment passed in must be the type its kind names, or the cast in onScrollChanged
     * throws ClassCastException.
     */
    public ScrollPagingListener(BaseFragment baseFragment, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.source = baseFragment;
        this.items = arrayList;
    }

    @Override
    public final void onScrollChanged() {
        int currentKind = this.kind;
        ArrayList arrayList = this.items;
        // Loads the next page of rows once the scroll is within 300px of the bottom
        switch (currentKind) {
            case 0:
                MoviesFragment moviesFragment = (MoviesFragment) this.source;
                NestedScrollView moviesScroll = (NestedScrollView) moviesFragment.binding().nestedScroll;
                // Distance left is content height minus scroll offset minus viewport height:
                // content 2000, scrollY 1300 and viewport 500 give 200, so with lastPosition 3 and
                // 10 items position 4 is added.
                if (((moviesScroll.getChildAt(0).getHeight() - moviesScroll.getScrollY()) - moviesScroll.getHeight()) < 300 && moviesFragment.lastPosition < arrayList.size() - 1) {
                    int nextMoviesPosition = moviesFragment.lastPosition + 1;
                    moviesFragment.lastPosition = nextMoviesPosition;
                    moviesFragment.addRows(nextMoviesPosition, moviesFragment.initialCount);
                    break;
                }
                break;
            case 1:
                SeriesFragment seriesFragment = (SeriesFragment) this.source;
                NestedScrollView seriesScroll = (NestedScrollView) seriesFragment.binding().nestedScroll;
                // Each scroll event advances at most one position, so a fast fling can need
                // several events to fill the view.
                if (((seriesScroll.getChildAt(0).getHeight() - seriesScroll.getScrollY()) - seriesScroll.getHeight()) < 300 && seriesFragment.lastPosition < arrayList.size() - 1) {
                    int nextSeriesPosition = seriesFragment.lastPosition + 1;
                    seriesFragment.lastPosition = nextSeriesPosition;
                    seriesFragment.addRows(nextSeriesPosition, seriesFragment.initialCount);
                    break;
                }
                break;
            default:
                TvFragment tvFragment = (TvFragment) this.source;
                NestedScrollView tvScroll = (NestedScrollView) tvFragment.binding().nestedScroll;
                // Once lastPosition equals size - 1 no more rows load; with an empty list the
                // bound is -1, so nothing loads unless lastPosition is negative.
                if (((tvScroll.getChildAt(0).getHeight() - tvScroll.getScrollY()) - tvScroll.getHeight()) < 300 && tvFragment.lastPosition < arrayList.size() - 1) {
                    int nextTvPosition = tvFragment.lastPosition + 1;
                    tvFragment.lastPosition = nextTvPosition;
                    tvFragment.addRows(nextTvPosition, tvFragment.initialCount);
                    break;
                }
                break;
        }
    }
}
