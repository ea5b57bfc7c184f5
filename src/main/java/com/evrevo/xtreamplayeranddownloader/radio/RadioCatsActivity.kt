/*
 * Radio screen that lists countries in a searchable list and fills a now-playing card from a
 * controller connected to PlaybackService. onCreate binds the list to countryAdapter, attaches a
 * search watcher to the text field and calls refresh(), which runs RadioServerRefresher in an IO
 * coroutine with an empty query. Each onResume builds a MediaController to the service
 * asynchronously, and a DispatchTask handles the result; onPause releases that controller.
 * updateNowPlaying fills a card from a controller and does nothing once the screen is finishing,
 * destroyed, paused or stopped.
 */
package com.evrevo.xtreamplayeranddownloader.radio

import app.adapters.SettingsListAdapter
import android.content.ComponentName
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemBinder
import com.google.android.material.imageview.ShapeableImageView
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.databinding.CardItemBinding
import app.databinding.VideoPlayerBinding
import app.dispatch2.DispatchTask
import kotlin.jvm.internal.Ref
import app.radio.PlaybackToggleListener
import app.radio.RadioCategoryBindingInflater
import app.radio.RadioCatsClickListener
import app.radio.RadioServerRefresher
import app.handlers.SearchTextWatcher
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.ui.BaseActivity2
import unnamed.ClickDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

class RadioCatsActivity : BaseActivity2() {
    /**
     * showAll restores the adapter from this list; while it is still null, an empty list is shown
     * instead.
     */
    var countries: ArrayList<Country>? = null
    lateinit var binding: VideoPlayerBinding
    var mediaController: MediaController? = null
    private var controllerRequest: ListenableFuture<MediaController>? = null
    var searchJob: Job? = null
    @JvmField
    val countryAdapter =
        SettingsListAdapter(Country::class.java, RadioCategoryBindingInflater)

    fun refresh() {
        // Ref.ObjectRef gives the refresher a shared mutable holder for the query, which starts
        // out empty here.
        val query = Ref.ObjectRef<String>()
        query.element = ""
        // The coroutine is not tied to the activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch(
            block = RadioServerRefresher(query, this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /** An empty search shows every country again. */
    fun showAll() {
        searchJob?.cancel()
        countryAdapter.setItems(countries ?: arrayListOf())
    }

    fun updateNowPlaying(mediaController: MediaController, card: CardItemBinding) {
        // The guard keeps Glide loads and view updates away from a screen that is closing or not
        // in the foreground; Glide.with throws for a destroyed activity.
        if (!isFinishing && !isDestroyed && !paused && !stopped) {
            val currentMediaItem = mediaController.currentMediaItem
            (card.actionLayout as TextView).text = currentMediaItem?.mediaMetadata?.title
            val artworkUri = currentMediaItem?.mediaMetadata?.artworkUri
            (Glide.with(this).asDrawable().load(artworkUri)
                .placeholder(2131231416) as RequestBuilder<*>)
                .into(card.subtitleView as ShapeableImageView)
            // The icon is chosen from isPlaying as read at call time, and it changes only when
            // this method runs again.
            val drawableResId =
                if (mediaController.isPlaying) 2131231614 else 2131231613
            val playPauseView = card.titleView as ImageView
            playPauseView.setImageResource(drawableResId)

            // The listeners are replaced on each call, so they always act on the controller passed
            // most recently.
            playPauseView.setOnClickListener(PlaybackToggleListener(mediaController, 0))

            card.iconView.setOnClickListener(ClickDispatcher(23, this, card))
            card.rootView.setOnClickListener(RadioCatsClickListener(this, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoPlayerBinding.inflateMedia(layoutInflater)
        setContentView(binding.root)

        binding.progressView.setOnClickListener(
            RadioCatsClickListener(
                this,
                0
            )
        )
        binding.titleView.text = getString(2131952258)

        // ItemBinder, tagged 1, binds each country row of countryAdapter.
        countryAdapter.bindAction = ItemBinder(this, 1)

        (binding.videoView as RecyclerView).adapter = countryAdapter

        (binding.panelHolder as EditText).addTextChangedListener(
            SearchTextWatcher(
                this,
                3
            )
        )

        refresh()
    }

    override fun onResume() {
        super.onResume()

        // A new token and a new controller are made on each resume, and they point at
        // PlaybackService by component name.
        val sessionToken =
            SessionToken(this, ComponentName(applicationContext, PlaybackService::class.java))
        val controllerFuture = MediaController.Builder(this, sessionToken).buildAsync()
        controllerRequest = controllerFuture

        // directExecutor runs the task on whichever thread completes the future.
        controllerFuture.addListener(
            DispatchTask(19, controllerFuture, this),
            MoreExecutors.directExecutor()
        )
    }

    override fun onPause() {
        // The controller built in onResume is released here; the next resume builds a new one.
        controllerRequest?.let { MediaController.releaseFuture(it) }
        // Cleared so that a later pause with no resume in between finds nothing to release.
        controllerRequest = null
        super.onPause()
    }

    companion object {
        const val UNSET: Int = 0
    }
}
