/*
 * Shows the playlist held in App.playlist, with its name, type, username or URL and the time of
 * the last refresh, and gives every button on the screen a click listener. The binding is created
 * in onCreateView and filled in onViewCreated, which needs App.playlist to be set. Without it, the
 * screen opens MyPlaylistsActivity and finishes this activity along with those below it that share
 * its affinity. Refresh flags in App are observed for as long as the view lives.
 */
package com.evrevo.xtreamplayeranddownloader.home

import app.ui.AppUtils
import app.ui.SubtitleUtils
import app.ui.ObserverAdapter
import app.ui.UiEventHandler
import app.databinding.MoreScreenBinding
import app.categories.FragmentMoreClickListener
import app.categories.PlaylistMenuClickListener
import app.categories.RefreshingObserver
import app.base.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.view.isVisible

import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.start.MyPlaylistsActivity

import java.util.Calendar
import java.util.TimeZone

class FragmentMore: BaseFragment() {
    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MoreScreenBinding
    lateinit var spinAnim: Animation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MoreScreenBinding.inflate(inflater, container, false)
        spinAnim = AnimationUtils.loadAnimation(context, R.anim.reverse_rotate)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume rather than once, so switching watch history in the settings
        // shows when the user comes back to this screen.
        binding.btnWatchHistory.isVisible = appRepository.isWatchHistoryEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The early return skips all the listener and observer setup below. This activity is
        // finished in the same step.
        if (App.playlist == null) {
            AppUtils.startActivityFromFragment(this, MyPlaylistsActivity::class.java)
            activity?.finishAffinity()
            return
        }
        // Held in a local so that the listeners below keep the playlist object seen at this
        // moment, even if App.playlist changes later.
        val playlist = App.playlist!!
        playlist.let {
            if (it.isApiPlaylist()) binding.imgPlaylistType.setImageResource(R.drawable.ic_xtream) else binding.imgPlaylistType.setImageResource(R.drawable.ic_playlist)
            binding.tvPlaylistName.text = it.name
            binding.tvUsernameOrUrl.text = if (it.isApiPlaylist()) it.username else it.url //it can be URL
            binding.tvPlaylistType.text = getString(if (it.isApiPlaylist()) R.string.xtreame else R.string.playlist)
            binding.imgApiBadge.isVisible = if (it.isApiPlaylist()) true else false
            // The card and btnPlaylistAction both get a PlaylistMenuClickListener for this
            // playlist. They are told apart by the last argument, which is 0 here and 1 for the
            // button.
            binding.cardPlaylist.setOnClickListener(PlaylistMenuClickListener(it, this, 0))

            // time of the last refresh in millis
            val lastFetchedDate = appRepository.prefs.getLong("refreshed", 0L)
            // Stored values below 2 hide the label, and so does a missing key. INVISIBLE keeps
            // the label's layout space.
            binding.tvLastUpdated.visibility = if (lastFetchedDate < 2L) View.INVISIBLE else View.VISIBLE
            // Setting the zone after the millis does not move the instant, so timeInMillis below
            // is still lastFetchedDate. A stored 0 reaches formatDate as 0, but the label showing
            // it stays INVISIBLE.
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(lastFetchedDate)
            calendar.setTimeZone(TimeZone.getDefault())
            // The text is only set while the fragment still has a context.
            context?.let { contextNull ->
                binding.tvLastUpdated.text = getString(R.string.last_updated_on, SubtitleUtils.formatDate(contextNull, calendar.timeInMillis, "MMM dd, yyyy | hh:mm a"))
            }
        }

        // Each button gets its own FragmentMoreClickListener, keyed by the number passed with this
        // fragment. Every number from 0 to 19 goes to exactly one button.
        binding.btnAction1.setOnClickListener(FragmentMoreClickListener(this, 1))
        binding.btnWatchHistory.setOnClickListener(FragmentMoreClickListener(this, 6))
        binding.btnPlaylistAction.setOnClickListener(PlaylistMenuClickListener(playlist, this, 1))
        // One observer instance serves the TV, movie and series refresh flags. Because they are
        // tied to viewLifecycleOwner, these observations end when the view is destroyed, and a
        // recreated view registers new ones.
        val refreshingObserver = RefreshingObserver(this, 0)
        App.refreshingTvs.observe(viewLifecycleOwner, refreshingObserver)
        App.refreshingMovies.observe(viewLifecycleOwner, refreshingObserver)
        App.refreshingSeries.observe(viewLifecycleOwner, refreshingObserver)
        App.refreshingEPG.observe(viewLifecycleOwner, ObserverAdapter(2, UiEventHandler(this, 4)))
        binding.btnAction8.setOnClickListener(FragmentMoreClickListener(this, 8))
        binding.btnAction9.setOnClickListener(FragmentMoreClickListener(this, 9))
        binding.btnAction10.setOnClickListener(FragmentMoreClickListener(this, 10))
        binding.btnAction11.setOnClickListener(FragmentMoreClickListener(this, 11))
        binding.btnAction7.setOnClickListener(FragmentMoreClickListener(this, 7))
        binding.btnAction12.setOnClickListener(FragmentMoreClickListener(this, 12))
        binding.btnAction13.setOnClickListener(FragmentMoreClickListener(this, 13))
        binding.btnAction14.setOnClickListener(FragmentMoreClickListener(this, 14))
        binding.btnAction15.setOnClickListener(FragmentMoreClickListener(this, 15))
        binding.btnAction16.setOnClickListener(FragmentMoreClickListener(this, 16))
        binding.btnAction17.setOnClickListener(FragmentMoreClickListener(this, 17))
        binding.btnAction18.setOnClickListener(FragmentMoreClickListener(this, 18))
        binding.btnAction19.setOnClickListener(FragmentMoreClickListener(this, 19))
        binding.btnAction0.setOnClickListener(FragmentMoreClickListener(this, 0))
        binding.btnAction2.setOnClickListener(FragmentMoreClickListener(this, 2))
        // The binding declares rbAction3 as nullable, so some layout variant lacks this view, and
        // there no listener is set.
        binding.rbAction3?.setOnClickListener(FragmentMoreClickListener(this, 3))
        binding.btnAction4.setOnClickListener(FragmentMoreClickListener(this, 4))
        binding.btnAction5.setOnClickListener(FragmentMoreClickListener(this, 5))
    }
}
