/*
 * Shows a bottom sheet that lists the categories of one type and parent. The caller sets the
 * public fields before the sheet is shown. onCreateView builds the binding, and onViewCreated then
 * attaches an adapter that starts empty and carries the current selection. A background
 * FindCategoryIndexTask then queries the categories, writes the selected category's position into
 * selectedIndex and fills the adapter.
 */
package app.categories

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PlayerOptionsAdapter
import app.databinding.MultiRootBinding
import app.player.ui.PlayerClickListener
import app.ui.ActionDispatcher
import app.ui.BaseActivity2
import app.ui.UiEventHandler
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoryBottomSheet : BottomSheetDialogFragment() {

    /**
     * This is assigned in onCreateView, and reading it before then throws.
     */
    private lateinit var binding: MultiRootBinding

    var selectedCategory: Category? = null
    /**
     * This value is passed with parentId to the category query in FindCategoryIndexTask.
     */
    var categoryType: Int = 0
    var parentId: Int = 0
    /**
     * FindCategoryIndexTask writes this value, and it is -1 when no loaded category has the
     * selected category's id.
     */
    var selectedIndex: Int = 0
    var onSelected: ((Category) -> Unit)? = null
    /**
     * The activity is held weakly. If it is gone by onViewCreated, no query runs and the list
     * stays empty.
     */
    var contextRef: WeakReference<BaseActivity2>? = null


    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme).apply {
            // The sheet opens fully expanded rather than at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_recycler, container, false)
        val recycler: RecyclerView? = view.findViewById(R.id.rvOptions)
        // The inflated layout must contain rvOptions. Otherwise this fails at once and puts the
        // resource name in the message.
        if (recycler == null) {
            val resourceName = view.resources.getResourceName(R.id.rvOptions)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout root is cast to LinearLayout, so the layout must have one as its root.
        binding = MultiRootBinding(2, recycler, view as LinearLayout)
        return binding.container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter: PlayerOptionsAdapter = PlayerOptionsAdapter().apply {
            // The list starts empty, and FindCategoryIndexTask supplies the categories later.
            data = ArrayList<Category>()
            descriptions = ActionDispatcher(8)
            icons = selectedCategory
            playerView = { Unit } // the original body is not in the sources; nothing calls it
        }
        val c_ = PlayerClickListener(1)
        (binding.container as LinearLayout).setOnClickListener(c_)
        (binding.headerView as RecyclerView).apply {
            this.adapter = adapter
        }
        // This replaces the descriptions value set in the apply block above.
        adapter.descriptions =
            UiEventHandler(
                this,
                3
            )

        // The query runs on the IO dispatcher, and the task posts the adapter update back to Main.
        contextRef?.get()?.let { activity ->
            CoroutineScope(Dispatchers.IO).launch {
                FindCategoryIndexTask(activity, this@CategoryBottomSheet, adapter).run()
            }
        }
    }

}
