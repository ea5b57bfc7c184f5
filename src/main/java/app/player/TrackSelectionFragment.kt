/*
 * A dialog fragment listing the subtitle tracks of a weakly held libvlc MediaPlayer. onCreateView
 * inflates the layout and checks required children in a fixed order, failing fast on the first one
 * missing. onViewCreated then attaches four click listeners and a TrackListAdapter. It launches
 * loadTrackList on the IO dispatcher, which moves to the main thread to fill the adapter.
 * playerRef must be set before showing; it is cleared on destroy.
 */
package app.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionDispatcher
import app.ui.UiEventHandler
import app.viewbinding.ActivityAboutPackCustomTrialBinding
import com.evrevo.xtreamplayeranddownloader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer
import java.lang.ref.WeakReference
import androidx.viewbinding.ViewBindings

class TrackSelectionFragment : DialogFragment() {
    lateinit var binding: ActivityAboutPackCustomTrialBinding
    /**
     * Set by the caller before show. Null or a collected player makes loadTrackList use -2 and no
     * tracks.
     */
    var playerRef: WeakReference<MediaPlayer>? = null
    var cache: Function1<Any?, Any?> = ActionDispatcher(16)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_track_selection, container, false)
        // Id of the required child that is looked up next; reported if missing
        var missingId = 2131361959
        val imageView = ViewBindings.findChildViewById<View>(view, 2131361959) as ImageView?
        if (imageView != null) {
            missingId = 2131361999
            val firstLabel = ViewBindings.findChildViewById<View>(view, 2131361999) as TextView?
            if (firstLabel != null) {
                missingId = 2131362023
                val secondLabel = ViewBindings.findChildViewById<View>(view, 2131362023) as TextView?
                if (secondLabel != null) {
                    missingId = 2131362032
                    val thirdLabel = ViewBindings.findChildViewById<View>(view, 2131362032) as TextView?
                    if (thirdLabel != null) {
                        missingId = 2131362789
                        val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362789) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = 2131363007
                            // This last view is only checked for presence and is not passed to the
                            // binding.
                            if ((ViewBindings.findChildViewById<View>(view, 2131363007) as TextView?) != null) {
                                binding = ActivityAboutPackCustomTrialBinding(
                                    view as LinearLayout, imageView, firstLabel, secondLabel, thirdLabel, recyclerView
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // Clears the reference so later reads through playerRef yield null.
        playerRef?.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The four header views share one listener class, told apart by the index 0 to 3.
        binding.imageView.setOnClickListener(DialogClickListener(this, 0))
        binding.titleText.setOnClickListener(DialogClickListener(this, 1))
        binding.subtitleText.setOnClickListener(DialogClickListener(this, 2))
        binding.durationText.setOnClickListener(DialogClickListener(this, 3))

        TrackListAdapter(UiEventHandler(this, 18)).let { trackAdapter ->
            binding.recyclerView.adapter = trackAdapter
            // The track lists are read off the main thread. loadTrackList switches to Main itself
            // before touching the adapter.
            CoroutineScope(Dispatchers.IO).launch {
                loadTrackList(this@TrackSelectionFragment, trackAdapter)
            }
            binding.recyclerView.adapter = trackAdapter
        }
    }
}
