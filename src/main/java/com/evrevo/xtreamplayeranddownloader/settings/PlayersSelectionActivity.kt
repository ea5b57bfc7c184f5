/*
 * Shows which app is set as the player for movies, series and TV and for downloads, with each
 * app's label and icon taken from the package manager. onResume refreshes all four rows, so a
 * choice made on another screen shows up when this one returns. Each refresh that fails to resolve
 * its stored package writes this app's package under that row's key and calls itself again.
 * onCreate only binds the views and gives each button a PlayerClickListener with its own int.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import android.os.Bundle
import databinding.PlayersSelectionBinding
import settingsui.PlayerClickListener
import app.ui.BaseActivity2

class PlayersSelectionActivity : BaseActivity2() {

    companion object {
        private val DEFAULT_FLAG = 0
    }

    lateinit var binding: PlayersSelectionBinding

    fun refreshDownloadsPlayer() {
        try {
            // getApplicationInfo throws when the package is not installed. The catch takes any
            // Throwable, so a failure while setting the label or icon also resets the preference.
            val packagemanager = packageManager.getApplicationInfo(prefs.downloadsPackage, 0)
            binding.downloadsName.text = packageManager.getApplicationLabel(packagemanager).toString()
            binding.downloadsIcon.setImageDrawable(packageManager.getApplicationIcon(packagemanager))
        } catch (e: Throwable) {
            // apply updates the in-memory preferences at once, before the disk write, so the retry
            // that follows runs against the stored value.
            prefs.prefs.edit().putString("downloadsPackage", "com.evrevo.xtreamplayeranddownloader").apply()
            refreshDownloadsPlayer()
        }
    }

    fun refreshMoviesPlayer() {
        try {
            // Same resolve-or-reset steps as the downloads row, using the "moviesPlayerPackage"
            // key.
            val packagemanager = packageManager.getApplicationInfo(prefs.moviesPlayerPackage, 0)
            binding.moviesName.text = packageManager.getApplicationLabel(packagemanager).toString()
            binding.moviesIcon.setImageDrawable(packageManager.getApplicationIcon(packagemanager))
        } catch (e: Throwable) {
            prefs.prefs.edit().putString("moviesPlayerPackage", "com.evrevo.xtreamplayeranddownloader").apply()
            refreshMoviesPlayer()
        }
    }

    fun refreshSeriesPlayer() {
        try {
            // Same steps for series, using the "seriesPlayerPackage" key.
            val packagemanager = packageManager.getApplicationInfo(prefs.seriesPlayerPackage, 0)
            binding.seriesName.text = packageManager.getApplicationLabel(packagemanager).toString()
            binding.seriesIcon.setImageDrawable(packageManager.getApplicationIcon(packagemanager))
        } catch (e: Throwable) {
            prefs.prefs.edit().putString("seriesPlayerPackage", "com.evrevo.xtreamplayeranddownloader").apply()
            refreshSeriesPlayer()
        }
    }

    fun refreshTvsPlayer() {
        try {
            // Same steps for TV, using the "tvsPlayerPackage" key.
            val packagemanager = packageManager.getApplicationInfo(prefs.tvsPlayerPackage, 0)
            binding.tvsName.text = packageManager.getApplicationLabel(packagemanager).toString()
            binding.tvsIcon.setImageDrawable(packageManager.getApplicationIcon(packagemanager))
        } catch (e: Throwable) {
            prefs.prefs.edit().putString("tvsPlayerPackage", "com.evrevo.xtreamplayeranddownloader").apply()
            refreshTvsPlayer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayersSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each view passes a different int, 0 through 4, to PlayerClickListener.
        binding.backButton.setOnClickListener(PlayerClickListener(this, 0))
        binding.moviesButton.setOnClickListener(PlayerClickListener(this, 1))
        binding.seriesButton.setOnClickListener(PlayerClickListener(this, 2))
        binding.tvsButton.setOnClickListener(PlayerClickListener(this, 3))
        binding.downloadsButton.setOnClickListener(PlayerClickListener(this, 4))
    }

    override fun onResume() {
        super.onResume()
        refreshMoviesPlayer()
        refreshSeriesPlayer()
        refreshTvsPlayer()
        refreshDownloadsPlayer()
    }
}
