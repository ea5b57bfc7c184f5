/*
 * Handles the buttons of the movie details screen, with one listener instance per button and the
 * action fixed when it is built. Every branch works through MovieInfoActivity: it goes back, flips
 * and saves the favorite flag, plays the movie, opens the trailer id in YoutubePlayerActivity, or
 * starts a download after the storage permission request.
 */
package app.handlers

import android.content.Intent
import android.view.View
import app.dialogs.AlertDialogBuilder
import app.dialogs.DialogActionListener
import app.ui.AppUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.infos.MovieInfoActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.YoutubePlayerActivity

// action 0: back, 1: favorite, 2 and 3: play, 4: trailer, otherwise: download
class MovieInfoClickListener(
    private val activity: MovieInfoActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // The flag is flipped in memory first, then the item is saved through
                // MyModificationsHelper and the on-screen favorite state is refreshed, so the view
                // matches what was stored.
                activity.item.favorite = !activity.item.favorite
                MyModificationsHelper.update(activity, activity.item)
                activity.updateProgressAndFavorite()
            }

            2 -> {
                activity.playMovie()
            }

            3 -> {
                activity.playMovie()
            }

            4 -> {
                // Nothing happens while movieInfo is still null or has no trailer id. The id
                // travels as the video_id extra.
                activity.movieInfo?.info?.youtubeTrailer?.let {
                    val intent = Intent(activity, YoutubePlayerActivity::class.java)
                    intent.putExtra("video_id", it)
                    activity.startActivity(intent)
                }
            }

            else -> {
                // While the understoodMaxCons preference is not true, a dialog comes before each
                // download. Both paths end in the same permission request, followed by
                // startDownload.
                val understood =
                    activity.prefs.preferences.getBoolean("understoodMaxCons", false)
                if (!understood) {
                    AlertDialogBuilder(activity, 3).apply {
                        setTitle(view.context.getString(R.string.download_movie))
                        setMessage(view.context.getString(R.string.understood_maxcons_download))
                        setPositiveButton(view.context.getString(R.string.understood))
                        positiveListener = DialogActionListener {
                            AppUtils.requestStoragePermission(
                                activity
                            ) { activity.startDownload() }
                        }
                        // Dismissing with the negative button does nothing, so no download starts.
                        negativeListener = DialogActionListener { }
                        cancelable = true
                        show()
                    }
                } else {
                    AppUtils.requestStoragePermission(activity) { activity.startDownload() }
                }
            }
        }
    }
}
