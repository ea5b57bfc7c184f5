/*
 * Handles clicks on the player controls, with kind choosing what a click does. Next and previous
 * move the activity's shared position index within its episode list and then call playEpisode, so
 * playEpisode must read that index. Picture-in-picture is only tried on API 26 and up, and
 * unlocking posts false to the activity's lock state for its observers.
 */
package app.player.ui

import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational
import android.view.View
import app.ui.DialogUtils
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.exoplayer.ExoPlayerActivity

/**
 * Click listener for the player controls.
 *
 * kind: 0 = Next button, 1 = PiP, 2 = unlock, 3 = Prev button
 */
class ExoPlayerClickListener(
    private val kind: Int,
    private val activity: ExoPlayerActivity
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                // Next button
                if (activity.position + 1 < activity.episodes.size) {
                    activity.position++
                    activity.playEpisode()
                } else if (activity.position + 1 == activity.episodes.size) {
                    DialogUtils.showMessage(activity, activity.getString(R.string.no_more_episodes))
                }
            }
            1 -> {
                // PiP
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        // Any error thrown while entering picture-in-picture is caught and
                        // ignored, so the click then has no effect.
                        activity.enterPictureInPictureMode(
                            PictureInPictureParams.Builder()
                                .setAspectRatio(Rational(16, 9))
                                .build()
                        )
                    } catch (it: Throwable) {
                    }
                }
            }
            2 -> activity.isLocked.postValue(false)
            else -> {
                // Prev button (kind 3)
                if (activity.position - 1 >= 0) {
                    activity.position--
                    activity.playEpisode()
                }
            }
        }
    }
}
