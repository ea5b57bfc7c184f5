/*
 * Posts a mode-1 ScrollToPositionTask to the fragment's second view; any Throwable while reaching
 * the view or posting is ignored.
 */
package app.player

class ScrollPostCoroutine(private val fragment: LiveCategoryFragment, private val pos: Int) {
    fun post() {
        try {
            val target = fragment.binding.secondView
            target.post(ScrollToPositionTask(fragment, pos, 1))
        } catch (t: Throwable) {
            // ignore
        }
    }
}
