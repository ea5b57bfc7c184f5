/*
 * Shows manual refresh progress for movies, series, TVs and the overall refresh status. onCreate
 * inflates player_controls, requires each listed child view, builds a PlayerControlsBinding and
 * sets it as content. Three views get ManualRefreshClickListener codes 0 to 2. Four App LiveData
 * values are observed with ManualRefreshHandler codes 0 to 3, in the order movies, series, TVs,
 * status. The title text depends on whether the current playlist is an API playlist.
 */
package com.evrevo.xtreamplayeranddownloader.home

import app.categories.ManualRefreshClickListener
import app.categories.ManualRefreshHandler
import app.databinding.PlayerControlsBinding
import androidx.appcompat.app.AppCompatActivity
import app.player.ui.LiveDataObserverAdapter

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.material.button.MaterialButton
import android.view.View
import androidx.viewbinding.ViewBindings

class ManualRefreshActivity : AppCompatActivity() {

    /**
     * Set once in onCreate; the binding() accessor below returns this same field and throws if
     * called before then.
     */
    lateinit var binding: PlayerControlsBinding

    fun binding(): PlayerControlsBinding = binding



    companion object {
        const val initialFlag: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
        val inflatedViewSettings = inflater.inflate(R.layout.player_controls,null,false)

        // Fails the same way a generated view binding does when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + inflatedViewSettings.resources.getResourceName(id))

        // Each lookup throws through missingView if the child is absent, and a view of the wrong
        // type fails its cast; the four lookups whose results are not kept only check presence.
        val materialButton = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361949) as MaterialButton? ?: missingView(2131361949)
        val buttonOne = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361986) as Button? ?: missingView(2131361986)
        val buttonTwo = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362039) as Button? ?: missingView(2131362039)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362366) as ImageView? ?: missingView(2131362366)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362367) as ImageView? ?: missingView(2131362367)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362585) as LinearLayout? ?: missingView(2131362585)
        val progressOne = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362654) as ProgressBar? ?: missingView(2131362654)
        val progressTwo = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362658) as ProgressBar? ?: missingView(2131362658)
        val progressThree = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362659) as ProgressBar? ?: missingView(2131362659)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362688) as ProgressBar? ?: missingView(2131362688)
        val textOne = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131363038) as TextView? ?: missingView(2131363038)
        val textTwo = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131363048) as TextView? ?: missingView(2131363048)
        val textThree = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131363080) as TextView? ?: missingView(2131363080)
        val textFour = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131363095) as TextView? ?: missingView(2131363095)

        // The root must be a ConstraintLayout or this cast throws; the remaining arguments are
        // positional and must match PlayerControlsBinding's constructor.
        binding = PlayerControlsBinding(inflatedViewSettings as ConstraintLayout, materialButton, buttonOne, buttonTwo,
            progressOne, progressTwo, progressThree, textOne, textTwo, textThree, textFour)
        setContentView(binding.root)

        binding.controlsPanel.setOnClickListener(ManualRefreshClickListener(this, 0))
        binding.volumeSlider.setOnClickListener(ManualRefreshClickListener(this, 1))
        binding.actionButton.setOnClickListener(ManualRefreshClickListener(this, 2))

        // The !! means a null refreshingMovies, refreshingSeries, refreshingTvs or
        // refreshingStatus throws here and onCreate does not finish. Each observer follows this
        // activity's lifecycle.
        App.refreshingMovies!!.observe(this, LiveDataObserverAdapter(1, ManualRefreshHandler(this, 0)))
        App.refreshingSeries!!.observe(this, LiveDataObserverAdapter(1, ManualRefreshHandler(this,1)))
        App.refreshingTvs!!.observe(this, LiveDataObserverAdapter(1, ManualRefreshHandler(this, 2)))

        // Example: an API playlist gives l_refresh_category, while a non-API playlist or a null
        // App.playlist gives l_refresh_device_playlist, because null == true is false.
        val res = getString(when {
            App.playlist?.isApiPlaylist == true -> R.string.l_refresh_category
            else -> R.string.l_refresh_device_playlist
        })
        binding.titleView.text = res
        App.refreshingStatus!!.observe(this, LiveDataObserverAdapter(1, ManualRefreshHandler(this, 3)))
    }
}
