/*
 * DialogFragment version of the player controls, sharing PlayerControlsBinding with
 * PlayerControlsDialog. The player is held through a WeakReference that is cleared on dismiss, so
 * playerRef must be assigned before the view is created for the rate and seek rows to use it.
 * onViewCreated attaches FragmentClickListener and FragmentSeekListener before it sets each bar's
 * starting value, so those values pass through the listeners.
 */
package app.player

import android.content.Context
import android.content.DialogInterface
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.databinding.PlayerControlsBinding
import app.ui.AppPrefs
import org.videolan.libvlc.MediaPlayer
import java.lang.ref.WeakReference

class PlayerSettingsFragment : DialogFragment() {


    lateinit var binding: PlayerControlsBinding

    /**
     * Must be assigned before the brightness bar moves above 0, since FragmentSeekListener saves
     * to it then.
     */
    lateinit var prefsX: AppPrefs
    var playerRef: WeakReference<MediaPlayer>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlayerControlsBinding.inflate(inflater, container)
        return binding.controlsPanel
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the shared WeakReference, so later get() calls on this reference return null.
        playerRef?.clear()
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        binding.thumbnailView.setOnClickListener (FragmentClickListener(this, 0))

        (binding.rootView as SeekBar).setOnSeekBarChangeListener(FragmentSeekListener(this, 0))

        // Brightness bar starts from the activity window's current level, at least 1
        val windowBrightness = this.activity?.window?.attributes?.screenBrightness
        if (windowBrightness != null) {
            // With no brightness override, the window value is -1, which gives -100 and then 1;
            // setting progress 1 through the attached listener then sets the window to 0.01 and
            // saves that value.
            val percent = (windowBrightness * 100).toInt().coerceAtLeast(1)
            (binding.rootView as SeekBar).progress = percent
        }

        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        (binding.castButton as SeekBar).max = maxVolume
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        (binding.castButton as SeekBar).progress = (currentVolume)
        (binding.artworkView as TextView).text = ((binding.castButton as SeekBar).progress.toString())

        (binding.castButton as SeekBar).setOnSeekBarChangeListener(
            VolumeSeekListener(
                audioManager,
                this,
                2
            )
        )

        val player = playerRef?.get()
        if((player==null) || !player.isSeekable) {
            binding.titleView.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
        binding.actionButton.setOnClickListener(FragmentClickListener(this, 1))

        (binding.volumeSlider as SeekBar).setOnSeekBarChangeListener(FragmentSeekListener(this, 1))
        // Rate 0.75 gives progress 3; the listener then shows 0.75x too, and the player is left as
        // it is because only user drags change it.
        val ratePlayer = playerRef?.get()
        if(ratePlayer!=null) {
            val rate = ratePlayer.rate
            setRateText(rate, binding.timeLabel as TextView)
            (binding.volumeSlider as SeekBar).progress = ((rate*4).toInt())
        }
    }

    companion object {
        fun setRateText(rate: Float, rateText: TextView?) {
            rateText!!.text = String.format("%.2f", rate) + "x"
        }
    }
}
