package com.evrevo.xtreamplayeranddownloader.player

import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SettingsListAdapter
import app.categories.HomeFragment
import app.player.PlayerControlListener
import app.player.RecordingImporter
import app.player.refreshSubtitleCache
import app.ui.AppPrefs
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.ChannelsSerializer
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.infos.MovieInfoActivity
import com.evrevo.xtreamplayeranddownloader.settings.AppPickerActivity
import com.evrevo.xtreamplayeranddownloader.settings.PlayersSelectionActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import config.RecorderConfig
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recorder.StreamRecorder
import subtitles.SubtitleServer
import testsupport.Launch

/**
 * J15, J16, J23, J31 from the launcher: what the lists hand to the players. LibVLC's native part does not load here
 * and the JVM exits when TVPlayerActivity or VionPlayerActivity create it, so the players are checked up to the
 * media they are handed, and their parts that run before LibVLC on the player as the started intent makes it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @get:Rule
    val launch = Launch()

    private val own = "com.evrevo.xtreamplayeranddownloader"

    @Test
    fun aLiveChannelStartsTheInternalPlayerWithItsChannelsAndRecordingIsForPremiumUsers() {
        val main = launch.home()
        launch.prefs().edit().putInt("stream_format", 2).commit() // the settings' ".m3u8" stream format
        launch.tapRow(launch.liveCategory(main, "News").binding.recyclerView, 0)

        val started = launch.nextIntent()
        assertEquals(TVPlayerActivity::class.java.name, started.component?.className)
        assertEquals(0, started.getIntExtra("position", -1))
        assertEquals(listOf(102, 101), ChannelsSerializer.fromBundle(started.extras)!!.map { it.streamId })
        // What the player plays for the channel it is handed (TVPlayerActivity.getStreamUrl)
        assertEquals(launch.iptv.url() + "/live/viewer/secret1/102.m3u8", App.playlist!!.getTVPlayUrl(AppPrefs(launch.app), "102"))

        // The record button (J23) on a trial: the packs, before any recording starts
        val player = Robolectric.buildActivity(TVPlayerActivity::class.java, started).get()
        PlayerControlListener(player, 3).onClick(View(player))
        assertEquals(PacksActivity::class.java.name, launch.nextIntent().component?.className)
        assertFalse(player.isRecording)

        // A recording VLC left, imported as the player's stop does: renamed and entered in the downloads' table
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Recordings")
        File(folder.apply { mkdirs() }, "vlc-record-news.ts").writeText("ts")
        player.recorder = StreamRecorder(player, RecorderConfig(0))
        RecordingImporter(folder, player).importRecordings()
        val recorded = File(folder, "Recorded news.ts")
        assertTrue(recorded.exists())
        player.dbController.db.rawQuery("SELECT size, status FROM download_info WHERE path = ?", arrayOf(recorded.absolutePath)).use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf(2L, 5L), listOf(it.getLong(0), it.getLong(1)))
        }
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

    @Test
    fun aMovieStartsWithItsResumePositionAndItsSubtitlesInTwoLanguagesAreStored() {
        val main = launch.home()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        launch.waitFor("the recent movies") { home.movieAdapter.movies.any { it.name == "Night Run" } }
        val movie = home.movieAdapter.movies.first { it.name == "Night Run" }
        val url = App.playlist!!.getMoviePlayUrl(movie.streamId, movie.containerExtension)
        // What the player saved when it was left at 40 %
        launch.prefs().edit().putFloat("played_$url", 40f).commit()
        launch.tapRow(home.binding.imageFive as RecyclerView, home.movieAdapter.movies.indexOf(movie))

        val info = launch.next(MovieInfoActivity::class.java)
        launch.waitFor("the movie info") { info.movieInfo != null }
        assertEquals(View.VISIBLE, info.binding.pbPercent.visibility)
        assertEquals(40, info.binding.pbPercent.progress)
        launch.click(info, info.binding.infoButton.id)
        val started = launch.nextIntent()
        assertEquals(VionPlayerActivity::class.java.name, started.component?.className)
        assertEquals(url, started.getStringExtra("url"))
        assertEquals("550101", started.getStringExtra("tmdb_id"))

        // The player's subtitle refresh (J31), in the two default languages, with the player's fields as its start
        // sets them before LibVLC
        val subs = SubtitleServer.start(0)
        try {
            launch.prefs().edit().putString("subtitlesServer", subs.url()).putBoolean("downloadSubtitles", true).commit()
            val player = Robolectric.buildActivity(VionPlayerActivity::class.java, started).get()
            player.tmdbId = started.getStringExtra("tmdb_id")!!
            player.subsLang1Dir = player.getExternalFilesDir("movies_subs_lang1")
            player.subsLang2Dir = player.getExternalFilesDir("movies_subs_lang2")
            File(player.subsLang1Dir, "old.vtt").writeText("")
            runBlocking { refreshSubtitleCache(player) }

            val data = File(SubtitleServer.DEFAULT_DATA, "550101")
            assertEquals(listOf("movie_sub_0.vtt"), player.subsLang1Dir!!.list()!!.toList())
            assertEquals(File(data, "en/sample.en.vtt").readText(), File(player.subsLang1Dir, "movie_sub_0.vtt").readText())
            assertEquals(File(data, "ar/sample.ar.vtt").readText(), File(player.subsLang2Dir, "movie_sub_0.vtt").readText())
        } finally {
            subs.stop()
        }
    }
}
