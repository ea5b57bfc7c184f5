/*
 * Click handler for the PlayerSettingsFragment buttons: mode 0 dismisses the fragment, and any
 * other mode resets playback to 1x.
 */
package app.player

import android.view.View

class FragmentClickListener(
    private val fragment: PlayerSettingsFragment,
    private val mode: Int
) : View.OnClickListener {

    private fun fourthClick() {
        (fragment.binding.volumeSlider as android.widget.SeekBar).progress = (4)
        fragment.playerRef?.get()?.setRate(1f)
    }

    private fun thirdClick() {
        fragment.dismiss()
    }

    override fun onClick(v: View?) {
        when (mode) {
            0 -> thirdClick()
            else -> fourthClick()
        }
    }
}
