/*
 * A Runnable that scrolls one list of LiveCategoryFragment. Mode 0 scrolls secondView. Any other
 * mode scrolls thirdView and, while loaded is false, inflates the banner into firstView.
 */
package app.player

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ads.BannerAds

class ScrollToPositionTask(private val fragment: LiveCategoryFragment, private val position: Int, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> (fragment.binding.secondView as RecyclerView).scrollToPosition(position)
            else -> {
            val d = fragment
            (d.binding.thirdView as RecyclerView).scrollToPosition(position)
            if (!d.loaded) {
                val c = d.context
                val p = d.prefs
                if (c != null && p != null) {
                    BannerAds.inflateBanner(c, p, d.binding.firstView as FrameLayout)
                    // Set only after inflating, so a run without context or prefs leaves a later
                    // run free to try again.
                    d.loaded = true
                }
            }
            }
        }
    }
}
