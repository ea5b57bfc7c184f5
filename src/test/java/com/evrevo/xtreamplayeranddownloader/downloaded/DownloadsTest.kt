package com.evrevo.xtreamplayeranddownloader.downloaded

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.adapter.DownloadDeleteTask
import app.adapter.DownloadItemActionHandler
import app.adapter.DownloadedFile
import app.adapter.ItemOptionsSheet
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.infos.MovieInfoActivity
import com.evrevo.xtreamplayeranddownloader.player.PlaySupport
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import iptv.IptvServer
import java.io.File
import kotlinx.coroutines.runBlocking
import model.DownloadInfo
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J21, J22: the in-app download queue and the system downloads, from a movie's download sheet. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val context: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var server: IptvServer
    private lateinit var playlist: Playlist
    private val media = File(IptvServer.DEFAULT_DATA, "media/sample.mp4")

    @Before
    fun setUp() {
        // The download queue is a singleton of the downloader: start each test without it
        val field = app.download.DownloadManager::class.java.getDeclaredField("instance")
        field.isAccessible = true
        field.set(null, null)
        server = IptvServer.start(0)
        playlist = PlaySupport.loginAndRefresh(context, server)
        // The notice about connections is already understood
        PlaySupport.prefs(context).edit().putBoolean("understoodMaxCons", true).commit()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The download sheet of "Night Run", as its info screen's download button shows it. */
    private fun downloadSheet(): Pair<MovieInfoActivity, ItemOptionsSheet> {
        val movie = runBlocking { DataTestSupport.dao(context).getMovies("10", 9) }.first { it.name == "Night Run" }
        val intent = Intent(context, MovieInfoActivity::class.java).putExtras(movie.toBundle())
        val info = Robolectric.buildActivity(MovieInfoActivity::class.java, intent).setup().get()
        info.binding.closeButton.performClick()
        var sheet: ItemOptionsSheet? = null
        DataTestSupport.waitFor("the download sheet") {
            sheet = info.supportFragmentManager.findFragmentByTag("mTag") as ItemOptionsSheet?
            sheet?.view != null
        }
        return info to sheet!!
    }

    /** The downloads screen the sheet's first way opens, bound to the download service as the system binds it. */
    private fun startInAppDownload(): DownloadedActivity {
        val (info, sheet) = downloadSheet()
        sheet.binding.headerView.performClick()
        val started = shadowOf(info).nextStartedActivity
        assertEquals(DownloadedActivity::class.java.name, started.component?.className)

        val service = Robolectric.buildService(DownloadQueueService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            Intent(context, DownloadQueueService::class.java),
            ComponentName(context, DownloadQueueService::class.java), service.onBind(Intent()))
        return Robolectric.buildActivity(DownloadedActivity::class.java, started).setup().get()
    }

    private fun DownloadedActivity.only(): DownloadInfo = downloadManager.downloads.single()

    @Test
    fun aMoviesDownloadLandsInTheListAndCompletesWithTheFilesBytes() {
        val list = startInAppDownload()
        DataTestSupport.waitFor("the download") { list.downloadManager.downloads.firstOrNull()?.status == 5 }
        val info = list.only()
        assertEquals(playlist.getMoviePlayUrl(201, "mp4"), info.uri)
        assertArrayEquals(media.readBytes(), File(info.filePath).readBytes())
        DataTestSupport.waitFor("the row") { (list.binding.listView as RecyclerView).childCount == 1 }
    }

    @Test
    fun pauseAndResume() {
        val list = startInAppDownload()
        val info = list.only()
        val row = android.view.View(list)
        row.id = R.id.btnPause
        DownloadItemActionHandler(list, 0).invoke(row, info)
        assertEquals(4, info.status)
        list.downloadManager.lastClickTime = 0
        row.id = R.id.btnStartPause
        DownloadItemActionHandler(list, 0).invoke(row, info)
        DataTestSupport.waitFor("the resumed download") { info.status == 5 }
        assertArrayEquals(media.readBytes(), File(info.filePath).readBytes())
    }

    @Test
    fun deleteRemovesTheFileAndTheRecord() {
        val list = startInAppDownload()
        DataTestSupport.waitFor("the download") { list.downloadManager.downloads.firstOrNull()?.status == 5 }
        val info = list.only()
        DownloadDeleteTask(list, info, 0).invoke()
        assertFalse(File(info.filePath).exists())
        assertTrue(list.downloadManager.downloads.isEmpty())
        list.downloadManager.database.db.rawQuery("select count(*) from download_info", null).use {
            it.moveToFirst(); assertEquals(0, it.getInt(0))
        }
    }

    @Test
    fun aDownloadedFilePlaysFromTheList() {
        val list = startInAppDownload()
        DataTestSupport.waitFor("the download") { list.downloadManager.downloads.firstOrNull()?.status == 5 }
        list.openVideo(list.only())
        val started = shadowOf(list).nextStartedActivity
        assertEquals(VionPlayerActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("local", false))
        assertEquals(list.only().filePath, started.getStringExtra("url"))
    }

    @Test
    fun aSystemDownloadIsListedAndDeleted() {
        val (info, sheet) = downloadSheet()
        (sheet.binding.itemsView as android.view.View).performClick()
        val started = shadowOf(info).nextStartedActivity
        assertEquals(DownloadedV2Activity::class.java.name, started.component?.className)

        val list = Robolectric.buildActivity(DownloadedV2Activity::class.java, started).setup().get()
        DataTestSupport.waitFor("the system download in the list") { list.items.size == 1 }
        val file = list.items.single()
        assertEquals(playlist.getMoviePlayUrl(201, "mp4"), file.remoteUri)

        DownloadDeleteTask(list, file, 1).invoke()
        DataTestSupport.waitFor("the list without it") { list.items.isEmpty() }
    }
}
