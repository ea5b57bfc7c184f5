package com.evrevo.xtreamplayeranddownloader.player

import android.app.Application
import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.ui.AppPrefs
import app.ui.SubtitleUtils
import com.evrevo.xtreamplayeranddownloader.database.ChannelsSerializer
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.infos.MovieInfoActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import iptv.IptvServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import subtitles.SubtitleServer

/**
 * J15, J16, J31: what the lists hand to the players. LibVLC's native part does not load here, so the VLC players
 * are checked up to the media they would play.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val context: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var server: IptvServer
    private lateinit var playlist: Playlist

    @Before
    fun setUp() {
        server = IptvServer.start(0)
        playlist = PlaySupport.loginAndRefresh(context, server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The News category screen, as a tap on its row opens it, with its channels shown. */
    private fun openNews(): TvsCategoryInfoActivity {
        val news = runBlocking { DataTestSupport.dao(context)._getTvCats(1) }.first { it.categoryName == "News" }
        val intent = Intent(context, TvsCategoryInfoActivity::class.java).putExtras(news.toBundle())
        val activity = Robolectric.buildActivity(TvsCategoryInfoActivity::class.java, intent).setup().get()
        DataTestSupport.waitFor("the News channels") { activity.binding.recyclerView.childCount == 2 }
        return activity
    }

    @Test
    fun aLiveChannelStartsTheInternalPlayerWithItsChannels() {
        PlaySupport.prefs(context).edit().putInt("stream_format", 2).commit()
        val list = openNews()
        list.binding.recyclerView.getChildAt(0).performClick()

        val started = shadowOf(list).nextStartedActivity
        assertEquals(TVPlayerActivity::class.java.name, started.component?.className)
        assertEquals(0, started.getIntExtra("position", -1))
        assertEquals(listOf(102, 101), ChannelsSerializer.fromBundle(started.extras)!!.map { it.streamId })

        // What TVPlayerActivity plays for the channel it is handed; LibVLC itself ends the JVM here (its native
        // libraries do not load), so the player screen and its channel up do not run under Robolectric
        assertEquals(server.url() + "/live/viewer/secret1/102.m3u8", playlist.getTVPlayUrl(AppPrefs(context), "102"))
    }

    @Test
    fun anExternalPlayerThatIsNotInstalledFallsBackToTheInternalOne() {
        PlaySupport.prefs(context).edit().putString("tvsPlayerPackage", "org.example.absentplayer").commit()
        shadowOf(context).checkActivities(true)
        val list = openNews()
        list.binding.recyclerView.getChildAt(1).performClick()

        val started = shadowOf(list).nextStartedActivity
        assertEquals(TVPlayerActivity::class.java.name, started.component?.className)
        assertEquals(1, started.getIntExtra("position", -1))
    }

    @Test
    fun aMovieStartsWithItsResumePosition() {
        val movie = runBlocking { DataTestSupport.dao(context).getMovies("10", 9) }.first { it.name == "Night Run" }
        val url = playlist.getMoviePlayUrl(movie.streamId, movie.containerExtension)
        // What the player saved when it was left at 40 %
        PlaySupport.prefs(context).edit().putFloat("played_$url", 40f).commit()
        val intent = Intent(context, MovieInfoActivity::class.java).putExtras(movie.toBundle())
        val info = Robolectric.buildActivity(MovieInfoActivity::class.java, intent).setup().get()
        DataTestSupport.waitFor("the movie info") { info.movieInfo != null }
        assertEquals(View.VISIBLE, info.binding.pbPercent.visibility)
        assertEquals(40, info.binding.pbPercent.progress)

        info.binding.infoButton.performClick()

        val started = shadowOf(info).nextStartedActivity
        assertEquals(VionPlayerActivity::class.java.name, started.component?.className)
        assertEquals(url, started.getStringExtra("url"))
        assertEquals("550101", started.getStringExtra("tmdb_id"))
    }

    @Test
    fun subtitlesForTwoLanguagesAreFetchedAndStored() {
        val subs = SubtitleServer.start(0)
        try {
            PlaySupport.prefs(context).edit().putString("subtitlesServer", subs.url())
                .putBoolean("downloadSubtitles", true).putString("subLang1", "en").putString("subLang2", "ar").commit()
            // What VionPlayerActivity's subtitle refresh does for its two languages (the player itself needs LibVLC)
            val activity = Robolectric.buildActivity(MovieInfoActivity::class.java).get()
            val dir1 = File(context.getExternalFilesDir(null), "movies_subs_lang1").apply { mkdirs() }
            val dir2 = File(context.getExternalFilesDir(null), "movies_subs_lang2").apply { mkdirs() }
            runBlocking {
                SubtitleUtils.downloadSubtitles(activity, "en", "1001", dir1, null)
                SubtitleUtils.downloadSubtitles(activity, "ar", "1001", dir2, null)
            }

            val data = File(SubtitleServer.DEFAULT_DATA, "1001")
            assertEquals(File(data, "en/sample.en.vtt").readText(), File(dir1, "movie_sub_0.vtt").readText())
            assertEquals(File(data, "ar/sample.ar.vtt").readText(), File(dir2, "movie_sub_0.vtt").readText())
        } finally {
            subs.stop()
        }
    }
}
