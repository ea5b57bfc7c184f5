/*
 * Routes clicks on the player's controls by actionId. 0 posts false to overlayShown, and 1 to 3
 * open dialog fragments that are given weak references to the current media player. 4 and 5 step
 * through the activity's episode list and reload, and any other id requests picture-in-picture.
 * Each dialog reads the activity's state at click time, so a null mediaPlayer reaches the
 * category, track and settings dialogs as a null reference.
 */
package app.player

import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational
import android.view.View
import app.ui.DialogUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import java.lang.ref.WeakReference

// ---------- Controls / click listeners ----------
class PlayerControlClickListener(
    private val activity: VionPlayerActivity,
    private val actionId: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Local copy so that the fragments' own "activity" does not shadow it inside apply
        val activity = this.activity
        when (actionId) {
            0 -> {
                activity.overlayShown.postValue(false)
            }

            1 -> {
                // The callback captures the activity, so the audio sync dialog is built only when
                // the callback runs and reads mediaPlayer, playUrl and prefs at that moment.
                CategoryListFragment().apply {
                    // The dialog's audio delay button opens the audio sync for this stream.
                    callback = {
                        AudioSyncFragment().apply {
                            mediaRef = WeakReference(activity.mediaPlayer)
                            mediaKey = activity.playUrl
                            settings = activity.prefs
                        }.show(activity.supportFragmentManager, "3")
                    }
                    mediaRef = activity.mediaPlayer?.let { WeakReference(it) }
                }.show(activity.supportFragmentManager, "2")
            }

            2 -> {
                TrackSelectionFragment().apply {
                    playerRef = activity.mediaPlayer?.let { WeakReference(it) }
                    // Action 3 of PlayerUiUpdater2 forwards any View it receives to
                    // activity.onClick.
                    cache = PlayerUiUpdater2(activity, 3)
                }.show(activity.supportFragmentManager, "2")
            }

            3 -> {
                PlayerSettingsFragment().apply {
                    playerRef = activity.mediaPlayer?.let { WeakReference(it) }
                    prefsX = activity.prefs
                }.show(activity.supportFragmentManager, "1")
            }

            4 -> {
                // Steps back only when a previous episode exists; at index 0 the click does
                // nothing.
                if ((activity.episodeIndex - 1) >= 0) {
                    activity.episodeIndex--
                    activity.loadEpisode()
                }
            }

            5 -> {
                // With 3 episodes, index 1 moves to 2 and loads it, while index 2 matches the size
                // check below and shows the end-of-series message instead.
                if ((activity.episodeIndex + 1) < activity.episodes.size) {
                    activity.episodeIndex++
                    activity.loadEpisode()
                } else if ((activity.episodeIndex + 1) == activity.episodes.size) {
                    DialogUtils.showMessage(activity, activity.getString(R.string.end_of_series))
                }
            }

            else -> {
                // Picture-in-picture params need API 26; below that, or if entering the mode
                // throws, the click is ignored.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        val rational = Rational(16, 9)
                        activity.enterPictureInPictureMode(
                            PictureInPictureParams.Builder().setAspectRatio(rational).build()
                        )
                    } catch (_: Throwable) {
                    }
                }
            }
        }
    }
}
