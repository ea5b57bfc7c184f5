package app.categories

import android.view.View
import app.adapters.CastAdapter2

class FavoriteSeriesDisplay(
    private val homeFragment: HomeFragment,
    private val favoritesAdapter: CastAdapter2
) {
    suspend operator fun invoke() {
        homeFragment.binding.rvFavoriteSeries.adapter = favoritesAdapter
        homeFragment.binding.sTvFavoriteSeries.visibility = View.VISIBLE
        homeFragment.binding.rvFavoriteSeries.visibility = View.VISIBLE
    }
}
