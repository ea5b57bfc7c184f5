/*
 * Handles clicks on the tv category screen by kind. Kind 2 shows the add-favourites toast, 1 goes
 * back and 0 toggles the search field. Any other kind opens a category picker bottom sheet.
 */
package app.handlers

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.ui.AppUtils
import app.ui.ShowToastResourceTask
import app.ui.UiEventHandler
import app.categories.CategoryBottomSheet
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class TvsCategoryClickListener(
    val activity: TvsCategoryInfoActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val d1 = activity
        when (kind) {
            // The toast task is invoked inside a main-dispatcher coroutine, with that coroutine's
            // scope passed in.
            2 -> CoroutineScope(Dispatchers.Main).launch {
                ShowToastResourceTask(d1, R.string.add_favs, null).invoke(this, null)
            }
            1 -> d1.onBackPressed()
            0 -> {
                // When the search field is shown, the click hides it, clears its text, hides the
                // keyboard and restores the search icon; otherwise it shows the field and switches
                // to the close icon.
                val visible = (d1.binding.search as EditText).visibility == View.VISIBLE
                (d1.binding.search as EditText).visibility = if (visible) View.GONE else View.VISIBLE
                (d1.binding.icon as ImageView).setImageResource(if (visible) R.drawable.round_search_white_24 else R.drawable.ic_close)
                if (visible) {
                    (d1.binding.search as EditText).setText("")
                    AppUtils.hideKeyboard(d1, d1.binding.search as EditText)
                }
            }
            else -> {
                // The sheet gets the activity through a WeakReference, the current category as its
                // selection and the stored category order as parentId.
                val sheet = CategoryBottomSheet().apply {
                    contextRef = WeakReference(d1)
                    categoryType = 3
                    parentId = d1.prefs.getTvsCatsOrder()
                    selectedCategory = d1.category
                    onSelected = UiEventHandler(d1, 13)
                }
                AppUtils.showBottomSheet(sheet, d1, "EmbedSheet")
            }
        }
    }
}
