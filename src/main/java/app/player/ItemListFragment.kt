/*
 * Dialog fragment that lists the given items in a recycler view backed by a CatchupAdapter.
 * onCreateView inflates the layout, checks each required child view, builds the binding and wires
 * the close button and the adapter. It then launches ListUpdateTask with the adapter and the items
 * on the main dispatcher, and shows the header view when the items are empty.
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
import app.catchup.CatchupAdapter
import app.databinding.DrawerPanelBinding
import app.lists.ListUpdateTask
import com.evrevo.xtreamplayeranddownloader.R
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ItemListFragment(
    val items: List<Any>,
) : DialogFragment() {
    /**
     * The adapter starts with an empty list; the items reach it only through the launched task,
     * not here.
     */
    val adapter: CatchupAdapter = CatchupAdapter(3, false).apply {
        this.items = ArrayList()
    }
    lateinit var binding: DrawerPanelBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_item_list, viewGroup, false)
        // Each lookup throws NullPointerException naming the missing id, so a layout lacking one
        // of these views fails when the view is created rather than on later use.
        val closeButton = ViewBindings.findChildViewById<View>(rootView, R.id.closeButton) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.closeButton)}"
            )
        val background = ViewBindings.findChildViewById<View>(rootView, R.id.container) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.container)}"
            )
        val recyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.recyclerView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.recyclerView)}"
            )
        // The title view is required by the layout but not kept in the binding
        ViewBindings.findChildViewById<View>(rootView, R.id.titleText) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${rootView.resources.getResourceName(R.id.titleText)}"
            )

        binding = DrawerPanelBinding(
            rootView as LinearLayout,
            closeButton,
            background,
            recyclerView,
        )

        closeButton.setOnClickListener(PlayerControlClickListener2(this, 0))
        (binding.itemsView as RecyclerView).adapter = adapter
        val scope = CoroutineScope(Dispatchers.Main)
        // With the default start, launch on Dispatchers.Main dispatches the block instead of
        // running it inline, so the adapter is still empty when this method returns the view.
        scope.launch(block = ListUpdateTask(adapter, items, null))
        // The check uses the constructor list rather than the adapter, so the result is known
        // before the update task has run.
        val isEmpty = items.isEmpty()
        if (isEmpty) {
            (binding.headerView as LinearLayout).visibility = View.VISIBLE
        }
        return binding.rootContainer as LinearLayout
    }

    /**
     * The system needs this no-argument constructor to recreate the fragment; a recreated instance
     * gets an empty list and so shows the header view.
     */
    constructor() : this(emptyList())
}
