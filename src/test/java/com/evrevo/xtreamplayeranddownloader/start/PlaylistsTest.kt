/*
 * Drives the app under Robolectric, through the Launch rule, from the launcher into the playlist
 * screens, and checks each way of adding, editing, deleting and leaving a playlist against both
 * the screen and the database. The helper shows lays out the list and compares its row titles,
 * while stored reads the saved playlists directly, so most tests assert both what is shown and
 * what was kept. The code test sends the web form itself over HTTP. The edit test drives the
 * list's own controller by hand around the edit screen, since Launch only starts screens and ends
 * finished ones.
 */
package com.evrevo.xtreamplayeranddownloader.start

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.AlertDialogBuilder
import app.playlist.PlaylistOptionsSheet
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.google.android.material.navigation.NavigationBarView
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.Launch
import testsupport.allTexts

/**
 * From the launcher: adding by M3U link, by one stream and by code; editing and deleting a playlist; logging out
 * from the home.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    @get:Rule
    val launch = Launch()

    /**
     * The device id has to be held before the launcher starts, or the splash never reaches the
     * login options.
     */
    private fun options(): LoginOptionsActivity {
        launch.holdDeviceId()
        launch.launcher()
        return launch.next(LoginOptionsActivity::class.java)
    }

    /**
     * Reads the saved playlists straight from the database, blocking the test thread until the
     * query ends, so a check sees what was kept and not only what a screen shows.
     */
    private fun stored(): List<Playlist> = runBlocking { DataTestSupport.dao(launch.app).getPlaylists() }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The names the playlist list shows, once it shows [expected]. */
    private fun shows(list: MyPlaylistsActivity, vararg expected: String) {
        val rows = list.findViewById<RecyclerView>(R.id.playlistsList)
        launch.waitFor("the list showing ${expected.toList()}") {
            // The list is measured and laid out on each try because no frame does it here and a
            // RecyclerView has no child rows until laid out; with no names given, the wait ends
            // only once the list has no rows.
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() } ==
                expected.toList()
        }
    }

    /** The Xtream M3U link of the IPTV replacement (its get.php). */
    private fun m3uLink(password: String = "secret1") =
        "${launch.iptv.url()}/get.php?username=viewer&password=$password&type=m3u_plus&output=ts"

    @Test
    fun anXtreamM3uLinkIsSavedAsTheServersPlaylistAndOpensTheList() {
        launch.click(options(), R.id.btnAddUrl)
        val add = launch.next(AddUrlActivity::class.java)
        launch.type(add, R.id.nameInput, "Link")
        launch.type(add, R.id.urlInput, m3uLink())
        launch.click(add, R.id.btnSubmit)
        // Saved by the link screen (TaskRunnable 1), which opens the list
        shows(launch.next(MyPlaylistsActivity::class.java), "Link")
        // single fails if the link saved no playlist or more than one.
        val saved = stored().single()
        // The link's username and password are split out into the playlist, and its host is the
        // server's base URL without the get.php path.
        assertEquals(listOf(1, "viewer", "secret1", launch.iptv.url()), listOf(saved.type, saved.username, saved.password, saved.host))
    }

    @Test
    fun linksThatDoNotAnswerAreRefusedWithTheirMessages() {
        launch.click(options(), R.id.btnAddUrl)
        val add = launch.next(AddUrlActivity::class.java)
        launch.type(add, R.id.urlInput, m3uLink(password = "wrong"))
        launch.click(add, R.id.btnSubmit)
        val refusal = add.getString(R.string.system_alert2)
        // All texts of the window are searched, hidden ones included, since the refusal may not be
        // visible yet when the condition runs.
        launch.waitFor("the refusal") { refusal in allTexts(add.window.decorView) }

        // A link the server does not serve is refused differently, as an error on the link field
        // instead of a message.
        launch.type(add, R.id.urlInput, "${launch.iptv.url()}/nothing.m3u")
        launch.click(add, R.id.btnSubmit)
        val link = add.findViewById<EditText>(R.id.urlInput)
        launch.waitFor("the link's error") { link.error == add.getString(R.string.invalid_url) }
        // Neither refused link leaves a playlist behind.
        assertEquals(emptyList<Playlist>(), stored())
    }

    @Test
    fun oneStreamLinkIsSavedAsAStreamPlaylistAndOpensTheList() {
        launch.click(options(), R.id.btnAddStream)
        val add = launch.next(Add1StreamActivity::class.java)
        launch.type(add, R.id.nameInput, "News")
        launch.type(add, R.id.urlInput, "${launch.iptv.url()}/live/viewer/secret1/101.ts")
        launch.click(add, R.id.btnSubmit)
        shows(launch.next(MyPlaylistsActivity::class.java), "News")
        // The one-stream playlist is stored with type 3, where the M3U link gave 1.
        assertEquals(3, stored().single().type)
    }

    @Test
    fun theCodeShownOnTheServerScreenLetsTheWebFormFillIt() {
        launch.click(options(), R.id.btnAddApi)
        val add = launch.next(AddApiActivity::class.java)
        // The code reaches the screen in the background, so it is read only once it shows.
        launch.waitFor("the code") { text(add, R.id.codeText).isNotEmpty() }
        // On another device the user opens the link shown and sends the form with the code shown
        val fields = mapOf("code" to text(add, R.id.codeText), "name" to "Sofa", "user" to "viewer",
            "pass" to "secret1", "host" to launch.iptv.url())
        // post returns the HTTP status, and 200 means the form was taken.
        assertEquals(200, post(text(add, R.id.codeLinkText), fields))
        // The screen fills its own fields from the form sent, with no tap; the other fields are
        // checked once the host has arrived.
        launch.waitFor("the form filled") { text(add, R.id.hostInput) == launch.iptv.url() }
        assertEquals(listOf("Sofa", "viewer", "secret1"), listOf(R.id.nameInput, R.id.usernameInput, R.id.passwordInput).map { text(add, it) })
        launch.click(add, R.id.btnSubmit)
        shows(launch.next(MyPlaylistsActivity::class.java), "Sofa")
    }

    @Test
    fun aPlaylistIsEditedAndDeletedFromItsSheet() {
        launch.holdDeviceId()
        val list = launch.addPlaylist()
        shows(list, "Home")
        // The list's controller is taken so the test can stop and restart the list as the system
        // would around the edit screen.
        val screen = launch.controllers.single { it.get() === list }

        sheetAction(list, R.string.edit)
        screen.pause().stop()
        val edit = launch.next(AddApiActivity::class.java)
        launch.waitFor("the form filled") { text(edit, R.id.usernameInput) == "viewer" }
        launch.type(edit, R.id.nameInput, "Kitchen")
        launch.click(edit, R.id.btnSubmit)
        // Sending the edit form finishes the edit screen once it has saved.
        launch.waitFor("the edit screen closed") { edit.isFinishing }
        // Resumed after the edit, as when the user comes back to the list, which must then show
        // the new name.
        screen.restart().start().resume()
        shows(list, "Kitchen")
        // The edit renamed the same playlist rather than adding a second one.
        assertEquals(1, stored().size)

        sheetAction(list, R.string.delete)
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).confirmButton.performClick()
        // Confirmed deletion empties the list, which shows is called with no names to wait for.
        shows(list)
        assertEquals(emptyList<Playlist>(), stored())
    }

    @Test
    fun refreshingThePlaylistFromTheMoreTabLogsOutAndTheNextStartOpensTheList() {
        val home = launch.home()
        val nav = home.binding.navigationContainer as NavigationBarView
        nav.selectedItemId = home.tagByMenuItem.entries.single { it.value == "more" }.key!!.itemId
        launch.idle()
        val more = home.supportFragmentManager.fragments.filterIsInstance<FragmentMore>().single()
        // Once confirmed, this entry leaves no stored playlist marked as current; the playlist
        // itself stays stored.
        more.binding.btnAction7.performClick()
        launch.idle()
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).confirmButton.performClick()
        launch.waitFor("the logout") { stored().none { it.isCurrent } }
        // Then back: the home asks before it closes
        launch.waitFor("the exit question") { ShadowDialog.getLatestDialog()?.isShowing == true && allTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(home.getString(R.string.exit_app)) }
        (ShadowDialog.getLatestDialog() as AlertDialogBuilder).confirmButton.performClick()
        launch.waitFor("the home closed") { home.isFinishing }
        // The app is started again from the launcher
        while (shadowOf(launch.app).nextStartedActivity != null) continue
        launch.launcher()
        // With a playlist stored but none current, the launcher opens the list instead of the
        // login options.
        shows(launch.next(MyPlaylistsActivity::class.java), "Home")
    }

    /** Long-presses the first playlist of the list and taps the action labelled [label] on the sheet that opens. */
    private fun sheetAction(list: MyPlaylistsActivity, label: Int) {
        // The row must already be laid out, which shows did just before each call.
        list.findViewById<RecyclerView>(R.id.playlistsList).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        launch.idle()
        val sheet = list.supportFragmentManager.findFragmentByTag("mTag") as PlaylistOptionsSheet
        // single fails unless exactly one of the sheet's two text views carries the label.
        with(sheet.binding) { listOf(firstTextView, secondTextView).single { it.text == list.getString(label) }.performClick() }
        launch.idle()
    }

    /**
     * Sends the fields as a form-encoded body, for example code=…&name=Sofa&user=viewer, with only
     * the values URL-encoded in UTF-8.
     */
    private fun post(link: String, fields: Map<String, String>): Int {
        val connection = URL(link).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // use closes the output stream so the body is sent in full before the response code is
        // read.
        connection.outputStream.use { out ->
            out.write(fields.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // Reading the response code waits for the server's answer, and the connection is closed
        // after.
        return connection.responseCode.also { connection.disconnect() }
    }
}
