/*
 * Grid of movies for a category read from the intent, with a search box and optional cast button.
 * onCreate binds the views and reads the category. It gives the adapter the playlist and prefs and
 * attaches it to the grid, then calls onSetup. onSetup writes the category back into the intent,
 * shows its name and runs LoadMoviesCoroutine on the IO dispatcher, cancelling any earlier
 * setupJob first. A SearchTextWatcher reacts to typing, and showAll resubmits the full items list.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import app.adapters.MovieAdapter
import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteButton
import com.evrevo.xtreamplayeranddownloader.AutofitGridRecyclerView
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.databinding.HeaderBinding
import app.handlers.LoadMoviesCoroutine
import app.handlers.MovieCategoryClickListener
import app.handlers.SearchTextWatcher
import app.ui.BaseActivity2
import androidx.viewbinding.ViewBindings

class MovieCategoryInfoActivity : BaseActivity2() {

    lateinit var binding: HeaderBinding
    /**
     * A single adapter is created with the activity and used both by the grid and by showAll.
     */
    val adapter = MovieAdapter(isGrid = true)
    /**
     * The full list for the category, which showAll submits; it starts empty.
     */
    var items: List<MovieStream> = arrayListOf()
    var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558454, null, false)

        // Reports a view that the layout is required to contain but lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val firstIcon = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView? ?: missingView(2131361949)
        val secondIcon = ViewBindings.findChildViewById<View>(view, 2131362020) as ImageView? ?: missingView(2131362020)
        // Not every layout variant contains this view
        val backIcon = ViewBindings.findChildViewById<View>(view, 2131362027) as ImageView?
        val layout = ViewBindings.findChildViewById<View>(view, 2131362140) as LinearLayout? ?: missingView(2131362140)
        val searchInput = ViewBindings.findChildViewById<View>(view, 2131362247) as EditText? ?: missingView(2131362247)
        // These two views must exist in the layout but are not passed to the binding.
        if ((ViewBindings.findChildViewById<View>(view, 2131362408) as ImageView?) == null) missingView(2131362408)
        val castButton = ViewBindings.findChildViewById<View>(view, 2131362480) as MediaRouteButton? ?: missingView(2131362480)
        val gridList = ViewBindings.findChildViewById<View>(view, 2131362749) as AutofitGridRecyclerView? ?: missingView(2131362749)
        if ((ViewBindings.findChildViewById<View>(view, 2131363032) as TextView?) == null) missingView(2131363032)
        val emptyText = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView? ?: missingView(2131363051)
        // Unlike the other screens, the root view is passed without a FrameLayout cast.
        binding = HeaderBinding(
            view,
            backIcon,
            secondIcon,
            firstIcon,
            layout,
            searchInput,
            castButton,
            gridList,
            emptyText,
            0
        )
        setContentView(binding.root)

        // The !! throws if the extras do not hold a category.
        category = Category.fromBundle(intent.extras)!!
        binding.clearIcon.setOnClickListener(MovieCategoryClickListener(this, 0))

        adapter.playlist = playlist
        adapter.prefs = prefs

        binding.icon.setOnClickListener(MovieCategoryClickListener(this, 1))

        binding.backIcon?.setOnClickListener(MovieCategoryClickListener(this, 2))

        binding.gridList.adapter = adapter
        // With no item animator, list updates appear without change animations.
        binding.gridList.itemAnimator = null

        // onSetup must run after binding and adapter are set, because it writes to emptyText and
        // starts the loader.
        onSetup()

        binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 0))

        // The "open_search" extra opens search by clicking clearIcon, then focuses the input.
        if (intent.getBooleanExtra("open_search", false)) {
            binding.clearIcon.performClick()
            binding.searchInput.requestFocus()
        }

        var isCastAvailable = true
        val manager = getSystemService(UI_MODE_SERVICE) as UiModeManager

        // These are the same checks as the detail screen, but here a usable cast context also
        // makes the button visible.
        if (manager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS
        ) {
            isCastAvailable = false
        }

        try {
            CastContext.getSharedInstance(this)
        } catch (ignored: Exception) {
            isCastAvailable = false
        }

        if (isCastAvailable) {
            CastContext.getSharedInstance(this)
            binding.castButton.visibility = View.VISIBLE
            CastButtonFactory.setUpMediaRouteButton(this, binding.castButton)
        }

        binding.emptyText.setOnClickListener(MovieCategoryClickListener(this, 3))
    }

    override fun onSetup() {
        // Writing the category back means later reads of intent.extras, such as in a recreated
        // onCreate, see the current category.
        intent.putExtras(category.toBundle())

        binding.emptyText.text = category.categoryName

        // Cancelling first keeps repeated onSetup calls from leaving two loads running together.
        setupJob?.cancel()
        setupJob = CoroutineScope(Dispatchers.IO).launch {
            LoadMoviesCoroutine(this@MovieCategoryInfoActivity).run()
        }
    }

    /** An empty search shows the whole category again. */
    fun showAll() {
        adapter.submitList(items, true)
    }
}
