/*
 * A single click listener whose behaviour is fixed by the action code it is built with. Codes 0
 * and 1 move the activity's channelPosition and replay. Code 2 enters picture-in-picture, 3
 * toggles recording and 4 hides the overlay. Codes 5 to 8 and any other value open a dialog wired
 * to the activity's player, prefs or EPG data. All state lives on the TVPlayerActivity, so each
 * listener reads it fresh at click time.
 */
package app.player

import android.app.PictureInPictureParams
import android.os.Build
import android.widget.TextView
import android.os.Environment
import android.util.Rational
import android.view.View
import androidx.fragment.app.DialogFragment
import app.databinding.PlaybackOverlayBinding
import app.ui.AppUtils
import app.ui.DialogUtils
import app.ui2.ItemBinder
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import java.io.File
import java.lang.ref.WeakReference

/**
 * The action is chosen at construction. Any value outside 0 to 8 falls through to the category
 * dialog.
 */
class PlayerControlListener(val activity: TVPlayerActivity, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Prev channel
                val newIdx = activity.channelPosition - 1
                // At position 0, newIdx is -1, so only the message shows and the position stays 0.
                if (newIdx >= 0) {
                    activity.channelPosition = newIdx
                    // playCurrentChannel is called after the position is written, so the new index
                    // is set before it runs.
                    activity.playCurrentChannel()
                } else {
                    DialogUtils.showMessage(activity, activity.getString(R.string.this_is_the_first_channel_playlist))
                }
            }
            1 -> {
                // Next channel
                val newIdx = activity.channelPosition + 1
                // With 10 channels at position 9, newIdx is 10, which is not below 10, so the
                // end-of-playlist message is shown instead.
                if (newIdx < activity.channels.size) {
                    activity.channelPosition = newIdx
                    activity.playCurrentChannel()
                } else if (activity.channelPosition + 1 == activity.channels.size) {
                    DialogUtils.showMessage(activity, activity.getString(R.string.this_is_the_end_of_playlist))
                }
            }
            2 -> {
                // Enter picture-in-picture
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val rational = Rational(16, 9)
                        val params = PictureInPictureParams.Builder().setAspectRatio(rational).build()
                        activity.enterPictureInPictureMode(params)
                    } catch (_: Throwable) { }
                }
            }
            3 -> {
                // Record toggle
                if (activity.isRecording) {
                    activity.stopRecording()
                } else {
                    // Premium check
                    if (!activity.prefs.isPremiumUser() && !activity.prefs.isLifetimePremiumUser()) {
                        AppUtils.startActivityWithExtras(activity, PacksActivity::class.java)
                        return
                    }
                    // Setting the flag first means the next click on this button takes the
                    // stopRecording branch.
                    activity.isRecording = true
                    val downloadsDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val folder = File(downloadsDir, activity.getString(R.string.recordings))
                    // Missing parent folders under the public Downloads directory are created too.
                    if (!folder.exists()) folder.mkdirs()
                    activity.mediaPlayer?.record(folder.absolutePath)
                    activity.binding.loadingView.visibility = View.VISIBLE
                    (activity.binding.loadingView as TextView).text = "Recording.. 00:00:00"
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).btnRecord
                        .setImageResource(R.drawable.exo_stop)
                    // Stores the recording start time on the activity.
                    activity.lastProgressTime = System.currentTimeMillis()
                    activity.binding.loadingView.startAnimation(activity.blinkAnimation)
                    activity.binding.loadingView.visibility = View.VISIBLE
                    (activity.binding.loadingView as TextView).text = "Recording.. 00:00:00"
                    // Posting hideControlsTask runs it on a later pass of the handler's loop,
                    // after these view changes.
                    activity.handler.post(activity.hideControlsTask)
                }
            }
            4 -> {
                // Hide controls
                activity.isOverlayShown.postValue(false)
            }
            5 -> {
                // The dialog holds the player weakly, or gets null when there is no player.
                CategoryListFragment().let { dialog ->
                    dialog.mediaRef = activity.mediaPlayer?.let { WeakReference(it) }
                    // The dialog's audio delay button opens the audio sync for this channel.
                    dialog.callback = {
                        val player = activity
                        AudioSyncFragment().apply {
                            // These values are read when the callback runs, not when the list
                            // dialog opens, so they reflect the stream playing at that moment.
                            mediaRef = WeakReference(player.mediaPlayer)
                            mediaKey = player.getStreamUrl()
                            settings = player.prefs
                        }.show(player.supportFragmentManager, "3")
                    }
                    dialog.show(activity.supportFragmentManager, "2")
                }
            }
            6 -> {
                // Subtitle track selection dialog
                TrackSelectionFragment().let { dialog ->
                    dialog.playerRef = activity.mediaPlayer?.let { WeakReference(it) }
                    dialog.show(activity.supportFragmentManager, "2")
                }
            }
            7 -> {
                // The activity is passed to the constructor and also assigned as a property below.
                PlayerControlsDialog(activity).let { dialog ->
                        dialog.activity = activity
                        dialog.mediaPlayer = activity.mediaPlayer
                        dialog.prefsX = activity.prefs
                        dialog.show()
                    }
            }
            8 -> {
                // EPG list
                val epgPrograms =
                    if (activity.epgList?.isNotEmpty() == true) activity.epgList!! else ArrayList()
                ItemListFragment(epgPrograms).let { dialog ->
                        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
                        dialog.show(activity.supportFragmentManager, "")
                    }
            }
            else -> {
                // Category dialog
                LiveCategoryFragment().let { dialog ->
                        dialog.selectedCategoryId = activity.parentCategoryId
                        // Uses -1 when no stream is current.
                        dialog.selectedStreamId = activity.currentStream?.streamId ?: -1
                        dialog.prefs = activity.prefs
                        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
                        dialog.show(activity.supportFragmentManager, "")
                        dialog.onStreamSelected = ItemBinder(activity, 5)
                    }
            }
        }
    }
}
