/*
 * Attaches a ready favorite-movies adapter to the fragment's imageOne list, then shows that list
 * and titleView; HomeLoader calls it on the main thread.
 */
package app.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MovieAdapter

class FavoriteMoviesDisplay(
    private val homeFragment: HomeFragment,
    private val favoritesAdapter: MovieAdapter
) {
    suspend operator fun invoke() {
        (homeFragment.binding.imageOne as RecyclerView).adapter = favoritesAdapter
        homeFragment.binding.titleView.visibility = View.VISIBLE
        homeFragment.binding.imageOne.visibility = View.VISIBLE
    }
}
