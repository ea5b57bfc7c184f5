package app.categories

import android.view.View
import app.adapters.MovieAdapter

class FavoriteMoviesDisplay(
    private val homeFragment: HomeFragment,
    private val favoritesAdapter: MovieAdapter
) {
    suspend operator fun invoke() {
        homeFragment.binding.rvFavoriteMovies.adapter = favoritesAdapter
        homeFragment.binding.sTvFavoriteMovies.visibility = View.VISIBLE
        homeFragment.binding.rvFavoriteMovies.visibility = View.VISIBLE
    }
}
