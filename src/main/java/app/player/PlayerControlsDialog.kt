/*
 * Plain Dialog version of the player controls, with bars for brightness, volume and playback rate.
 * onCreate reads the window brightness, music stream volume and player rate into the bars and
 * attaches their listeners. activity and prefsX must be assigned before the dialog is shown, since
 * onCreate and PlayerSeekListener read them. mediaPlayer may stay null, which hides the seek rows
 * and skips rate setup.
 */
package app.player

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.SeekBar
import android.widget.TextView
import app.databinding.PlayerControlsBinding
import app.ui.AppPrefs
import org.videolan.libvlc.MediaPlayer

class PlayerControlsDialog(
    context: Context
) : Dialog(context) {

    lateinit var binding: PlayerControlsBinding
    lateinit var prefsX: AppPrefs
    /**
     * Exposed as a plain Java field; PlayerSeekListener reads it and sets its rate directly.
     */
    @JvmField
    var mediaPlayer: MediaPlayer?=null
    lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = PlayerControlsBinding.inflate(layoutInflater, null)
        setContentView(binding.controlsPanel)
        val window: Window = activity.window
        val layoutParams = window.attributes
        // A window level of 0.42 becomes 42. Only values below 0.01, including the unset default,
        // give 0 or less and fall back to the system setting.
        var brightness = (layoutParams.screenBrightness * 100).toInt()
        if(brightness<=0) {
            // The system setting uses a 0 to 255 scale, so it can exceed the bar's usual range;
            // the label below is written only when the value is within 0..100.
            brightness = Settings.System.getInt(
                activity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS, 0
            )
        }
        (binding.rootView as SeekBar).progress = (brightness)
        if(brightness in 0..100) {
            binding.subtitleView.text = (brightness).toString()
        }
        binding.thumbnailView.setOnClickListener (PlaybackResetClickListener(this, 0))

        (binding.rootView as SeekBar).setOnSeekBarChangeListener(PlayerSeekListener(this, 0))
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        (binding.castButton as SeekBar).max = maxVolume
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        (binding.castButton as SeekBar).progress = (currentVolume)
        (binding.artworkView as TextView).text = ((binding.castButton as SeekBar).progress.toString())

        (binding.castButton as SeekBar).setOnSeekBarChangeListener(
            VolumeSeekListener(
                audioManager,
                this,
                1
            )
        )

        if((mediaPlayer==null) || !mediaPlayer!!.isSeekable) {
            binding.titleView.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
        binding.actionButton.setOnClickListener(PlaybackResetClickListener(this, 1))

        (binding.volumeSlider as SeekBar).setOnSeekBarChangeListener(PlayerSeekListener(this, 1))
        // Rate 1.25 gives progress 5. The rate listener is already attached, so if the progress
        // changes, it rewrites the label from progress / 4.
        if(mediaPlayer!=null) {
            val rate = mediaPlayer!!.rate
            setRateText(rate, binding.timeLabel as TextView)
            (binding.volumeSlider as SeekBar).progress = ((rate*4).toInt())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Volume keys move the volume bar one step within 0..max and return true, so the
                // key is consumed here instead of by the system; the change from code reaches the
                // bar's listener with fromUser false.
                val newProgress = ((binding.castButton as SeekBar).progress + 1)
                    .coerceAtMost((binding.castButton as SeekBar).max)

                (binding.castButton as SeekBar).progress = newProgress
                true
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val newProgress= ((binding.castButton as SeekBar).progress - 1)
                    .coerceAtLeast(0)

                (binding.castButton as SeekBar).progress = newProgress
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        fun setRateText(rate: Float, rateText: TextView?) {
            // Two decimals in the default locale, followed by x, so 1.5 shows as 1.50x; a null
            // view throws.
            rateText!!.text = String.format("%.2f", rate) + "x"
        }
    }
}
