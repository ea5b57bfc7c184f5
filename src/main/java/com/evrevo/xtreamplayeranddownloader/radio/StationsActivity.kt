package com.evrevo.xtreamplayeranddownloader.radio

import B4.DispatchTask
import G5.F_2
import G5.x_2
import H2.BaseActivity2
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
import n0.B_2
import app.transition.a_2
import p0.i
import q0.b_2
import t1.t_2
import t1.w_2
import t1.x1_2
import t1.y_2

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
    var mediaController: w_2? = null

    val adapter = SettingsListAdapter(RadioStation::class.java, RadioStationInflater)

    override fun refresh() {
        // country must be set before refresh runs, or this line throws.
        val selectedCountry = country!!
        // This sentinel code loads saved favorites instead of querying the server.
        if (selectedCountry.iso_3166_1 == "favorite_radios") {
            x_2.k(x_2.a(F_2.b), null, FavoritesLoader(this, null), 3)
            return
        }
        val baseUrl = prefs.getString("BASE_URL")
        x_2.k(x_2.a(F_2.b), null, StationsRefreshTask(this, baseUrl, null), 3)
    }

    fun updateMiniPlayer(mediaController: w_2, card: CardItemBinding) {
        // Glide.with throws on a destroyed activity, so late controller callbacks stop here.
        if (isFinishing || isDestroyed || paused || isStopped) return

        val currentMediaItem = mediaController.d0()
        card.actionLayout.text = currentMediaItem?.g?.c

        Glide.with(this)
            .asDrawable()
            .load(currentMediaItem?.g?.z)
            .placeholder(R.drawable.bg_lienzo)
            .into(card.subtitleView)

        card.titleView.setImageResource(if (mediaController.m()) R.drawable.ic_pause else R.drawable.ic_play_arrow)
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
        val sessionToken = x1_2(this, ComponentName(applicationContext, PlaybackService::class.java))
        val connectionHints = Bundle.EMPTY
        val controllerListener = a_2(20)
        val looper = B_2.u()
        val controllerFuture = y_2(looper)
        val bitmapLoader = if (sessionToken.c.d()) b_2(i(this), 8) else null
        val controller = w_2(this, sessionToken, connectionHints, controllerListener, looper, controllerFuture, bitmapLoader)
        B_2.T(Handler(looper), t_2(controllerFuture, controller, 0))
        controllerFuture.addListener(DispatchTask(21, controllerFuture, this), MoreExecutors.directExecutor())
    }
}
