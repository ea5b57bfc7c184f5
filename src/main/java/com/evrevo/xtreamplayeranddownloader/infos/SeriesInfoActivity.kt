/*
 * Shows the details of one series and its episodes, season by season. onCreate reads the
 * SeriesStream from the intent extras, wires click handlers, the episode list, an optional cast
 * button and a banner ad, and calls onSetup. onSetup enqueues a request for the series info with
 * SeriesInfoCallback. selectSeason reads modelSeriesInfo and episodesMap, which start null and are
 * tolerated as null, to pick a banner image and load one season into EpisodesAdapter. item must be
 * assigned before onSetup or updateFavoriteIcon runs, because both read it.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import ads.BannerAds
import app.ui.AppUtils
import app.ui.BaseActivity2
import app.ui.UiEventHandler
import app.databinding.SeriesInfoBinding
import app.handlers.SeriesInfoCallback
import app.handlers.SeriesInfoClickListener
import app.network.ApiClient
import unnamed.EpisodesAdapter

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Episode
import com.evrevo.xtreamplayeranddownloader.database.ModelSeriesInfo
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.HashMap

class SeriesInfoActivity : BaseActivity2() {

    lateinit var binding: SeriesInfoBinding
    lateinit var item: SeriesStream
    // Null until the series info brings episodes
    var episodesMap: HashMap<String, List<Episode>>? = null
    lateinit var episodesAdapter: EpisodesAdapter
    /**
     * Read only for its backdrop path in selectSeason; while null, the banner falls back to the
     * series cover.
     */
    var modelSeriesInfo: ModelSeriesInfo? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SeriesInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTranslucentStatus()
        // Must come before onSetup and updateFavoriteIcon, which read item; the !! throws if the
        // extras give no SeriesStream.
        item = SeriesStream.fromBundle(intent.extras)!!
        // Each clickable view gets its own SeriesInfoClickListener, with a distinct index from 0
        // to 4.
        binding.actionIcon.setOnClickListener(SeriesInfoClickListener(this, 0))
        onSetup()
        binding.favoriteIcon.setOnClickListener(SeriesInfoClickListener(this, 1))
        updateFavoriteIcon()
        // These two layouts are nullable in the binding, so the ?. skips wiring when they are
        // absent.
        binding.optionalActionLayout?.setOnClickListener(SeriesInfoClickListener(this, 2))
        binding.extraActionLayout?.setOnClickListener(SeriesInfoClickListener(this, 3))
        episodesAdapter = EpisodesAdapter(playlist, prefs)
        binding.episodesRecycler.adapter = episodesAdapter

        // Add dividers
        val orientation = (binding.episodesRecycler.layoutManager as LinearLayoutManager).orientation
        val divider = DividerItemDecoration(this, orientation)
        binding.episodesRecycler.addItemDecoration(divider)

        binding.actionLayout.setOnClickListener(SeriesInfoClickListener(this, 4))

        // Cast is offered only off TV and with Play services present
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // False in TV mode, or when the Play services check returns anything other than SUCCESS.
        val castSupported = !(uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS)
        var castAvailable = false
        // If getSharedInstance throws, castAvailable stays false, so the button is set up only
        // when the cast context loads and castSupported is true.
        try {
            CastContext.getSharedInstance(this)
            castAvailable = castSupported
        } catch (e: Exception) {
            // Cast framework not available
        }
        if (castAvailable) {
            CastContext.getSharedInstance(this)
            CastButtonFactory.setUpMediaRouteButton(this, binding.mediaRouteButton)
        }

        val adView = binding.adContainer
        BannerAds.loadBanner(this, prefs, "ca-app-pub-0000000000000000/0000000000", adView)
        checkDeviceId()
    }


    override fun onApplyWindowInsets(root: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(519)

        val lpDetailsTitle = binding.detailsTitleLayout.layoutParams as ConstraintLayout.LayoutParams

        // Moves the title below the top system inset for the mask passed above.
        lpDetailsTitle.topMargin = insets.top

        // The slider indicator sits 1.8 times lower than the title margin, for example a 50 px
        // inset gives a 90 px indicator margin.
        binding.slider.setIndicatorMargins(0, (lpDetailsTitle.topMargin * 1.8f).toInt(), 0, 0)
        binding.detailsTitleLayout.layoutParams = lpDetailsTitle

        // Returning CONSUMED keeps these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }


    override fun onReady() {
        onSetup()
        onSetup()
    }


    override fun onSetup() {
        // Builds the URL from the series id and fetches the body as a plain string; the callback
        // also receives the URL.
        val apiUrl = playlist.getSeriesInfoUrl(item.seriesId.toString())
        val request = ApiClient.getApi().getString(apiUrl)
        AppUtils.enqueueCall(request, SeriesInfoCallback(apiUrl, this))
    }


    fun selectSeason(key: String) {
        // Save selected season
        prefs.saveSelectedSeries("series_" + item.seriesId, key)

        // Get cover or backdrop
        val backdropPath = modelSeriesInfo?.info?.backdropPath

        // The backdrop may be a list or a single string; for a list, only a string first element
        // is used, otherwise null.
        var banner: String? = when (backdropPath) {
            is List<*> -> {
                backdropPath.firstOrNull() as? String
            }
            is String -> backdropPath
            else -> null
        }

        // Values not starting with "http" are dropped, so "/img/a.jpg" becomes null and the cover
        // is used; if the cover is also null, backdropUrl ends up as "".
        if (TextUtils.isEmpty(banner) || banner == null || !banner.startsWith("http")) {
            banner = null
        }
        if (TextUtils.isEmpty(banner)) {
            banner = item.cover
        }

        episodesAdapter.run {
            backdropUrl = banner ?: ""
            seriesName = item.name.toString()
            seasonTitle = "Season $key"
        }

        // Load episodes after update
        episodesMap?.get(key)?.let { episodes ->
            val adapter = episodesAdapter
            CoroutineScope(Dispatchers.Main).launch {
                adapter.updateEpisodes(episodes)
            }
        }

        binding.seasonButton.text = "Season    $key "

        // The listener is assigned again on every season selection.
        episodesAdapter.listener = UiEventHandler(this, 12)

    }


    fun updateFavoriteIcon() {
        // Only onCreate calls this here, so the icon reflects item.favorite as of that call.
        if (item.favorite) {
            binding.favoriteIcon.setImageResource(R.drawable.enabled_favorite)
        } else {
            binding.favoriteIcon.setImageResource(R.drawable.disabled_favorite)
        }
    }


    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the activity returns to the foreground.
        episodesAdapter.notifyDataSetChanged()
    }
}
