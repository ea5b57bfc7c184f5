package com.evrevo.xtreamplayeranddownloader.radio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import app.databinding.CardItemBinding
import app.databinding.VideoPlayerBinding
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.Gson
import app.adapters.SettingsListAdapter
import app.handlers.SearchTextWatcher
import app.ui2.ItemBinder
import app.radio.FavoritesLoader
import app.radio.PlaybackToggleListener
import app.radio.RadioStationInflater
import app.radio.StationsClickListener
import app.radio.StationsRefreshTask
import kotlinx.coroutines.launch
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.dispatch2.DispatchTask
import app.ui.BaseActivity2

class StationsActivity : BaseActivity2() {

    companion object {
        /**
         * These are static fields shared by every instance and reachable from Java. cachedStations
         * starts empty.
         */
        @JvmField
        var cachedStations = ArrayList<RadioStation>(0)
        @JvmField
        var selectedIndex = -1
    }

    lateinit var binding: VideoPlayerBinding
    var country: Country? = null
    lateinit var stations: ArrayList<RadioStation>
    lateinit var filteredStations: ArrayList<RadioStation>
    var mediaController: MediaController? = null

    val adapter = SettingsListAdapter(RadioStation::class.java, RadioStationInflater)

    override fun refresh() {
        // country must be set before refresh runs, or this line throws.
        val selectedCountry = country!!
        // This sentinel code loads saved favorites instead of querying the server.
        if (selectedCountry.iso_3166_1 == "favorite_radios") {
            CoroutineScope(Dispatchers.IO).launch(block = FavoritesLoader(this, null) as suspend CoroutineScope.() -> Unit)
            return
        }
        val baseUrl = prefs.getString("BASE_URL")
        CoroutineScope(Dispatchers.IO).launch(block = StationsRefreshTask(this, baseUrl, null) as suspend CoroutineScope.() -> Unit)
    }

    fun updateMiniPlayer(mediaController: MediaController, card: CardItemBinding) {
        // Glide.with throws on a destroyed activity, so late controller callbacks stop here.
        if (isFinishing || isDestroyed || paused || isStopped) return

        val currentMediaItem = mediaController.currentMediaItem
        card.actionLayout.text = currentMediaItem?.mediaMetadata?.title

        Glide.with(this)
            .asDrawable()
            .load(currentMediaItem?.mediaMetadata?.artworkUri)
            .placeholder(R.drawable.bg_lienzo)
            .into(card.subtitleView)

        card.titleView.setImageResource(if (mediaController.playWhenReady) R.drawable.ic_pause else R.drawable.ic_play_arrow)
        // The click listeners are rebound on each update, so they act on the controller passed in.
        card.titleView.setOnClickListener(PlaybackToggleListener(mediaController, 1))
        card.iconView.setOnClickListener(ClickDispatcher(24, this, card))
        card.rootView.setOnClickListener(StationsClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflateMedia(layoutInflater)
        setContentView(binding.containerLayout)
        binding.imageView.setOnClickListener(StationsClickListener(this, 0))

        val extras = intent.extras
        // Malformed JSON leaves country null instead of crashing, and a missing extra also yields
        // null.
        country = try {
            Gson().fromJson(extras?.getString("item"), Country::class.java)
        } catch (e: Exception) {
            null
        }

        binding.titleView.text = country?.name
        adapter.bindAction = ItemBinder(this, 2)
        binding.videoView.adapter = adapter
        refresh()
        binding.panelHolder.addTextChangedListener(SearchTextWatcher(this, 4))
    }

    /**
     * Connects a new controller on every resume. It is usable only once controllerFuture
     * completes.
     */
    override fun onResume() {
        super.onResume()
        val sessionToken = SessionToken(this, ComponentName(applicationContext, PlaybackService::class.java))
        val controllerFuture = MediaController.Builder(this, sessionToken).buildAsync()
        controllerFuture.addListener(DispatchTask(21, controllerFuture, this), MoreExecutors.directExecutor())
    }
}
