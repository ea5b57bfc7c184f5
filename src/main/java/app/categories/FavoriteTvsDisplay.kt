package app.categories

import android.view.View
import app.adapters.LiveTvChannelAdapter

class FavoriteTvsDisplay(
    private val homeFragment: HomeFragment,
    private val favoritesAdapter: LiveTvChannelAdapter
) {
    suspend operator fun invoke() {
        homeFragment.binding.rvFavoriteTvs.adapter = favoritesAdapter
        homeFragment.binding.sTvFavoriteTvs.visibility = View.VISIBLE
        homeFragment.binding.rvFavoriteTvs.visibility = View.VISIBLE
    }
}
