/*
 * Lists the radio stations of one country, or the favorites, and shows a mini player for the
 * current playback. onCreate reads the country from the "item" extra as JSON, binds the adapter
 * and starts refresh, which loads stations on the IO dispatcher. A search watcher narrows the
 * list; showAll restores it. A controller connection is built on every onResume and its future is
 * released on every onPause, so each visible period has exactly one pending connection.
 */
package com.evrevo.xtreamplayeranddownloader.radio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import app.databinding.CardItemBinding
import app.databinding.VideoPlayerBinding
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import app.adapters.SettingsListAdapter
import app.handlers.SearchTextWatcher
import app.ui2.ItemBinder
import app.radio.FavoritesLoader
import app.radio.PlaybackToggleListener
import app.radio.RadioStationInflater
import app.radio.StationsClickListener
import app.radio.StationsRefreshTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import unnamed.ClickDispatcher
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.dispatch2.DispatchTask
import app.ui.BaseActivity2

class StationsActivity : BaseActivity2() {

    companion object {
        /**
         * Companion fields are static, so every StationsActivity instance shares this list and
         * index.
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
    var searchJob: Job? = null
    private var pendingController: ListenableFuture<MediaController>? = null

    @JvmField
    val adapter = SettingsListAdapter(RadioStation::class.java, RadioStationInflater)

    /**
     * The pseudo-country code "favorite_radios" loads favorites instead of the BASE_URL network
     * refresh. Both run on Dispatchers.IO in a fresh scope, not one tied to this activity.
     */
    fun refresh() {
        val selectedCountry = country!!
        if (selectedCountry.iso_3166_1 == "favorite_radios") {
            CoroutineScope(Dispatchers.IO).launch { FavoritesLoader() }
            return
        }
        val baseUrl = prefs.getString("BASE_URL")
        CoroutineScope(Dispatchers.IO).launch { StationsRefreshTask(baseUrl) }
    }

    /** An empty search shows the whole list of this country again. */
    fun showAll() {
        // Cancels any running search so its late results cannot overwrite the full list. The
        // isInitialized check avoids the exception a lateinit read throws before stations have
        // loaded.
        searchJob?.cancel()
        if (::filteredStations.isInitialized) adapter.setItems(filteredStations)
    }

    fun updateSearchResults(found: ArrayList<RadioStation>) {
        adapter.setItems(found)
    }

    /**
     * Bails out for the same finishing, destroyed, paused or stopped states as the player screen.
     * Listeners are reattached on each call so the play toggle always acts on the controller
     * passed in.
     */
    fun updateMiniPlayer(mediaController: MediaController, card: CardItemBinding) {
        if (isFinishing || isDestroyed || paused || stopped) return

        val currentMediaItem = mediaController.currentMediaItem
        (card.actionLayout as TextView).text = currentMediaItem?.mediaMetadata?.title

        Glide.with(this)
            .asDrawable()
            .load(currentMediaItem?.mediaMetadata?.artworkUri)
            .placeholder(R.drawable.bg_lienzo)
            .into(card.subtitleView as ShapeableImageView)

        (card.titleView as ImageView).setImageResource(if (mediaController.playWhenReady) R.drawable.ic_pause else R.drawable.ic_play_arrow)
        card.titleView.setOnClickListener(PlaybackToggleListener(mediaController, 1))
        card.iconView.setOnClickListener(ClickDispatcher(24, this, card))
        card.rootView.setOnClickListener(StationsClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerBinding.inflateMedia(layoutInflater)
        setContentView(binding.root)
        binding.progressView.setOnClickListener(StationsClickListener(this, 0))

        val extras = intent.extras
        // A missing extra gives Gson a null string, which yields null, and any parse exception is
        // also turned into null.
        country = try {
            Gson().fromJson(extras?.getString("item"), Country::class.java)
        } catch (e: Exception) {
            null
        }

        binding.titleView.text = country?.name
        // The adapter is set up before refresh so loaded stations have a bound list to go into.
        adapter.bindAction = ItemBinder(this, 2)
        (binding.videoView as RecyclerView).adapter = adapter
        refresh()
        (binding.panelHolder as EditText).addTextChangedListener(SearchTextWatcher(this, 4))
    }

    override fun onResume() {
        super.onResume()
        val sessionToken = SessionToken(this, ComponentName(applicationContext, PlaybackService::class.java))
        val controllerFuture = MediaController.Builder(this, sessionToken).buildAsync()
        // This connection is built anew each time the activity resumes and released in onPause.
        controllerFuture.addListener(DispatchTask(21, controllerFuture, this), MoreExecutors.directExecutor())
        pendingController = controllerFuture
    }

    override fun onPause() {
        // releaseFuture either cancels a connection still in progress or releases the finished
        // controller.
        pendingController?.let { MediaController.releaseFuture(it) }
        pendingController = null
        super.onPause()
    }
}
