/*
 * Shows a fully expanded bottom sheet with two actions for one movie, series or live stream.
 * onCreateView inflates three text views. onViewCreated then branches on the runtime type of
 * stream: it puts the name in the third view and attaches listeners to the first (favorite) and
 * second (watched) views. Each listener is given the stream, this sheet and a mode number. After
 * the branch, both labels are chosen from the stream's favorite flag and from whether its watched
 * value is above 1. stream must be set before the view is created; a null or other type leaves the
 * name blank and no listeners attached.
 */
package app.adapters

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.TripleTextBinding
import app.dispatch2.ActionClickListener2
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.internal.Ref
import unnamed.ClickDispatcher
import androidx.viewbinding.ViewBindings

class StreamOptionsSheet : BottomSheetDialogFragment() {
    var stream: Any? = null
    /**
     * Assigned in onCreateView, so it can only be read once the view has been created.
     */
    lateinit var binding: TripleTextBinding
    var onDismissed: (View, Any) -> Unit = { _, _ -> }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Starts expanded so the whole sheet shows without the user dragging it up.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558719, container, false)
        // missingId is updated before each lookup, so the exception names the first text view that
        // is missing.
        var missingId = 2131361973
        val firstTextView = ViewBindings.findChildViewById<View>(view, 2131361973) as TextView?
        if (firstTextView != null) {
            missingId = 2131362013
            val secondTextView = ViewBindings.findChildViewById<View>(view, 2131362013) as TextView?
            if (secondTextView != null) {
                missingId = 2131363090
                val thirdTextView = ViewBindings.findChildViewById<View>(view, 2131363090) as TextView?
                if (thirdTextView != null) {
                    binding = TripleTextBinding(view as LinearLayout, firstTextView, secondTextView, thirdTextView, 0)
                    return binding.rootLayout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shared with the click listeners
        val watched = Ref.BooleanRef()
        // favorite is a plain local because only the label below reads it; watched is a Ref, so
        // the same flag object is handed to the watched listener.
        var favorite = false
        when (stream) {
            is MovieStream -> {
                lateinit var movieResponse: MovieStream
                movieResponse = (stream as MovieStream)
                binding.thirdTextView.text = movieResponse.name ?: ""
                binding.firstTextView.setOnClickListener(ClickDispatcher(8, movieResponse, this))
                binding.secondTextView.setOnClickListener(ActionClickListener2(movieResponse, 4, watched, this))
                // A watched value of 1 or less counts as not watched. The listener already holds
                // this Ref, so it sees the value set here even though it was built first.
                watched.element = movieResponse.watched > 1
                favorite = movieResponse.favorite
            }
            is SeriesStream -> {
                lateinit var series: SeriesStream
                series = (stream as SeriesStream)
                binding.thirdTextView.text = series.name ?: ""
                binding.firstTextView.setOnClickListener(ClickDispatcher(9, series, this))
                binding.secondTextView.setOnClickListener(ActionClickListener2(series, 5, watched, this))
                watched.element = series.watched > 1
                favorite = series.favorite
            }
            is LiveTvStream -> {
                lateinit var liveTvStream: LiveTvStream
                liveTvStream = (stream as LiveTvStream)
                binding.thirdTextView.text = liveTvStream.name ?: ""
                binding.firstTextView.setOnClickListener(ClickDispatcher(10, liveTvStream, this))
                binding.secondTextView.setOnClickListener(ActionClickListener2(liveTvStream, 6, watched, this))
                watched.element = liveTvStream.watched > 1
                favorite = liveTvStream.favorite
            }
        }

        // Labels use the values left by the branch above, so a null or unmatched stream shows the
        // labels chosen for false in both cases.
        binding.secondTextView.text = getString(if (watched.element) 2131952276 else 2131951653)
        binding.firstTextView.text = getString(if (favorite) 2131952277 else 2131951654)
    }
}
