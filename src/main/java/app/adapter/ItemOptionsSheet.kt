/*
 * Builds a fully expanded bottom sheet for an item described by itemUrl and itemName, both empty
 * by default, holding two tappable text rows. Its view is inflated by layout id and checked child
 * by child before being wrapped in DrawerPanelBinding. onViewCreated then gives each row a
 * DownloadClickListener of kind 0 or 1 that holds this sheet.
 */
package app.adapter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.DrawerPanelBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewbinding.ViewBindings

class ItemOptionsSheet(
    val itemUrl: String = "",
    val itemName: String = ""
) : BottomSheetDialogFragment() {

    lateinit var binding: DrawerPanelBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to container. missingId tracks which of the
        // three required TextViews is being checked, so the exception names the first one absent.
        val view = inflater.inflate(2131558717, container, false)
        // Id of the view currently being looked up, reported if it is missing
        var missingId = 2131361965
        val contentView = ViewBindings.findChildViewById<View>(view, 2131361965) as TextView?
        if (contentView != null) {
            missingId = 2131361966
            val extraHolder = ViewBindings.findChildViewById<View>(view, 2131361966) as TextView?
            if (extraHolder != null) {
                missingId = 2131363090
                // The third TextView only has to exist. The binding is built from the root
                // LinearLayout, the first two views and 7.
                if ((ViewBindings.findChildViewById<View>(view, 2131363090) as TextView?) != null) {
                    val layout = view as LinearLayout
                    binding = DrawerPanelBinding(layout, contentView, extraHolder, 7)
                    return layout
                }
            }
        }
        // The failing id is turned into its resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.headerView as TextView).setOnClickListener(DownloadClickListener(this, 0))

        (binding.itemsView as TextView).setOnClickListener(DownloadClickListener(this, 1))
    }
}
