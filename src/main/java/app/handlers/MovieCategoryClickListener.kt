/*
 * Handles clicks on the movie category screen, with type choosing the action: 0 toggles the search
 * field, 1 goes back, 2 shows a toast, and any other value opens the category picker sheet.
 */
package app.handlers

import android.view.View
import app.ui.ShowToastResourceTask
import app.ui.UiEventHandler
import app.ui.hideKeyboard
import app.ui.showBottomSheet
import app.categories.CategoryBottomSheet
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.infos.MovieCategoryInfoActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MovieCategoryClickListener(
    private val activity: MovieCategoryInfoActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The state is read before toggling, so visible means the field is about to hide:
                // hiding shows ic_list, clears the text and dismisses the keyboard, while showing
                // puts back ic_search.
                val visible = activity.binding.searchInput.visibility == View.VISIBLE
                activity.binding.searchInput.visibility = if (visible) View.GONE else View.VISIBLE
                activity.binding.clearIcon.setImageResource(
                    if (visible) R.drawable.ic_list else R.drawable.ic_search
                )
                if (visible) {
                    activity.binding.searchInput.setText("")
                    hideKeyboard(activity, activity.binding.searchInput)
                }
            }

            1 -> activity.onBackPressed()

            // The toast runs in a fresh Main-thread scope that is not tied to the activity's
            // lifecycle.
            2 -> CoroutineScope(Dispatchers.Main).launch {
                ShowToastResourceTask(activity, R.string.description_not_available, null).invoke(this, null)
            }

            else -> {
                // A local, so that the sheet's own getActivity() does not stand in for it below
                val activity = this.activity
                val bottomSheet = CategoryBottomSheet().apply {
                    // The sheet holds the activity only weakly, so it does not keep a closed
                    // activity alive.
                    contextRef = WeakReference(activity)
                    categoryType = 1
                    parentId = activity.prefs.getSelectedCategoryId()
                    selectedCategory = activity.category
                    // UiEventHandler with 10 receives the chosen category.
                    onSelected = UiEventHandler(activity, 10)
                }
                showBottomSheet(bottomSheet, activity, "EmbedSheet")
            }
        }
    }
}
