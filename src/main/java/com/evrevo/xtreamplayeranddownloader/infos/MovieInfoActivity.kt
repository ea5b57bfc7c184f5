/*
 * Shows the detail screen for a movie passed as a MovieStream in the launching intent's extras. It
 * gives each button a MovieInfoClickListener with its own index, fetches the movie info with
 * MovieInfoResponseHandler, and redraws the progress bar and favorite icon on create and on
 * resume. playMovie picks a cast session, the in-app VionPlayerActivity or an external player
 * package. movieInfo starts null and is read here only for its tmdbId, so an empty id is sent
 * until it is set.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat

import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.ModelMovieInfo
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import app.ui.AppUtils
import app.ui.BaseActivity2

import ads.BannerAds
import app.adapter.ItemOptionsSheet
import app.cast.CastUtils
import app.databinding.MovieInfoBinding
import app.handlers.MovieInfoClickListener
import app.handlers.MovieInfoResponseHandler
import app.network.ApiClient
import app.network.GsonHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MovieInfoActivity : BaseActivity2() {
    lateinit var binding: MovieInfoBinding

    /**
     * Left unset when onCreate returns early, which is why onResume checks isInitialized before
     * reading it.
     */
    lateinit var item: MovieStream
    var movieInfo: ModelMovieInfo? = null

    companion object {
        @JvmField
        val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MovieInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTranslucentStatus()

        // If the extras hold no stream, nothing below runs: no listeners, cast button, banner or
        // checkDeviceId.
        val fromBundle = MovieStream.fromBundle(intent.extras)
        if (fromBundle == null) {
            return
        }
        item = fromBundle
        // Each button gets a listener built with a distinct index, 0 through 5.
        binding.playButton.setOnClickListener(MovieInfoClickListener(this, 0))
        // Runs after item is assigned because the info URL is built from item.streamId.
        onSetup()

        binding.favoriteButton.setOnClickListener(MovieInfoClickListener(this, 1))
        updateProgressAndFavorite()

        binding.infoButton.setOnClickListener(MovieInfoClickListener(this, 2))
        // The ?. skips wiring when the inflated layout has no extra button.
        binding.extraButton?.setOnClickListener(MovieInfoClickListener(this, 3))
        binding.trailerButton.setOnClickListener(MovieInfoClickListener(this, 4))
        binding.closeButton.setOnClickListener(MovieInfoClickListener(this, 5))

        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // A device counts as TV when its UI mode is television or when Play services are not
        // reported as SUCCESS, so a phone without Play services also gets no cast button.
        val isAndroidTv =
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION || GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS
        // The cast button is only set up when the cast framework initialises and the device is no TV
        var castAvailable = false
        // getSharedInstance can throw when the cast framework cannot start; the catch leaves
        // castAvailable false.
        try {
            CastContext.getSharedInstance(this)
            castAvailable = !isAndroidTv
        } catch (_: Exception) {
        }
        if (castAvailable) {
            CastContext.getSharedInstance(this)
            CastButtonFactory.setUpMediaRouteButton(this, binding.castButton)
        }

        BannerAds.loadBanner(this, prefs, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", binding.bannerContainer)

        checkDeviceId()
    }

    override fun onApplyWindowInsets(
        root: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val mlp = binding.content.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the content below the system bars. The header indicator then sits at 1.8 times
        // that margin: a 24 px top inset gives 43 px, since 43.2 is truncated.
        mlp.topMargin = innerPadding.top
        binding.header.setIndicatorMargins(0, (mlp.topMargin * 1.8f).toInt(), 0, 0)
        binding.content.layoutParams = mlp
        // Returning CONSUMED keeps the insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onSetup() {
        val url = playlist.getMovieInfoUrl(item.streamId)
        val gson = GsonHolder.gson
        // The server's answer is handled by MovieInfoResponseHandler with index 2.
        AppUtils.enqueueCall(ApiClient.api.getString(url), MovieInfoResponseHandler(this, 2))
    }

    fun updateProgressAndFavorite() {
        val position =
            prefs.getPlayedPosition(playlist.getMoviePlayUrl(item.streamId, item.containerExtension))
        binding.pbPercent.setProgress(position.toInt())
        binding.pbPercent.setVisibility(if (position > 0) android.view.View.VISIBLE else android.view.View.GONE)
        if (item.favorite) binding.favoriteButton.setImageResource(R.drawable.ic_color_heart)
        else binding.favoriteButton.setImageResource(R.drawable.ic_heart_plus)
    }

    fun playMovie() {
        // With watch history on, the current time in seconds is stored on the item and saved
        // before playback starts.
        if (prefs.isWatchHistory) {
            item.watched = AppUtils.millisToSeconds(System.currentTimeMillis())
            MyModificationsHelper.update(this, item)
        }
        // Casting takes priority. When connected, the media goes to the receiver and local
        // playback is skipped. While connecting, only a toast is shown.
        val castContext = CastContext.getSharedInstance()
        if (CastUtils.isConnected(castContext)) {
            CastUtils.loadMedia(this, item.toMediaInfo(playlist))
            return
        } else if (CastUtils.isConnecting(castContext)) {
            val message = getString(R.string.connecting)
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(this@MovieInfoActivity, message, Toast.LENGTH_SHORT).show()
            }
            return
        }

        val moviePlayUrl = playlist.getMoviePlayUrl(item.streamId, item.containerExtension)

        // The app's own package id as the preferred player means the built-in player. Any other id
        // gets an ACTION_VIEW intent limited to that package.
        if (prefs.getMoviesPlayerPackage().equals("com.evrevo.xtreamplayeranddownloader")) {
            val name = item.name?:""
            val tmdb = movieInfo?.info?.tmdbId?:""
            AppUtils.startActivityWithFallback(
                this, VionPlayerActivity::class.java,
                Pair("local", false),
                Pair("name", name),
                Pair("url", moviePlayUrl),
                Pair("tmdb_id", tmdb)
            )
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(moviePlayUrl.toUri(), "video/*")
            intent.putExtra(Intent.EXTRA_TITLE, item.name?:"")
            intent.setPackage(prefs.getMoviesPlayerPackage())
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // If the external player cannot be started, for example because it is not installed,
            // the built-in player is opened with the same extras.
            try {
                startActivity(intent)
            } catch (e: Throwable) {
                val name = item.name?:""
                val tmdb = movieInfo?.info?.tmdbId?:""
                AppUtils.startActivityWithFallback(
                    this, VionPlayerActivity::class.java,
                    Pair("local", false),
                    Pair("name", name),
                    Pair("url", moviePlayUrl),
                    Pair("tmdb_id", tmdb)
                )
            }
        }
    }

    /** The download button's action, once storage may be written: the sheet that offers the download ways. */
    fun startDownload() {
        val url = playlist.getMoviePlayUrl(item.streamId, item.containerExtension)
        // The sheet gets the same play URL used for streaming.
        AppUtils.showBottomSheet(ItemOptionsSheet(url, item.name ?: ""), this, "mTag")
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the progress bar and heart after returning from a player that may have saved a
        // new position or from a favorite change.
        if (::item.isInitialized) updateProgressAndFavorite()
    }
}
