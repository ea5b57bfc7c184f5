/*
 * Checks the start of the app from the launcher: without a held device id the splash starts
 * nothing, adding by server reaches the playlist list, the server form shows its field error and
 * its refusal, and the full route ends on the home with a trial running. Most tests hold the
 * device id first and build on Launch's helpers.
 */
package com.evrevo.xtreamplayeranddownloader.start

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import testsupport.Launch
import testsupport.allTexts

/** From the launcher: the splash, the login options, adding by server and choosing the playlist. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val launch = Launch()

    @Test
    fun offTheStoreWithoutADeviceIdTheSplashGoesNoFurther() {
        launch.launcher()
        // About two seconds of main-looper runs and real sleeps give the splash's checks time; if
        // no activity has been started by then, it stopped there.
        repeat(20) { launch.idle(); Thread.sleep(100) }
        assertNull(shadowOf(launch.app).nextStartedActivity)
    }

    @Test
    fun noPlaylistOpensTheLoginOptionsAndAddingByServerOpensTheList() {
        launch.holdDeviceId()
        val list = launch.addPlaylist()
        val title = list.findViewById<TextView>(R.id.title)
        // The title is looked up again inside the condition because the row may not exist when the
        // first lookup runs.
        launch.waitFor("the playlist in the list") { title?.text == "Home" || list.findViewById<TextView>(R.id.title)?.text == "Home" }
    }

    @Test
    fun anEmptyFieldAndAWrongPasswordShowTheirMessages() {
        launch.holdDeviceId()
        launch.launcher()
        launch.click(launch.next(LoginOptionsActivity::class.java), R.id.btnAddApi)
        val add = launch.next(AddApiActivity::class.java)

        // An empty username is caught on the form before anything is sent, so the error is on the
        // field right after the click.
        launch.submitServer(add, "", "secret1")
        assertEquals(add.getString(R.string.required_field), add.findViewById<EditText>(R.id.usernameInput).error)

        // A message shows for a while only: each view added to the screen is recorded with its texts
        val shown = ArrayList<String>()
        // Set only after the first submit, so only views added after the wrong password are
        // recorded.
        add.findViewById<ViewGroup>(android.R.id.content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { shown += allTexts(child) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        launch.submitServer(add, "viewer", "wrong")
        val message = add.getString(R.string.system_alert2)
        try {
            // Time passes on the screen while the answer comes (Robolectric's clock moves only with frames otherwise)
            launch.waitFor("the refusal") { ShadowSystemClock.advanceBy(Duration.ofMillis(50)); message in shown }
        } catch (e: AssertionError) {
            // Rethrown with every recorded text, so a failure shows what did appear.
            throw AssertionError("no refusal; shown: $shown", e)
        }
        // A refused login stays on the form and starts no screen.
        assertNull(shadowOf(launch.app).nextStartedActivity)
    }

    @Test
    fun choosingThePlaylistRestartsThroughTheSplashToThePacksAndAfterTheTrialToTheHome() {
        val home: MainActivity = launch.home()
        assertFalse(home.isFinishing)
        // home went through the packs and started the trial, so the trial is active on arrival.
        assertTrue(home.prefs.isTrialActive)
    }
}
