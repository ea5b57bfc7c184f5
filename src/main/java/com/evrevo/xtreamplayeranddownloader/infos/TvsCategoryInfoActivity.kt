/*
 * Shows the live TV channels of one category. onCreate inflates the layout, looks up each view by
 * id and throws if a required one is missing, builds the binding, and reads the category from the
 * launching intent's extras. It then wires click and text listeners, each of which receives this
 * activity and an integer code. onSetup shows the category name and replaces any earlier load job
 * with a new one on the IO dispatcher. The adapter is filtered by category id and given playlist
 * and prefs before the list is attached. Cast and a banner ad are set up last.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ads.BannerAds

import app.adapters.LiveTvChannelAdapter
import app.databinding.CategoryInfoBinding
import app.handlers.LoadTvsCategoryJob
import app.handlers.SearchTextWatcher
import app.handlers.TvsCategoryClickListener
import app.ui.BaseActivity2

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView

import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import androidx.viewbinding.ViewBindings

class TvsCategoryInfoActivity : BaseActivity2() {
    lateinit var binding: CategoryInfoBinding
    /**
     * Created with the activity, so its filter, playlist and prefs are set in onCreate before it
     * is attached to the list.
     */
    val adapter = LiveTvChannelAdapter(compactMode = true)
    /**
     * Starts empty; showAll passes whatever list this holds at the moment it is called.
     */
    var tvs: List<LiveTvStream> = ArrayList()
    var searchJob: Job? = null

    override fun onSetup() {
        // Merges the category's bundle back into the intent's extras, so the intent keeps carrying
        // the category.
        intent.putExtras(category.toBundle())

        val title = category.categoryName

        binding.titleView.text = title

        // Cancels the previous job before its reference is overwritten, so repeated setups never
        // leave an earlier load untracked.
        setupJob?.cancel()
        // The scope is not bound to the activity's lifecycle, so setupJob is the only handle for
        // stopping this load.
        setupJob = CoroutineScope(Dispatchers.IO).launch {
            LoadTvsCategoryJob(this@TvsCategoryInfoActivity).run()
        }
    }

    /** An empty search shows the whole category again. */
    fun showAll() {
        adapter.update(tvs, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558477, null, false)

        // Names the first required view that the layout lacks
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        val adContainer = ViewBindings.findChildViewById<View>(view, 2131361869) as FrameLayout?
            ?: throw missingView(2131361869)
        val backButton = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView?
            ?: throw missingView(2131361949)
        val searchButton = ViewBindings.findChildViewById<View>(view, 2131362020) as ImageView?
            ?: throw missingView(2131362020)
        // May be absent from the layout
        val optionalButton = ViewBindings.findChildViewById<View>(view, 2131362027) as ImageView?
        val linearLayout = ViewBindings.findChildViewById<View>(view, 2131362140) as LinearLayout?
            ?: throw missingView(2131362140)
        val searchField = ViewBindings.findChildViewById<View>(view, 2131362247) as EditText?
            ?: throw missingView(2131362247)
        // Checked for presence only; the binding constructor has no parameter for it, and the same
        // holds for the two checks below.
        ViewBindings.findChildViewById<View>(view, 2131362408) as ImageView? ?: throw missingView(2131362408)
        val castButton = ViewBindings.findChildViewById<View>(view, 2131362480) as MediaRouteButton?
            ?: throw missingView(2131362480)
        val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362749) as RecyclerView?
            ?: throw missingView(2131362749)
        ViewBindings.findChildViewById<View>(view, 2131362991) as LinearLayout? ?: throw missingView(2131362991)
        ViewBindings.findChildViewById<View>(view, 2131363032) as TextView? ?: throw missingView(2131363032)
        val titleView = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView?
            ?: throw missingView(2131363051)

        // Arguments follow the constructor's order; optionalButton may be null, so later code must
        // reach it with a safe call.
        binding = CategoryInfoBinding(
            view as ConstraintLayout,
            adContainer,
            backButton,
            searchButton,
            optionalButton,
            linearLayout,
            searchField,
            castButton,
            recyclerView,
            titleView
        )
        setContentView(binding.root)

        // The !! throws if the intent has no category extras or fromBundle yields null; this must
        // precede onSetup, which reads category.
        category = Category.fromBundle(intent.extras)!!

        // Set before the adapter is attached, so the first bind already uses the category filter.
        adapter.filter = category.categoryId

        binding.searchButton.setOnClickListener(
            TvsCategoryClickListener(this, 0)
        )
        binding.backButton.setOnClickListener(
            TvsCategoryClickListener(this, 1)
        )
        // The safe call skips wiring when the layout has no such button.
        binding.optionalButton?.setOnClickListener(
            TvsCategoryClickListener(this, 2)
        )

        adapter.playlist = playlist
        adapter.prefs = prefs

        binding.recyclerView.adapter = adapter
        // Item change animations are turned off for this list.
        binding.recyclerView.itemAnimator = null

        // Runs only after the binding and the category exist, because onSetup writes titleView and
        // reads category.
        onSetup()

        binding.searchField.addTextChangedListener(
            SearchTextWatcher(
                this@TvsCategoryInfoActivity,
                2
            )
        )

        // A caller can set "open_search" to open straight into search by simulating a tap and
        // focusing the field.
        if (intent.getBooleanExtra("open_search", false)) {
            binding.searchButton.performClick()
            binding.searchField.requestFocus()
        }

        // Casting is offered only off TV, with Play services and a working cast context
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        var isAvailable =
            uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION
                    && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this@TvsCategoryInfoActivity) ==
                    ConnectionResult.SUCCESS

        // Any exception from getting the cast context turns casting off instead of ending the
        // screen.
        try {
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            isAvailable = false
        }

        if (isAvailable) {
            CastContext.getSharedInstance(this)

            // The button is made visible only on this path; otherwise it keeps its state from the
            // layout.
            binding.castButton.visibility = View.VISIBLE
            CastButtonFactory.setUpMediaRouteButton(this, binding.castButton)
        }

        binding.titleView.setOnClickListener(
            TvsCategoryClickListener(this, 3)
        )

        // The banner goes into adContainer after the rest of the screen is wired.
        BannerAds.loadBanner(
            this,
            prefs,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            binding.adContainer
        )
    }

    companion object {
        const val NO_VALUE = 0
    }
}
