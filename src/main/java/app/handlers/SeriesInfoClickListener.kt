/*
 * Handles clicks on the series detail screen, with kind choosing the action. The actions are back,
 * the favorite toggle, the details panel toggle, the cast and crew toggle, and, for any other
 * kind, playing the trailer. The toggles read a view's current visibility to decide which way to
 * switch, so they follow whatever state the layout is in.
 */
package app.handlers

import android.content.Intent
import android.view.View
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.infos.SeriesInfoActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.YoutubePlayerActivity

class SeriesInfoClickListener(val activity: SeriesInfoActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val d = activity
        when (kind) {
            0 -> {
                d.onBackPressed()
            }

            1 -> {
                // Flips the favorite flag in memory and saves the item through
                // MyModificationsHelper. updateFavoriteIcon is called only after the flag has
                // changed.
                d.item.favorite = !d.item.favorite
                MyModificationsHelper.update(activity, d.item)
                d.updateFavoriteIcon()
            }

            2 -> {
                // Closing hides only the container. Opening animates it in over 400 ms and also
                // shows both cast and crew sections, so they appear expanded each time the panel
                // opens.
                if (d.binding.detailsContainer.visibility == View.VISIBLE) {
                    d.binding.detailsContainer.visibility = View.GONE
                } else {
                    AppUtils.setVisibilityAnimated(d.binding.detailsContainer, View.VISIBLE, 400)
                    d.binding.sCast.visibility = View.VISIBLE
                    d.binding.sCrew.visibility = View.VISIBLE
                    d.binding.castContainer.visibility = View.VISIBLE
                    d.binding.crewContainer.visibility = View.VISIBLE
                }
            }

            3 -> {
                // The cast header's visibility decides for all four views: while it is shown,
                // cast, crew and both containers are hidden together, otherwise all four are
                // shown.
                if (d.binding.sCast.visibility == View.VISIBLE) {
                    d.binding.sCast.visibility = View.GONE
                    d.binding.castContainer.visibility = View.GONE
                    d.binding.sCrew.visibility = View.GONE
                    d.binding.crewContainer.visibility = View.GONE
                } else {
                    d.binding.sCast.visibility = View.VISIBLE
                    d.binding.castContainer.visibility = View.VISIBLE
                    d.binding.sCrew.visibility = View.VISIBLE
                    d.binding.crewContainer.visibility = View.VISIBLE
                }
            }

            else -> {
                // Opens the player only when series info is loaded and has a trailer value, passed
                // as the video_id extra; otherwise the click does nothing.
                d.modelSeriesInfo?.info?.let {
                    it.youtubeTrailer?.let { trailer ->
                        val intent = Intent(activity, YoutubePlayerActivity::class.java)
                        intent.putExtra("video_id", trailer)
                        activity.startActivity(intent)
                    }
                }
            }
        }

    }
}
