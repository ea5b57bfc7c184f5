/*
 * Seek bar listener for PlayerControlsDialog that works like FragmentSeekListener but writes to
 * the dialog's activity window, prefsX and mediaPlayer. Mode 0 sets brightness, and any other mode
 * sets rate.
 */
package app.player

import android.view.WindowManager
import android.widget.SeekBar
import androidx.core.content.edit

class PlayerSeekListener(
    private val dialog: PlayerControlsDialog,
    private val mode: Int
) : SeekBar.OnSeekBarChangeListener {

    private fun onBarFourth(progress: Int) {
        if (progress in 0..100) {
            dialog.binding.subtitleView.text = (progress).toString()
        }
        // Progress 0 only updates the label; progress 75 sets the window brightness to 0.75 and
        // saves it under "brightness".
        if (progress > 0) {
            val brightnessValue = progress.toFloat() / 100f

            val lp: WindowManager.LayoutParams =
                dialog.activity.window.attributes
            lp.screenBrightness = brightnessValue
            dialog.activity.window.attributes = lp

            dialog.prefsX.prefs.edit { putFloat("brightness", brightnessValue) }
        }
    }

    private fun onBarThird(progress: Int, fromUser: Boolean) {
        // The player rate changes only on user drags, while the label follows every change;
        // progress 2 gives 0.5 and 0.50x, and a null mediaPlayer skips the rate change.
        if(fromUser) {
            val rate = (progress.toFloat()/4f)
            dialog.mediaPlayer?.rate = rate
        }
        PlayerControlsDialog.setRateText(progress.toFloat()/4f, dialog.binding.timeLabel as android.widget.TextView)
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
