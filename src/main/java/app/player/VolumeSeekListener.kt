package app.player

import android.media.AudioManager
import android.widget.SeekBar

/**
 * Volume bar of the player controls: each step is one STREAM_MUSIC step, and the label beside the
 * bar shows it. Kind 1 belongs to PlayerControlsDialog, kind 2 to PlayerSettingsFragment.
 */
class VolumeSeekListener(
    private val audioManager: AudioManager,
    private val owner: Any,
    private val kind: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
        when (kind) {
            1 -> ((owner as PlayerControlsDialog).binding.artworkView as android.widget.TextView).text = progress.toString()
            else -> ((owner as PlayerSettingsFragment).binding.artworkView as android.widget.TextView).text = progress.toString()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
