/*
 * Shows a list of categories and a list of channels with a progress bar, and starts loading the
 * categories on a background thread as soon as it is created. onCreate checks that all four
 * required child views exist, builds the binding and wires both adapters and their click handlers.
 * onDestroy cancels the category load.
 */
package com.evrevo.xtreamplayeranddownloader.multiscreen

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LiveStreamAdapter
import app.catchup.CatchupAdapter2
import app.databinding.ContainerBinding
import app.ui.ActionDispatcher
import app.ui.BaseActivity2
import app.ui.UiEventHandler
import app.ui2.ItemBinder
import app.ui2.LoadCatsCoroutine
import app.ui2.LoadTvsCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

/** Activity for picking channel */
class PickActivity : BaseActivity2() {
    var query = ""
    lateinit var binding: ContainerBinding
    /**
     * The list starts empty. Its ActionDispatcher stream only applies until onCreate replaces it
     * with a UiEventHandler.
     */
    val channelAdapter = CatchupAdapter2(1).apply {
        stream = ActionDispatcher(11)
        items = emptyList()
    }
    val categoryAdapter = LiveStreamAdapter()
    /**
     * The job is kept so that onDestroy can cancel the load. Its scope is not tied to the
     * activity's lifecycle.
     */
    private var loadCatsJob: Job? = null

    /**
     * This needs binding to be set, so it is only valid after onCreate has bound the views.
     * INVISIBLE keeps the bar's space in the layout.
     */
    fun showLoading(show: Boolean) {
        (binding.firstView as ProgressBar).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /** Loads the channels of the category in query; a tap on a category starts it. */
    suspend fun loadTvs() = LoadTvsCoroutine(this).load()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent and attached later through setContentView.
        val root = layoutInflater.inflate(2131558549, null, false)

        // Binds the required child views; the first missing one is reported by its ID
        var missingId = 2131362653
        val progressBar = ViewBindings.findChildViewById<View>(root, 2131362653) as ProgressBar?
        if (progressBar != null) {
            missingId = 2131362792
            val secondaryView = ViewBindings.findChildViewById<View>(root, 2131362792) as RecyclerView?
            if (secondaryView != null) {
                missingId = 2131362793
                val tertiaryView = ViewBindings.findChildViewById<View>(root, 2131362793) as RecyclerView?
                if (tertiaryView != null) {
                    missingId = 2131363051
                    // This view is only checked for presence and is not passed to the binding.
                    if (ViewBindings.findChildViewById<View>(root, 2131363051) as TextView? != null) {
                        val layout = root as LinearLayout
                        binding = ContainerBinding(layout, progressBar, secondaryView, tertiaryView, 8)

                        setContentView(layout)

                        (binding.secondView as RecyclerView).adapter = channelAdapter
                        (binding.thirdView as RecyclerView).adapter = categoryAdapter
                        channelAdapter.stream = UiEventHandler(this, 14)
                        categoryAdapter.onItemClick = ItemBinder(this, 0)
                        showLoading(true)
                        // The category load runs on Dispatchers.IO, away from the main thread.
                        loadCatsJob = CoroutineScope(Dispatchers.IO).launch { LoadCatsCoroutine(this@PickActivity).load() }
                        // Returning skips the throw, so reaching the end of the method means one
                        // of the lookups failed.
                        return
                    }
                }
            }
        }
        // getResourceName turns the missing numeric ID into a readable resource name for the
        // message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        // The load is cancelled before the activity is torn down, so it does not keep running
        // against a destroyed activity.
        loadCatsJob?.cancel()
        super.onDestroy()
    }
}
