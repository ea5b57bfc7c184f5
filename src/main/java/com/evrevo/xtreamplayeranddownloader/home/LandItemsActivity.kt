/*
 * Shows a list of live channels, movies or series, in landscape only. In portrait it passes its
 * extras on to MainActivity and finishes. The "type" intent extra picks the fragment placed in
 * fragment1, the title, and the LandItemsClickListener number that btnTypeAction gets. btnAction0
 * and btnAction1 always get 0 and 1.
 */
package com.evrevo.xtreamplayeranddownloader.home

import app.ui.AppUtils
import app.ui.BaseActivity2
import app.bindings.ActivityAboutPackCustomTrialBinding

import android.os.Bundle

import app.categories.LandItemsClickListener
import app.categories.MoviesFragment
import app.categories.SeriesFragment
import app.categories.TvFragment

import com.evrevo.xtreamplayeranddownloader.R

class LandItemsActivity : BaseActivity2() {

    companion object {
        /**
         * The when below has no branch for 0, so a "type" of NO_TYPE opens the series list, as
         * does any value other than 1 and 2.
         */
        const val NO_TYPE: Int = 0
    }

    lateinit var binding: ActivityAboutPackCustomTrialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before inflating, so a portrait start never builds the layout.
        if (!isLandscape()) {
            AppUtils.startActivityWithExtras(this, MainActivity::class.java)
            finish()
            return
        }
        binding = ActivityAboutPackCustomTrialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnAction0.setOnClickListener(LandItemsClickListener(this, 0))
        binding.btnAction1.setOnClickListener(LandItemsClickListener(this, 1))

        // A missing extra defaults to 1, the live channels list. The replace calls also swap out
        // any fragment the system restored into fragment1 when the activity is recreated.
        when (intent.getIntExtra("type", 1)) {
            1 -> {
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fragment1, TvFragment())
                    commit()
                }
                binding.tvTitle.text = getString(R.string.live_channels)
                binding.btnTypeAction.setOnClickListener(LandItemsClickListener(this, 2))
            }
            2 -> {
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fragment1, MoviesFragment())
                    commit()
                }
                binding.tvTitle.text = getString(R.string.movies)
                binding.btnTypeAction.setOnClickListener(LandItemsClickListener(this, 3))
            }
            else -> {
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fragment1, SeriesFragment())
                    commit()
                }
                binding.tvTitle.text = getString(R.string.tv_series)
                binding.btnTypeAction.setOnClickListener(LandItemsClickListener(this, 4))
            }
        }
    }
}
