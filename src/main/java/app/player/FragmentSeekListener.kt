/*
 * Seek bar listener for PlayerSettingsFragment with two roles chosen by mode. Mode 0 drives screen
 * brightness and its label, and any other value drives playback rate and its label. Touch start
 * goes to empty methods, and touch stop does nothing.
 */
package app.player

import android.view.WindowManager
import android.widget.SeekBar
import androidx.core.content.edit

class FragmentSeekListener(
    private val fragment: PlayerSettingsFragment,
    private val mode: Int
) : SeekBar.OnSeekBarChangeListener {

    private fun onBarFourth(progress: Int) {
        if (progress in 0..100) {
            fragment.binding.subtitleView.text = progress.toString()
        }
        // Progress 0 still updates the label but leaves the window brightness and the saved value
        // unchanged; progress 42 becomes 0.42 and is stored under "brightness".
        if (progress > 0) {
            val brightnessValue = progress.toFloat() / 100f

            val lp: WindowManager.LayoutParams =
                fragment.requireActivity().window.attributes
            lp.screenBrightness = brightnessValue
            fragment.requireActivity().window.attributes = lp
            fragment.prefsX.prefs.edit { putFloat("brightness", brightnessValue) }

        }
    }

    private fun onBarThird(progress: Int, fromUser: Boolean) {
        // Only user drags change the player, so setting progress from code, as onViewCreated does,
        // just refreshes the label; progress 6 gives rate 1.5, shown as 1.50x.
        if(fromUser) {
            val rate = (progress.toFloat()/4f)
            fragment.playerRef?.get()?.setRate(rate)
        }
        val rate = (progress.toFloat()/4f)
        PlayerSettingsFragment.setRateText(rate, fragment.binding.timeLabel as android.widget.TextView)
    }

    private fun onBarSecond(seekBar: SeekBar?) {}
    private fun onBarFirst(seekBar: SeekBar?) {}

        override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        when (mode) {
            0 -> onBarFourth(progress)
            else -> onBarThird(progress, fromUser)
        }
    }
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> onBarSecond(seekBar)
            else -> onBarFirst(seekBar)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    }
