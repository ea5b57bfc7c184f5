/*
 * Tells DiffUtil how two lists differ, in one of two modes fixed by the constructor used. Mode 0
 * holds DownloadedFile lists: rows with the same filePath are the same item, and six fields decide
 * whether that item's content changed. Mode 1 accepts lists of any element type, and either list
 * may be null. A null list counts as empty, equals decides identity, and content compares a few
 * fields when both items are the same stream type. The type field is set once per constructor, and
 * every callback branches on it.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import java.util.ArrayList

// type 0 compares downloaded files, type 1 compares stream lists that may be null
class DiffCallback : DiffUtil.Callback {

    /**
     * Only the constructors set this, so it is always 0 or 1.
     */
    val type: Int
    val oldList: ArrayList<*>?
    val newList: List<*>?

    constructor(mOldList: ArrayList<DownloadedFile>, mNewList: ArrayList<DownloadedFile>) : super() {
        type = 0
        this.oldList = mOldList
        this.newList = mNewList
    }

    constructor(oldList: ArrayList<*>?, newList: List<Any?>?) : super() {
        type = 1
        this.oldList = oldList
        this.newList = newList
    }

    /**
     * Mode 0 lists come from non-null parameters, so !! cannot fail there. In mode 1 a null list
     * reports size 0; for example, a null oldList and a newList of 3 make DiffUtil treat all 3
     * rows as inserted.
     */
    override fun getOldListSize(): Int = if (type == 0) oldList!!.size else oldList?.size ?: 0

    override fun getNewListSize(): Int = if (type == 0) newList!!.size else newList?.size ?: 0

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (type == 0) {
            val old = oldList!![oldItemPosition] as DownloadedFile
            val new = newList!![newItemPosition] as DownloadedFile
            return old.filePath == new.filePath &&
                    old.title == new.title &&
                    old.playedPosition == new.playedPosition &&
                    old.bytesDownloaded == new.bytesDownloaded &&
                    old.status == new.status &&
                    old.totalSize == new.totalSize
        } else {
            // Any position outside either list returns false instead of throwing. When a list is
            // null, its size counts as 0, so every position is out of range.
            if (oldItemPosition < 0 || oldItemPosition >= (oldList?.size ?: 0) ||
                newItemPosition < 0 || newItemPosition >= (newList?.size ?: 0)) {
                return false
            }
            val oldItem = if (oldList != null) oldList[oldItemPosition] else null
            val newItem = if (newList != null) newList[newItemPosition] else null
            return when {
                // Matching stream types compare name, itemUrl and categoryId plus their image
                // field: streamIcon for movies and live TV, cover for series.
                oldItem is MovieStream && newItem is MovieStream -> {
                    oldItem.name == newItem.name &&
                            oldItem.itemUrl == newItem.itemUrl &&
                            oldItem.categoryId == newItem.categoryId &&
                            oldItem.streamIcon == newItem.streamIcon
                }
                oldItem is SeriesStream && newItem is SeriesStream -> {
                    oldItem.name == newItem.name &&
                            oldItem.itemUrl == newItem.itemUrl &&
                            oldItem.categoryId == newItem.categoryId &&
                            oldItem.cover == newItem.cover
                }
                oldItem is LiveTvStream && newItem is LiveTvStream -> {
                    oldItem.name == newItem.name &&
                            oldItem.itemUrl == newItem.itemUrl &&
                            oldItem.categoryId == newItem.categoryId &&
                            oldItem.streamIcon == newItem.streamIcon
                }
                else -> {
                    // Mixed types and any other element types fall back to equals.
                    oldItem == newItem
                }
            }
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (type == 0) {
            val old = oldList!![oldItemPosition] as DownloadedFile
            val new = newList!![newItemPosition] as DownloadedFile
            // filePath alone identifies a download, so a changed title, status or byte count is
            // reported as a content change of the same row.
            return old.filePath == new.filePath
        } else {
            // A null list gives null on its side of the comparison, and any throw, such as an
            // index out of range, yields false.
            return try {
                oldList?.get(oldItemPosition) == newList?.get(newItemPosition)
            }catch (e:Throwable){
                false
            }
        }
    }
}
