/*
 * Handles long presses for two kinds of rows, chosen by type. Type 0 opens a stream options sheet
 * for a movie in MovieAdapter, and any other value toggles a radio station's favorite flag in
 * StationsActivity. For movies, the sheet's dismiss callback is a ModificationUpdateCallback that
 * saves the edited item and redraws the row. For stations, the flag flips at once in memory and
 * the row redraws, while the stored favorite is added or removed on an IO coroutine that nothing
 * waits for.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.radio.AddFavoriteRadio
import app.radio.RemoveFavoriteRadio
import app.ui.DialogUtils
import app.ui.showBottomSheet
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.radio.RadioStation
import com.evrevo.xtreamplayeranddownloader.radio.StationsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ItemLongClickListener(
    private val target: Any,
    private val owner: Any,
    private val position: Int,
    private val type: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (type) {
            0 -> {
                // Movie item: open the options sheet
                val pos = (target as RecyclerView.ViewHolder).adapterPosition
                // The index comes from the holder's current adapterPosition at press time, while
                // the dismiss callback below gets the position captured when this listener was
                // built during binding.
                val movie = (owner as MovieAdapter).movies[pos]
                val sheet = StreamOptionsSheet().apply {
                    this.onDismissed = ModificationUpdateCallback(view, owner, position, 0)
                    this.stream = movie
                }
                showBottomSheet(sheet, view.context, "more_sheet")
                owner.notifyItemChanged(pos)
            }
            else -> {
                // Radio station: toggle its favorite state
                val station = target as RadioStation
                val activity = owner as StationsActivity
                val globalList = StationsActivity.cachedStations
                if (station.isFavorite) {
                    if (station.isFavorite) {
                        station.isFavorite = false
                        CoroutineScope(Dispatchers.IO).launch {
                            RemoveFavoriteRadio(activity, station)
                        }
                    }
                    activity.adapter.notifyItemChanged(position)
                    DialogUtils.showToast(
                        activity,
                        activity.getString(R.string.removed_from_favorites)
                    )
                } else {

                    if (!station.isFavorite) {
                        station.isFavorite = true
                        CoroutineScope(Dispatchers.IO).launch {
                            AddFavoriteRadio(activity, station)
                        }
                    }
                    activity.adapter.notifyItemChanged(position)
                    DialogUtils.showMessage(activity, activity.getString(R.string.added_to_favorites))

                }

            }
        }
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true
    }
}
