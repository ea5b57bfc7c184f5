/*
 * Covers both download paths that start from a download sheet. On the in-app path, the header
 * opens DownloadedActivity, which is bound by hand to DownloadQueueService, and the tests check
 * completion with the source's bytes, pause and resume, deletion and playback. On the system path,
 * itemsView opens DownloadedV2Activity, and the test lists and deletes the download. The
 * Launch.m3uItem extension reaches the sheet through the full launcher flow. The private helpers
 * log in with PlaySupport.loginAndRefresh and open the movie's info screen directly. setUp clears
 * the DownloadManager singleton before each test.
 */
package com.evrevo.xtreamplayeranddownloader.downloaded

import android.app.Activity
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
import com.evrevo.xtreamplayeranddownloader.infos.M3UItemInfoActivity
import com.evrevo.xtreamplayeranddownloader.start.AddUrlActivity
import com.evrevo.xtreamplayeranddownloader.start.LoginOptionsActivity
import com.evrevo.xtreamplayeranddownloader.start.MyPlaylistsActivity
import com.evrevo.xtreamplayeranddownloader.player.PlaySupport
import com.evrevo.xtreamplayeranddownloader.vionPlayer.VionPlayerActivity
import iptv.IptvServer
import java.io.File
import kotlinx.coroutines.runBlocking
import model.DownloadInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Launch

/**
 * From the launcher with an M3U playlist: login options, add by URL with the IPTV replacement's M3U link (a plain
 * list, not Xtream's get.php), the playlist list, chosen (its refresh downloads and reads the list), the trial, the
 * home; then the M3U item of the movie [name] tapped in the home's recent movies.
 */
fun Launch.m3uItem(name: String = "Night Run"): M3UItemInfoActivity {
    holdDeviceId()
    launcher()
    click(next(LoginOptionsActivity::class.java), R.id.btnAddUrl)
    val add = next(AddUrlActivity::class.java)
    type(add, R.id.nameInput, "List")
    // The name and the M3U link are typed into the add-by-URL form.
    type(add, R.id.urlInput, iptv.url() + "/playlist.m3u?username=viewer&password=secret1&type=m3u_plus")
    click(add, R.id.btnSubmit)
    choose(next(MyPlaylistsActivity::class.java))
    // startTrial returns the home screen, and recentMovie finds the list and row of the named
    // movie.
    val (list, position) = recentMovie(startTrial(), name)
    clickItem(list, position)
    return next(M3UItemInfoActivity::class.java)
}

