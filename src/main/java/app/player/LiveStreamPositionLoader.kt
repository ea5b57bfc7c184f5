package app.player

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Picks the stream rows for the clicked category, marks the row matching selectedStreamId, then
 * scrolls the list to it.
 */
suspend fun LiveCategoryFragment.loadLiveStreamPosition(category: Category) {
    val context = context ?: return
    val dao = LocalDb.dao(context)

    // Falls back to order code 6 when prefs is null.
    val tvs = dao.getTvs(category.categoryId, prefs?.tvsItemsOrder?:6)
    // This is -1 when the selected stream is not in this category, and -1 is passed on unchanged.
    var newIndex = tvs.indexOfFirst { it.streamId == selectedStreamId }

    // The caller runs on IO, so the adapter and view calls must switch to Main here. The adapter
    // only appends, so the previous category's rows are cleared first.
    withContext(Dispatchers.Main) {
        streamAdapter.selectedPosition = newIndex
        streamAdapter.filter = category.categoryId
        streamAdapter.items.clear()
        streamAdapter.updateItems(tvs, true)
        (binding.thirdView as RecyclerView).scrollToPosition(newIndex)
        // A second scroll after 20 ms offsets the row by half the list height: a height of 800
        // puts the row 400 px from the top.
        binding.thirdView.postDelayed({
            ((binding.thirdView as RecyclerView).layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(newIndex, binding.thirdView.height / 2)
        }, 20)
    }
}
