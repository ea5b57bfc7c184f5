/*
 * Attaches a ready favorite-TV adapter to the fragment's imageThree list, then shows that list and
 * imageSeven; HomeLoader calls it on the main thread.
 */
package app.categories

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LiveTvChannelAdapter

class FavoriteTvsDisplay(
    private val homeFragment: HomeFragment,
    private val favoritesAdapter: LiveTvChannelAdapter
) {
    suspend operator fun invoke() {
        (homeFragment.binding.imageThree as RecyclerView).adapter = favoritesAdapter
        homeFragment.binding.imageSeven.visibility = View.VISIBLE
        homeFragment.binding.imageThree.visibility = View.VISIBLE
    }
}
