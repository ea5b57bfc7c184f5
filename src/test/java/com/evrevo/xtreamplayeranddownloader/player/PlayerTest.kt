package com.evrevo.xtreamplayeranddownloader.player

import android.os.Environment
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SettingsListAdapter
import app.databinding.PlaybackOverlayBinding
import app.player.LiveCategoryFragment
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.SubtitlesSettingsActivity
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.infos.MovieInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.SeriesInfoActivity
import com.evrevo.xtreamplayeranddownloader.settings.AppPickerActivity
import com.evrevo.xtreamplayeranddownloader.settings.PlayersSelectionActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import java.io.File
import java.time.Duration
import libvlc.LibVlcStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import subtitles.SubtitleServer
import testsupport.Launch

/**
 * From the launcher: the lists hand their media to the players, which play it
 * in LibVLC (its native part stood in by stubs/servers/libvlc).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @get:Rule
    val launch = Launch()

    private val own = "com.evrevo.xtreamplayeranddownloader"

    /** Playing time passes: the main looper's clock moves on by [ms]. */
    private fun plays(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        launch.idle()
    }

    private fun overlay(player: TVPlayerActivity) = player.binding.controlsHolder as PlaybackOverlayBinding

    /** A recent movie's info, then its Play: its player. */
    private fun movie(main: MainActivity, name: String = "Night Run"): VionPlayerActivity {
        val (row, index) = launch.recentMovie(main, name)
        launch.tapRow(row, index)
        val info = launch.next(MovieInfoActivity::class.java)
        launch.waitFor("the movie info") { info.movieInfo != null }
        launch.click(info, info.binding.infoButton.id)
        return launch.next(VionPlayerActivity::class.java)
    }

    @Test
    fun aLiveChannelPlaysChannelUpPlaysTheNextTheDirectEpgShowsTheProgrammeOnAndATrialUserCannotRecord() {
        val main = launch.home()
        launch.prefs().edit().putBoolean("directEPG", true).commit()
        val player = launch.newsChannel(main)
        assertEquals(listOf(102, 101), player.channels.map { it.streamId })
        val vlc = LibVlcStandIn.of(player.mediaPlayer!!)
        val live = launch.iptv.url() + "/viewer/secret1/"
        assertEquals(listOf(live + "102"), vlc.played.map { it.toString() })
        assertTrue(vlc.playing())
        assertFalse(player.isFinishing)

        // The replacement's get_short_epg for the channel: its programme on now, and the next
        fun shown(titles: List<String>) = launch.waitFor("the programme on, one of $titles") {
            val on = player.currentProgram
            val now = System.currentTimeMillis() / 1000
            on != null && on.title in titles && on.start <= now && now < on.stop &&
                overlay(player).speedText.text.toString() == player.getString(R.string.epg_now, on.title)
        }
        shown(listOf("Rolling News", "News Hour"))

        // Channel up on the remote
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        launch.idle()
        assertEquals(listOf(live + "102", live + "101"), vlc.played.map { it.toString() })
        assertEquals(101, player.currentStream!!.streamId)
        shown(listOf("Overnight News", "Morning Report", "World Today", "Midday News", "Afternoon Desk",
            "Evening News", "Late Edition"))

        // The channel list: a category's channels replace those of the category picked before
        launch.click(player, R.id.btnChannelList)
        val list = player.supportFragmentManager.fragments.filterIsInstance<LiveCategoryFragment>().single()
        launch.waitFor("the live categories") { list.categoryAdapter.items.any { it.categoryName == "Sports" } }
        fun pick(name: String) = launch.tapRow(list.binding.secondView as RecyclerView, list.categoryAdapter.items.indexOfFirst { it.categoryName == name })
        pick("News")
        launch.waitFor("the News channels") { list.streamAdapter.items.size == 2 }
        pick("Sports")
        launch.waitFor("the Sports channel alone") { list.streamAdapter.items.map { (it as LiveTvStream).name } == listOf("Sports Live") }
        list.dismiss()
        launch.idle()

        // Recording is for premium users: the trial user's record button opens the packs
        launch.click(player, R.id.btnFullscreen)
        launch.next(PacksActivity::class.java)
        assertNull(vlc.recordingFolder())
    }

    @Test
    fun aMovieResumesAtItsSavedPositionSavesWhereItIsAndGetsItsSubtitlesAndAnEpisodePlaysTheSameWay() {
        val subs = SubtitleServer.start(0)
        try {
            val main = launch.home()
            val url = launch.iptv.url() + "/movie/viewer/secret1/201.mp4"
            // Where the movie was left, at 40 %; subtitles are downloaded from the setting's server
            launch.prefs().edit().putFloat("played_$url", 40f).putString("subtitlesServer", subs.url())
                .putBoolean("downloadSubtitles", true).commit()
            val player = movie(main)
            val vlc = LibVlcStandIn.of(player.mediaPlayer!!)
            assertEquals(listOf(url), vlc.played.map { it.toString() })

            // Its first progress seeks to the saved position
            assertEquals(0L, player.mediaPlayer!!.time)
            launch.waitFor("the seek to 40 %") { plays(LibVlcStandIn.TICK_MS); player.mediaPlayer!!.time >= LibVlcStandIn.LENGTH_MS * 2 / 5 }
            // and the position is saved as it plays on
            launch.waitFor("the position saved") { plays(LibVlcStandIn.TICK_MS); launch.prefs().getFloat("played_$url", 0f) > 40f }

            // The movie's subtitles (its TMDB id) in the two default languages, stored and added to the player
            launch.waitFor("the subtitles added") { vlc.slaves.size == 2 }
            val data = File(SubtitleServer.DEFAULT_DATA, "550101")
            assertEquals(File(data, "en/sample.en.vtt").readText(), File(player.subsLang1Dir, "movie_sub_0.vtt").readText())
            assertEquals(File(data, "ar/sample.ar.vtt").readText(), File(player.subsLang2Dir, "movie_sub_0.vtt").readText())

            // The remote's play/pause key pauses the movie and resumes it; the button shows the action it takes
            val playPause = (player.binding.controlsHolder as PlaybackOverlayBinding).btnPlayPause
            player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
            launch.idle()
            assertFalse(vlc.playing())
            assertFalse(player.isFinishing)
            assertEquals(R.drawable.ic_play, shadowOf(playPause.drawable).createdFromResId)
            player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
            launch.idle()
            assertTrue(vlc.playing())
            assertEquals(R.drawable.ic_pause, shadowOf(playPause.drawable).createdFromResId)

            // An episode of a series, from its info's episodes
            player.onBackPressedDispatcher.onBackPressed()
            launch.idle()
            val (list, position) = launch.recentSeries(main, "City Lights")
            launch.tapRow(list, position)
            val series = launch.next(SeriesInfoActivity::class.java)
            launch.waitFor("season 1's episodes") { series.episodesAdapter.itemCount == 2 }
            launch.tapRow(series.binding.episodesRecycler, 1)
            val episode = launch.next(VionPlayerActivity::class.java)
            val episodeUrl = launch.iptv.url() + "/series/viewer/secret1/3002.mp4"
            assertEquals(listOf(episodeUrl), LibVlcStandIn.of(episode.mediaPlayer!!).played.map { it.toString() })
            launch.waitFor("the episode's position saved") { plays(LibVlcStandIn.TICK_MS); launch.prefs().getFloat("played_$episodeUrl", 0f) > 0f }
        } finally {
            subs.stop()
        }
    }

    @Test
    fun aPremiumUserRecordsIntoTheRecordingsFolderAndTheStopImportsTheRecording() {
        // A store user who has bought nothing buys the lifetime pack in the packs that the record button opens
        val home = launch.storeHome()
        launch.prefs().edit().putBoolean("directEPG", true).commit()
        val player = launch.newsChannel(home)
        launch.click(player, R.id.btnFullscreen)
        val packs = launch.next(PacksActivity::class.java)

        val premium = launch.newsChannel(launch.buyLifetime(packs))
        launch.waitFor("the programme on") { premium.currentProgram != null }
        val vlc = LibVlcStandIn.of(premium.mediaPlayer!!)
        launch.click(premium, R.id.btnFullscreen)
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Recordings")
        assertEquals(folder.absolutePath, vlc.recordingFolder())
        assertEquals(View.VISIBLE, premium.binding.loadingView.visibility)
        // The counter keeps running through the guide's progress ticks (every 5 s)
        plays(6000)
        assertTrue(premium.isRecording && premium.handler.hasCallbacks(premium.hideControlsTask))

        // Stop: VLC's file is renamed and entered in the downloads' table
        launch.click(premium, R.id.btnFullscreen)
        assertNull(vlc.recordingFolder())
        val recorded = File(folder, vlc.recordings.single().name.replace("vlc-record-", "Recorded "))
        assertTrue(recorded.name.endsWith("-102"))
        // The file is renamed first, then entered: the entry shows that the import is done
        fun entry() = premium.dbController.db.rawQuery("SELECT size, status FROM download_info WHERE path = ?", arrayOf(recorded.absolutePath)).use {
            if (it.moveToFirst()) listOf(it.getLong(0), it.getLong(1)) else null
        }
        launch.waitFor("the recording imported") { entry() != null }
        assertEquals("", (premium.binding.loadingView as TextView).text.toString())
        assertEquals(listOf(recorded.length(), 5L), entry())
        assertTrue(recorded.length() > 0)
    }

    @Test
    fun theSubtitleSettingsButtonOpensThePacksAndForAPremiumUserTheSubtitleSettings() {
        val player = movie(launch.storeHome())
        launch.click(player, R.id.btnSettings)
        val packs = launch.next(PacksActivity::class.java)
        assertTrue(player.isFinishing)

        val premium = movie(launch.buyLifetime(packs))
        launch.click(premium, R.id.btnSettings)
        launch.next(SubtitlesSettingsActivity::class.java)
        assertTrue(premium.isFinishing)
    }

    @Test
    fun anExternalPlayerThatIsNotInstalledFallsBackToTheInternalOne() {
        val main = launch.home()
        // A player chosen once and since removed
        launch.prefs().edit().putString("tvsPlayerPackage", "org.example.absentplayer").commit()
        shadowOf(launch.app).checkActivities(true)
        launch.tapRow(launch.liveCategory(main, "News").binding.recyclerView, 1)

        val started = launch.nextIntent()
        assertEquals(TVPlayerActivity::class.java.name, started.component?.className)
        assertEquals(1, started.getIntExtra("position", -1))
    }

    @Test
    fun thePlayerChoiceListsTheInstalledPlayersAndIsForPremiumUsers() {
        launch.installPlayer("org.example.player")
        val main = launch.home()
        launch.prefs().edit().putString("tvsPlayerPackage", "org.example.absentplayer").commit()
        launch.tab(main, "more")
        launch.click(main, R.id.btnAction4)
        val players = launch.next(PlayersSelectionActivity::class.java)
        // A chosen player since removed goes back to the app's own
        assertEquals(own, launch.prefs().getString("tvsPlayerPackage", null))

        launch.click(players, players.binding.tvsButton.id)
        val picker = launch.next(AppPickerActivity::class.java)
        assertEquals(listOf(own, "org.example.player"), (picker.list().adapter as SettingsListAdapter<*>).items)
        launch.tapRow(picker.list(), 1)
        launch.next(PacksActivity::class.java)
        assertEquals(own, launch.prefs().getString("tvsPlayerPackage", null))
    }
}
