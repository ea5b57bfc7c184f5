/*
 * Shows the channels of one catch-up category. onCreate binds a back button, a required
 * LinearLayout, the list and a title by id, the same way the category screen does. It then turns
 * the intent extras category_id, epg_channel_id, category_name and count into a CategoryInfo. Only
 * after that item is set does it attach the adapter, start a CatchupChannelsLoader on the IO
 * dispatcher and put the category name in the title.
 */
package com.evrevo.xtreamplayeranddownloader.catchup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.catchup.CatchupAdapter
import app.catchup.CatchupChannelsLoader
import app.catchup.CategoryInfo
import app.databinding.ContainerBinding
import app.dispatch2.ActionClickListener
import app.ui.BaseActivity2
import java.util.ArrayList
import kotlinx.coroutines.launch
import android.view.View
import androidx.viewbinding.ViewBindings

class CatchupChannelsActivity : BaseActivity2() {

    lateinit var binding: ContainerBinding

    /**
     * Same adapter type as the category screen but created with 1, starting with an empty list.
     */
    val adapter = CatchupAdapter(
        1,
        false
    ).apply {
        items = ArrayList()
    }

    /**
     * Assigned only when the extras contain category_id; otherwise onCreate returns before reading
     * it.
     */
    lateinit var item: CategoryInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558436, null, false)
        // Bind the layout's views; a missing one fails with its resource name
        var missingId = 2131361949
        val backButton = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView?
        if (backButton != null) {
            missingId = 2131362585
            if (ViewBindings.findChildViewById<View>(view, 2131362585) as LinearLayout? != null) {
                missingId = 2131362749
                val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362749) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131363051
                    val titleView = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
                    if (titleView != null) {
                        val root = view as ConstraintLayout
                        // Here firstView is the back button, secondView the list and
                        // thirdView the title text.
                        binding = ContainerBinding(root, backButton, recyclerView, titleView, 2)
                        setContentView(root)

                        val clicks = ActionClickListener(this, 4)
                        (binding.firstView as ImageView).setOnClickListener(clicks)

                        // With no extras, or extras lacking category_id, onCreate stops here. The
                        // back button still works, but the list has no adapter, no loader runs and
                        // the title stays unset.
                        val extras = intent.extras ?: return
                        item = if (extras.containsKey("category_id"))
                            CategoryInfo(
                                extras.getString("category_id"),
                                extras.getString("epg_channel_id"),
                                extras.getString("category_name"),
                                extras.getString("count")
                            ) else return

                        (binding.secondView as RecyclerView).adapter = adapter

                        // Launched after item is assigned, on a fresh IO scope, with the activity
                        // and null as the loader's arguments.
                        CoroutineScope(Dispatchers.IO).launch(block = CatchupChannelsLoader(this, null) as suspend CoroutineScope.() -> Unit)

                        (binding.thirdView as TextView).text = item.getCategoryName()
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the last id tried.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
