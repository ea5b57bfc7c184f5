package streams

import androidx.fragment.app.DialogFragment
import com.evrevo.xtreamplayeranddownloader.infos.SeriesInfoActivity

/**
 * Item listener of a picker list: kind 2 shows the season picked in [dialog] on the series screen
 * ([target]) and closes the picker.
 */
class ListenerDispatcher(val kind: Int, val target: Any, val dialog: Any) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            2 -> {
                (target as SeriesInfoActivity).selectSeason(item as String)
                (dialog as DialogFragment).dismiss()
            }
        }
    }
}
