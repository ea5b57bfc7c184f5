/*
 * Bottom sheet that offers two actions on one playlist and shows the playlist's formatted name in
 * the third text view. The playlist and the callbacks are set as properties after construction and
 * must be in place before the view is created. onViewCreated attaches PlaylistDialogClickListener
 * with codes 0 and 1 to the first two text views. Unless replaced, as PlaylistActionHandler does,
 * the callbacks are ActionDispatcher 12 and 13.
 */
package app.playlist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.TripleTextBinding
import app.ui.NameFormatter
import app.ui.ActionDispatcher
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewbinding.ViewBindings

class PlaylistOptionsSheet : BottomSheetDialogFragment() {
    var playlist: Playlist? = null
    lateinit var binding: TripleTextBinding
    @JvmField var onDelete: (Playlist) -> Unit = ActionDispatcher(12)
    @JvmField var onEdit: (Playlist) -> Unit = ActionDispatcher(13)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Starting in STATE_EXPANDED shows the whole sheet at once instead of at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.triple_text, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.firstTextView
        val firstTextView = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
        if (firstTextView != null) {
            missingId = R.id.secondTextView
            val secondTextView = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
            if (secondTextView != null) {
                missingId = R.id.thirdTextView
                val thirdTextView = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                if (thirdTextView != null) {
                    // Assumes the root of triple_text is a LinearLayout; any other root type
                    // throws ClassCastException.
                    val root = view as LinearLayout
                    binding = TripleTextBinding(
                        root,
                        firstTextView,
                        secondTextView,
                        thirdTextView,
                        1
                    )
                    return root
                }
            }
        }
        // Reached when any of the three views is missing; for example, a layout without
        // secondTextView reports that id's resource name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The playlist lives only in a property, not in the fragment arguments, so after the
        // system recreates the fragment it is null, and the sheet shows with no name and no
        // listeners.
        val pl = playlist ?: return
        binding.thirdTextView.text = NameFormatter.format(pl.name)

        binding.firstTextView.setOnClickListener(PlaylistDialogClickListener(this, pl, 0))
        binding.secondTextView.setOnClickListener(PlaylistDialogClickListener(this, pl, 1))
    }
}