/** The in-app download queue and the system downloads, from an M3U item's and a movie's download sheet. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    @get:Rule
    val launch = Launch()
    private val context: Application get() = RuntimeEnvironment.getApplication()
    private val server: IptvServer get() = launch.iptv
    private lateinit var playlist: Playlist
    /**
     * The file the server serves for the movie, used for the byte-for-byte comparison.
     */
    private val media = File(IptvServer.DEFAULT_DATA, "media/sample.mp4")

    @Before
    fun setUp() {
        // The download queue is a singleton of the downloader: start each test without it
        val field = app.download.DownloadManager::class.java.getDeclaredField("instance")
        field.isAccessible = true
        field.set(null, null)
        // The notice about connections is already understood
        PlaySupport.prefs(context).edit().putBoolean("understoodMaxCons", true).commit()
    }

    /** The download sheet of "Night Run", as its info screen's download button shows it. */
    private fun downloadSheet(): Pair<MovieInfoActivity, ItemOptionsSheet> {
        playlist = PlaySupport.loginAndRefresh(context, server)
        // Night Run is looked up in category 10's list, sorted with mode 9.
        val movie = runBlocking { DataTestSupport.dao(context).getMovies("10", 9) }.first { it.name == "Night Run" }
        val intent = Intent(context, MovieInfoActivity::class.java).putExtras(movie.toBundle())
        val info = Robolectric.buildActivity(MovieInfoActivity::class.java, intent).setup().get()
        // Clicking closeButton is what brings up the download sheet on this screen.
        info.binding.closeButton.performClick()
        var sheet: ItemOptionsSheet? = null
        DataTestSupport.waitFor("the download sheet") {
            // The sheet is found by the tag "mTag". The wait lasts until its view exists, since
            // the buttons below need it.
            sheet = info.supportFragmentManager.findFragmentByTag("mTag") as ItemOptionsSheet?
            sheet?.view != null
        }
        return info to sheet!!
    }

    /** The downloads screen the sheet's first way opens, bound to the download service as the system binds it. */
    private fun startInAppDownload(): DownloadedActivity {
        val (info, sheet) = downloadSheet()
        return inAppDownload(info, sheet)
    }

    private fun inAppDownload(info: Activity, sheet: ItemOptionsSheet): DownloadedActivity {
        // The header is the sheet's in-app way, and it must start DownloadedActivity.
        sheet.binding.headerView.performClick()
        val started = shadowOf(info).nextStartedActivity
        assertEquals(DownloadedActivity::class.java.name, started.component?.className)

        // Robolectric does not start a service on bindService. Registering the service's binder
        // for this intent makes the activity's bind receive it.
        val service = Robolectric.buildService(DownloadQueueService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            Intent(context, DownloadQueueService::class.java),
            ComponentName(context, DownloadQueueService::class.java), service.onBind(Intent()))
        return Robolectric.buildActivity(DownloadedActivity::class.java, started).setup().get()
    }

    /**
     * single() fails if the queue holds anything other than exactly one download.
     */
    private fun DownloadedActivity.only(): DownloadInfo = downloadManager.downloads.single()

    @Test
    fun anM3uItemsDownloadLandsInTheListAndCompletesWithTheFilesBytes() {
        val item = launch.m3uItem()
        item.binding.controlsPanel.performClick()
        launch.waitFor("the download sheet") { (item.supportFragmentManager.findFragmentByTag("mTag") as ItemOptionsSheet?)?.view != null }
        val list = inAppDownload(item, item.supportFragmentManager.findFragmentByTag("mTag") as ItemOptionsSheet)
        // Waits until the only download reaches status 5, then compares the bytes.
        DataTestSupport.waitFor("the download") { list.downloadManager.downloads.firstOrNull()?.status == 5 }
        val info = list.only()
        // The queued address is stream 201 with the mp4 extension and the account's credentials.
        assertEquals(server.url() + "/movie/viewer/secret1/201.mp4", info.uri)
        assertArrayEquals(media.readBytes(), File(info.filePath).readBytes())
        DataTestSupport.waitFor("the row") { (list.binding.listView as RecyclerView).childCount == 1 }
    }

    @Test
    fun pauseAndResume() {
        val list = startInAppDownload()
        val info = list.only()
        // The handler chooses its action from the view's id, so a plain View with the id btnPause
        // pauses the download.
        val row = android.view.View(list)
        row.id = R.id.btnPause
        DownloadItemActionHandler(list, 0).invoke(row, info)
        // The status changes to 4 as soon as the pause runs.
        assertEquals(4, info.status)
        list.downloadManager.lastClickTime = 0
        row.id = R.id.btnStartPause
        DownloadItemActionHandler(list, 0).invoke(row, info)
        // The resumed download finishes, and the file is whole.
        DataTestSupport.waitFor("the resumed download") { info.status == 5 }
        assertArrayEquals(media.readBytes(), File(info.filePath).readBytes())
    }

    @Test
    fun deleteRemovesTheFileAndTheRecord() {
        val list = startInAppDownload()
        DataTestSupport.waitFor("the download") { list.downloadManager.downloads.firstOrNull()?.status == 5 }
        val info = list.only()
        // Kind 0 deletes from the in-app queue. Kind 1 is used below for the system list.
        DownloadDeleteTask(list, info, 0).invoke()
        assertFalse(File(info.filePath).exists())
        assertTrue(list.downloadManager.downloads.isEmpty())
        // The download_info table must also have no row left.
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
        // The player is started with local set and the downloaded file's path as its url.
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
        // The listed file's remote address is the playlist's play URL for movie 201 as mp4.
        assertEquals(playlist.getMoviePlayUrl(201, "mp4"), file.remoteUri)

        DownloadDeleteTask(list, file, 1).invoke()
        // After the delete, the list must become empty.
        DataTestSupport.waitFor("the list without it") { list.items.isEmpty() }
    }
}
