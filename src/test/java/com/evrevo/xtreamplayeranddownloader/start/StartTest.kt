package com.evrevo.xtreamplayeranddownloader.start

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
import testsupport.Launch

/** J1 and J5 from the launcher: the splash, the login options, adding by server and choosing the playlist. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val launch = Launch()

    @Test
    fun offTheStoreWithoutADeviceIdTheSplashGoesNoFurther() {
        launch.launcher()
        repeat(20) { launch.idle(); Thread.sleep(100) }
        assertNull(shadowOf(launch.app).nextStartedActivity)
    }

    @Test
    fun noPlaylistOpensTheLoginOptionsAndAddingByServerOpensTheList() {
        launch.holdDeviceId()
        val list = launch.addPlaylist()
        val title = list.findViewById<TextView>(R.id.title)
        launch.waitFor("the playlist in the list") { title?.text == "Home" || list.findViewById<TextView>(R.id.title)?.text == "Home" }
    }

    @Test
    fun anEmptyFieldAndAWrongPasswordShowTheirMessages() {
        launch.holdDeviceId()
        launch.launcher()
        launch.click(launch.next(LoginOptionsActivity::class.java), R.id.btnAddApi)
        val add = launch.next(AddApiActivity::class.java)

        launch.submitServer(add, "", "secret1")
        assertEquals(add.getString(R.string.required_field), add.findViewById<EditText>(R.id.usernameInput).error)

        launch.submitServer(add, "viewer", "wrong")
        val message = add.getString(R.string.system_alert2)
        launch.waitFor("the refusal") { texts(add).contains(message) }
        assertNull(shadowOf(launch.app).nextStartedActivity)
    }

    @Test
    fun choosingThePlaylistRestartsThroughTheSplashToThePacksAndAfterTheTrialToTheHome() {
        val home: MainActivity = launch.home()
        assertFalse(home.isFinishing)
        assertTrue(home.prefs.isTrialActive)
    }

    private fun texts(activity: android.app.Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: android.view.View) {
            if (v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
