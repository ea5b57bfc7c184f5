/*
 * A dialog for adjusting audio sync, either for one media item (when mediaKey is set) or for all
 * videos, which shows the resulting values. onCreateView binds the required child views and fails
 * with the first missing view's resource name. onViewCreated wires the listeners and fills the
 * labels. SyncNudgeTask steps change the stored sync, slide loadingView by 7 px, keep offset equal
 * to that slide, and repost themselves on handler. updateLabels then reads the stored value back
 * and passes it to the player through mediaRef.
 */
package app.player

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.VideoPlayerBinding
import app.ui.AppPrefs
import app.ui.AppUtils
import java.lang.ref.WeakReference
import kotlin.math.abs
import org.videolan.libvlc.MediaPlayer
import androidx.viewbinding.ViewBindings

class AudioSyncFragment : androidx.fragment.app.DialogFragment() {

    lateinit var binding: VideoPlayerBinding
    /**
     * Weak reference, so the dialog does not keep the player reachable; when get() returns null,
     * updateLabels skips setAudioDelay.
     */
    var mediaRef: WeakReference<MediaPlayer?>? = null
    @JvmField
    var mediaKey: String? = null
    @JvmField
    var settings: AppPrefs? = null
    /**
     * Assigned only in onCreateView, so running increaseTask or decreaseTask before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var handler: Handler
    /**
     * Running sum of the pixel shifts applied to loadingView.translationX, 7 per step. Both are
     * reset to 0 together, so they stay equal.
     */
    @JvmField
    var offset = 0f

    val stepSize = 0.01f // seconds
    /**
     * Each repost moves the sync by stepSize, so 0.01 s every 100 ms changes it by 0.1 s per
     * second while the task keeps repeating.
     */
    val stepDelayMs = 100L

    /**
     * Mode 1 adds stepSize and mode 0 subtracts it; each instance reposts itself on handler.
     */
    @JvmField
    val increaseTask = SyncNudgeTask(this, 1)
    @JvmField
    val decreaseTask = SyncNudgeTask(this, 0)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558526, container, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = 2131361959
        val firstImage = ViewBindings.findChildViewById<View>(view, 2131361959) as ImageView?
        if (firstImage != null) {
            missingId = 2131361961
            val firstText = ViewBindings.findChildViewById<View>(view, 2131361961) as TextView?
            if (firstText != null) {
                missingId = 2131361981
                val secondText = ViewBindings.findChildViewById<View>(view, 2131361981) as TextView?
                if (secondText != null) {
                    missingId = 2131362016
                    val thirdText = ViewBindings.findChildViewById<View>(view, 2131362016) as TextView?
                    if (thirdText != null) {
                        missingId = 2131362402
                        val secondImage = ViewBindings.findChildViewById<View>(view, 2131362402) as ImageView?
                        if (secondImage != null) {
                            missingId = 2131363007
                            // This view is only checked for presence and is not passed to the
                            // binding.
                            if (ViewBindings.findChildViewById<View>(view, 2131363007) as TextView? != null) {
                                missingId = 2131363014
                                val fourthText = ViewBindings.findChildViewById<View>(view, 2131363014) as TextView?
                                if (fourthText != null) {
                                    missingId = 2131363085
                                    val fifthText = ViewBindings.findChildViewById<View>(view, 2131363085) as TextView?
                                    if (fifthText != null) {
                                        // The binding gets the root plus seven children, in the
                                        // order they were looked up.
                                        binding = VideoPlayerBinding(
                                            view as LinearLayout, firstImage, firstText, secondText,
                                            thirdText, secondImage, fourthText, fifthText
                                        )
                                        handler = Handler(Looper.getMainLooper())
                                        // The indicator starts centred each time the view is
                                        // created, matching a translationX of 0.
                                        offset = 0f
                                        return binding.linearLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID whose lookup returned null, so the message names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Drops the player reference before teardown, so later updateLabels calls cannot reach the
        // player.
        mediaRef?.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.progressView.setOnClickListener(SyncResetClickListener(this, 0))
        (binding.panelHolder as View).setOnClickListener(SyncResetClickListener(this, 1))

        (binding.controlsHolder as View).setOnTouchListener(RepeatTouchListener(this, 0))

        binding.titleView.setOnTouchListener(RepeatTouchListener(this, 1))

        (binding.controlsHolder as View).setOnKeyListener(CenterKeyListener(this, 0))
        binding.titleView.setOnKeyListener(CenterKeyListener(this, 1))
        // Called after the listeners are attached so the labels show the stored sync before any
        // input.
        updateLabels()
    }

    /**
     * Beyond ±2300 the indicator snaps back. For example, 329 steps of 7 give 2303, which triggers
     * the reset, while 328 steps give 2296, which does not.
     */
    fun resetIfOutOfRange() {
        if (abs(offset) > 2300f) {
            // Hidden before the snap so the jump is not seen, then shown again 300 ms later.
            binding.loadingView.alpha = 0f
            offset = 0f
            binding.loadingView.translationX = 0f
            binding.loadingView.postDelayed({
                binding.loadingView.alpha = 1f
            }, 300)
        }
    }


    fun updateLabels() {
        val key = mediaKey
        val s = settings

        if (key != null && s != null) {
            // With a media key, the main label shows that item's sync and the second label shows
            // the all-videos value.
            val currentOffset = s.getAudioSyncFor(key)
            (binding.videoView as TextView).text = AppUtils.formatSeconds(currentOffset)

            // An exact 0 global sync shows a fixed string; any other value is formatted into a
            // second string.
            if (settings?.allVideosAudioSync == 0f) {
                (binding.frameLayout as TextView).text = getString(2131952354)
            } else {
                (binding.frameLayout as TextView).text = getString(2131951669, AppUtils.formatSeconds(settings!!.allVideosAudioSync))
            }

            // libVLC takes the delay in microseconds, so 0.25 s becomes 250000.
            mediaRef?.get()?.setAudioDelay((currentOffset * 1_000_000L).toLong())

        } else if (s != null) {
            (binding.videoView as TextView).text = AppUtils.formatSeconds(s.allVideosAudioSync)
            (binding.frameLayout as TextView).visibility = View.GONE
        }
    }
}
