package com.evrevo.xtreamplayeranddownloader.radio

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.session.MediaSessionService
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.google.android.material.navigation.NavigationBarView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import radiodirectory.RadioDirectoryServer
import testsupport.Launch

/** J27 (issue 12): the radio from the More tab: countries and their search, the premium gate on the stations. */
@RunWith(RobolectricTestRunner::class)
class RadioTest {
    @get:Rule
    val launch = Launch()
    private lateinit var directory: RadioDirectoryServer
    private lateinit var playback: ServiceController<PlaybackService>
    private val service: PlaybackService get() = playback.get()

    @Before
    fun startDirectory() {
        directory = RadioDirectoryServer.start(0)
        // The setting that names the radio directory points it at the replacement
        PreferenceManager.getDefaultSharedPreferences(launch.app).edit().putString("radio_directory", directory.url()).commit()
        // The system creates the playback service when the radio screens bind to it
        playback = Robolectric.buildService(PlaybackService::class.java).create()
        shadowOf(launch.app).setComponentNameAndServiceForBindService(
            ComponentName(launch.app, PlaybackService::class.java),
            service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
    }

    @After
    fun stopDirectory() {
        directory.stop()
        runCatching { playback.destroy() }
    }

    /** The More tab's radio entry, tapped. */
    private fun radio(main: MainActivity): RadioCatsActivity {
        val item = main.tagByMenuItem.entries.single { it.value == "more" }.key!!
        (main.binding.navigationContainer as NavigationBarView).selectedItemId = item.itemId
        launch.idle()
        main.supportFragmentManager.fragments.filterIsInstance<FragmentMore>().single().binding.btnAction5.performClick()
        launch.idle()
        return launch.next(RadioCatsActivity::class.java)
    }

    private fun countries(screen: RadioCatsActivity): List<String> = screen.countryAdapter.items.map { it.name }

    @Test
    fun theCountriesComeFromTheDirectoryAfterTheFavouritesAndTheSearchFiltersThem() {
        val screen = radio(launch.home())
        val favourites = screen.getString(com.evrevo.xtreamplayeranddownloader.R.string.favorite_radios)
        launch.waitFor("the countries") { countries(screen).size == 5 }
        assertEquals(listOf(favourites, "France", "Germany", "Italy", "Spain"), countries(screen))
        assertEquals(4, screen.countryAdapter.items.single { it.name == "Germany" }.stationcount)

        (screen.binding.panelHolder as EditText).setText("an")
        launch.waitFor("the countries with \"an\"") { countries(screen) == listOf("France", "Germany") }
    }

    @Test
    fun withoutPremiumACountryOpensThePacks() {
        // The trial the home's gate starts is no premium for the radio
        val screen = radio(launch.home())
        launch.waitFor("the countries") { countries(screen).size == 5 }
        launch.clickItem(screen.binding.videoView as RecyclerView, countries(screen).indexOf("Germany"))
        launch.next(PacksActivity::class.java)
    }
}
