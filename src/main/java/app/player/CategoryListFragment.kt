/*
 * A dialog that lists the player's audio tracks in a RecyclerView. onCreateView binds the required
 * children and fails with the first missing view's name. onViewCreated attaches a
 * TrackListAdapter, then launches an IO coroutine in which AudioTracksLoader reads the tracks
 * through mediaRef and updates that adapter on the main thread. The job is cancelled in
 * onDestroyView and the player reference is cleared in onDestroy.
 */
package app.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NoArgActionCallback
import app.databinding.ContainerBinding
import app.ui.UiEventHandler
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer
import androidx.viewbinding.ViewBindings

class CategoryListFragment : androidx.fragment.app.DialogFragment() {

    lateinit var binding: ContainerBinding
    /**
     * Read from a background thread by AudioTracksLoader; a null reference yields track id -2 and
     * no track list.
     */
    var mediaRef: WeakReference<MediaPlayer?>? = null
    @JvmField
    var callback: (() -> Any?)? = NoArgActionCallback(0)
    /**
     * Launched in a scope not tied to the lifecycle, so this handle is the only way to stop the
     * load.
     */
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558527, container, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = 2131361946
        val textView = ViewBindings.findChildViewById<View>(view, 2131361946) as TextView?
        if (textView != null) {
            missingId = 2131361959
            val imageView = ViewBindings.findChildViewById<View>(view, 2131361959) as ImageView?
            if (imageView != null) {
                missingId = 2131362789
                val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362789) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131363007
                    // This view is only checked for presence; the binding receives the root and
                    // the three children found before it.
                    if (ViewBindings.findChildViewById<View>(view, 2131363007) as TextView? != null) {
                        binding = ContainerBinding(view as LinearLayout, textView, imageView, recyclerView, 6)
                        return binding.root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Cancelled before the view is torn down; cancellation keeps withContext from starting the
        // Main-thread update if it has not yet begun.
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        mediaRef?.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.firstView.setOnClickListener(DialogActionClickListener(this, 0))

        // Created before the launch so the loader updates the same instance the RecyclerView
        // shows.
        val adapter = TrackListAdapter(UiEventHandler(this, 16))

        (binding.secondView as RecyclerView).adapter = adapter

        // Load tracks in the background
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            AudioTracksLoader(this@CategoryListFragment, adapter).load()
        }

        (binding.secondView as RecyclerView).adapter = adapter

        binding.thirdView.setOnClickListener(DialogActionClickListener(this, 1))
    }
}
