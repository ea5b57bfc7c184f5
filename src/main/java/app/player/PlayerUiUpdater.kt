/*
 * Callback that applies one kind of player state change to the activity's views. The kind is fixed
 * at construction, and the argument is cast to what that kind expects: a Boolean for kinds 0 to 3
 * and a list of EPG programmes for any other kind. Kind 0 swaps the play/pause icon, 1 shows or
 * hides the progress spinner, 2 toggles the panel header and the controls, 3 toggles a layout and
 * sets a title that depends on connectivity, and the rest fill the now/next programme panels. It
 * returns Unit in every case.
 */
package app.player

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import app.databinding.DrawerPanelBinding
import app.databinding.PlaybackOverlayBinding
import com.evrevo.xtreamplayeranddownloader.database.EPGProgram
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.google.android.material.progressindicator.CircularProgressIndicator

class PlayerUiUpdater(
    private val activity: TVPlayerActivity,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        val hidden = View.GONE
        when (kind) {
            0 -> {
                (activity.binding.controlsHolder as PlaybackOverlayBinding).btnPlayPause.setImageResource(
                    if (input as Boolean) 2131231614
                    else 2131231613
                )
            }
            // The spinner shows only when input is true and isLoading is not true. A null
            // isLoading value counts as not loading, so the spinner still shows.
            1 -> {
                (activity.binding.progressView as CircularProgressIndicator).visibility =
                    if (input as Boolean && activity.isLoading.value != true) View.VISIBLE else View.INVISIBLE
            }
            2 -> {
                ((activity.binding.panelHolder as DrawerPanelBinding).headerView as ImageView).visibility =
                    if (input as Boolean) View.VISIBLE else hidden
                // The controls are hidden while the header is shown and shown while it is hidden.
                if (input) activity.hideControls() else activity.showControls()
            }
            3 -> {
                activity.binding.linearLayout.visibility =
                    if (input as Boolean) View.VISIBLE else hidden
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val networkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                // A missing connectivity manager, no active network or a network that is not
                // connected all pick the second title string.
                if (networkInfo != null && networkInfo.isConnected) {
                    activity.binding.titleView.text = activity.getString(2131951924)
                } else {
                    activity.binding.titleView.text = activity.getString(2131952187)
                }
            }
            else -> {
                val list = input as List<EPGProgram>
                // An empty list hides both panels, zeroes the progress bar and clears
                // currentProgram, but it leaves epgList as it was.
                if (list.isEmpty()) {
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).rightPanel.visibility = hidden
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).leftPanel.visibility = hidden
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).progressBar.progress = 0
                    activity.currentProgram = null
                } else {
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).progressBar.max = 100
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).rightPanel.visibility = View.VISIBLE
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).leftPanel.visibility = View.VISIBLE
                    // The first entry is treated as the current programme, and the second, if any,
                    // as the upcoming one.
                    val currentProgram = list.first()
                    activity.currentProgram = currentProgram
                    activity.epgList = list
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).speedText.text =
                        activity.getString(2131952191, currentProgram.title)
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).speedText.isSelected = true
                    (activity.binding.controlsHolder as PlaybackOverlayBinding).bufferText.text =
                        activity.formatProgramTime(currentProgram)
                    // This is called only after currentProgram and epgList already hold the new
                    // list.
                    activity.updateEpgProgress()
                    val upcoming = if (list.size > 1) list[1] else null
                    // With a single programme the upcoming texts are not touched, so they keep
                    // whatever they showed last.
                    if (upcoming != null) {
                        (activity.binding.controlsHolder as PlaybackOverlayBinding).subtitleText.text =
                            activity.getString(2131952167, upcoming.title)
                        (activity.binding.controlsHolder as PlaybackOverlayBinding).subtitleText.isSelected = true
                        (activity.binding.controlsHolder as PlaybackOverlayBinding).titleText.text =
                            activity.formatProgramTime(upcoming)
                    }
                }
            }
        }
        return Unit
    }
}
