/*
 * Handles clicks on the series category screen, with kind choosing the action. Kind 0 toggles the
 * search field, 1 goes back, 2 shows a no-guides toast, and any other kind opens a category picker
 * bottom sheet.
 */
package app.handlers

import android.view.View
import app.categories.CategoryBottomSheet
import app.ui.AppUtils
import app.ui.UiEventHandler
import app.ui.ShowToastResourceTask
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.infos.SeriesCategoryInfoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class SeriesCategoryClickListener(val activity: SeriesCategoryInfoActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val d = activity
        when (kind) {
            0 -> {
                // cond is true while the search field is open. A click then hides it, restores the
                // search icon, clears the text and hides the keyboard; otherwise it opens the
                // field and shows the cancel icon.
                val cond = d.binding.searchInput.visibility == View.VISIBLE
                d.binding.searchInput.visibility = if (cond) View.GONE else View.VISIBLE
                d.binding.clearIcon.setImageResource(if (cond) R.drawable.search else R.drawable.cancel)
                if (cond) {
                    d.binding.searchInput.setText("")
                    AppUtils.hideKeyboard(d, d.binding.searchInput)
                }
            }

            1 -> {
                d.onBackPressed()
            }

            2 -> {
                // The toast task runs in a coroutine on the main dispatcher and gets that
                // coroutine's scope as its first argument.
                CoroutineScope(Dispatchers.Main).launch {
                    ShowToastResourceTask(d, R.string.no_guides, null).invoke(this, null)
                }
            }

            else -> {
                val categoryBottomSheet = CategoryBottomSheet().apply {
                    // The sheet holds the activity only through a WeakReference; a selection is
                    // passed to UiEventHandler with code 11.
                    contextRef = WeakReference(d)
                    categoryType = 2
                    parentId = d.prefs.getParentId()
                    selectedCategory = d.category
                    onSelected = UiEventHandler(d, 11)
                }
                AppUtils.showBottomSheet(categoryBottomSheet, d, "EmbedSheet")
            }
        }

    }
}
