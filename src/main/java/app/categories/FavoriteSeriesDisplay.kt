/*
 * Attaches a ready favorite-series adapter to the fragment's imageTwo list, then shows that list
 * and imageSix; HomeLoader calls it on the main thread.
 */
package app.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CastAdapter2

class FavoriteSeriesDisplay(
    private val homeFragment: HomeFragment,
    private val favoritesAdapter: CastAdapter2
) {
    suspend operator fun invoke() {
        (homeFragment.binding.imageTwo as RecyclerView).adapter = favoritesAdapter
        homeFragment.binding.imageSix.visibility = View.VISIBLE
        homeFragment.binding.imageTwo.visibility = View.VISIBLE
    }
}
