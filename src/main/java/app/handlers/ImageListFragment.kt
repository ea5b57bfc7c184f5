package app.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PackAdapter
import app.databinding.RecyclerContainerBinding
import app.dispatch2.ActionClickListener
import com.evrevo.xtreamplayeranddownloader.R
import androidx.viewbinding.ViewBindings

/**
 * Shows a pack list under a clickable image, as a dialog. The adapter starts with an empty list and
 * a listener that does nothing until its opener sets one.
 */
class ImageListFragment : DialogFragment() {

    private lateinit var binding: RecyclerContainerBinding
    /**
     * The adapter is a property of the fragment, so it and its items survive when the view is torn
     * down and rebuilt.
     */
    internal val adapter = PackAdapter(0).apply {
        items = ArrayList()
        listener = { }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.recycler_container, container, false)

        // Initialize binding; the id tracks which required child view is missing
        var id = R.id.imageView
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.imageView) as ImageView?
        if (imageView != null) {
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.recyclerView) as RecyclerView?
            if (recyclerView != null) {
                // The layout root is cast to LinearLayout, so a different root type in the layout
                // throws ClassCastException here.
                val layout = view as LinearLayout
                binding = RecyclerContainerBinding(layout, imageView, recyclerView, 1)
                return layout
            }
        }
        // id still holds the first lookup that returned null, so the message names the child that
        // is actually missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView either assigns binding or throws, so the lateinit field is always set by
        // this point.
        binding.recyclerView.adapter = adapter
        binding.imageView.setOnClickListener(ActionClickListener(this, 15))
    }
}
