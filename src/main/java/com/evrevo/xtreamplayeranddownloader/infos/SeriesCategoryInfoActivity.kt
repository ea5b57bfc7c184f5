/*
 * Lists the series of one category in a grid, with a search field. onCreate binds the views into
 * HeaderBinding, restores category from the intent extras, attaches CastAdapter2 to the grid and
 * calls onSetup. onSetup writes the category back into the intent, shows its name and starts
 * loadSeries on an IO coroutine, first cancelling any earlier setup job. showAll resubmits the
 * stored items to the adapter. onCreate also opens the search when the "open_search" extra is
 * true, and shows the cast button only when casting can start and the device is not a TV.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import app.adapters.CastAdapter2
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
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.databinding.HeaderBinding
import app.handlers.loadSeries
import app.handlers.SearchTextWatcher
import app.handlers.SeriesCategoryClickListener
import app.ui.BaseActivity2
import androidx.viewbinding.ViewBindings

class SeriesCategoryInfoActivity : BaseActivity2() {
    lateinit var binding: HeaderBinding
    /**
     * The adapter gets playlist and prefs assigned in onCreate before onSetup starts loading.
     */
    val adapter = CastAdapter2(false)
    var items: List<SeriesStream> = ArrayList()
    var searchJob: Job? = null
    /**
     * Putting the category bundle into the intent keeps the extras matching the category shown;
     * cancelling setupJob first means a repeated onSetup stops the earlier load before it starts
     * another on Dispatchers.IO.
     */
    override fun onSetup() {
        intent.putExtras(category.toBundle())
        binding.emptyText.text = category.categoryName
        setupJob?.cancel()
        setupJob = CoroutineScope(Dispatchers.IO).launch {
            loadSeries(this@SeriesCategoryInfoActivity)
        }
    }

    /** An empty search shows the whole category again. */
    fun showAll() {
        // Submits items as stored, replacing any list shown before.
        adapter.submitList(items, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558467, null, false)
        // Bind the layout's views; a missing required view ends in the exception below
        var missingId = 2131361949
        run bind@{
            val icon = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView? ?: return@bind
            missingId = 2131362020
            val clearIcon = ViewBindings.findChildViewById<View>(view, 2131362020) as ImageView? ?: return@bind
            // An optional lookup with no elvis return, so backIcon may be null; this is why its
            // listener is set with ?. below.
            val backIcon = ViewBindings.findChildViewById<View>(view, 2131362027) as ImageView?
            missingId = 2131362140
            val linearLayout = ViewBindings.findChildViewById<View>(view, 2131362140) as LinearLayout? ?: return@bind
            missingId = 2131362247
            val searchInput = ViewBindings.findChildViewById<View>(view, 2131362247) as EditText? ?: return@bind
            missingId = 2131362408
            // Required but not stored: a missing view still ends binding with the exception below.
            ViewBindings.findChildViewById<View>(view, 2131362408) as ImageView? ?: return@bind
            missingId = 2131362480
            val castButton = ViewBindings.findChildViewById<View>(view, 2131362480) as MediaRouteButton? ?: return@bind
            missingId = 2131362749
            val gridList = ViewBindings.findChildViewById<View>(view, 2131362749) as AutofitGridRecyclerView? ?: return@bind
            missingId = 2131363032
            ViewBindings.findChildViewById<View>(view, 2131363032) as TextView? ?: return@bind
            missingId = 2131363051
            val emptyText = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView? ?: return@bind
            binding = HeaderBinding(
                view, backIcon, clearIcon, icon, linearLayout, searchInput, castButton, gridList,
                emptyText, 1
            )
            setContentView(binding.root)

            // The !! throws NullPointerException when the intent carries no category bundle;
            // category has to be set here because onSetup reads it.
            category = Category.fromBundle(intent.extras)!!

            binding.clearIcon.setOnClickListener(SeriesCategoryClickListener(this, 0))
            binding.icon.setOnClickListener(SeriesCategoryClickListener(this, 1))
            binding.backIcon?.setOnClickListener(SeriesCategoryClickListener(this, 2))

            binding.gridList.adapter = adapter
            // With no item animator, changes from a resubmitted list are drawn without change
            // animations.
            binding.gridList.itemAnimator = null

            adapter.playlist = playlist
            adapter.prefs = prefs

            onSetup()

            binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 1))

            // performClick runs the same listener that a tap on clearIcon would, then focus moves
            // to the search field.
            if (intent.getBooleanExtra("open_search", false)) {
                binding.clearIcon.performClick()
                binding.searchInput.requestFocus()
            }

            val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
            // On a TV UI mode, canCast is false whatever Play Services reports.
            val isTV = (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION)
            // Check Google Cast (Play Services) availability; never offered on TV
            var canCast = !isTV &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
            // getSharedInstance can throw when the cast framework cannot start; any exception
            // turns casting off instead of crashing the activity.
            try {
                CastContext.getSharedInstance(this)
            } catch (e: Exception) {
                canCast = false
            }
            // Only show and set up the cast button if allowed
            if (canCast) {
                // Called again only after the check above succeeded; its return value is not kept.
                CastContext.getSharedInstance(this)
                // The cast button is made visible only here, so when casting is off it keeps the
                // visibility set in the layout.
                binding.castButton.visibility = View.VISIBLE
                CastButtonFactory.setUpMediaRouteButton(this, binding.castButton)
            }
            binding.emptyText.setOnClickListener(SeriesCategoryClickListener(this, 3))
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
