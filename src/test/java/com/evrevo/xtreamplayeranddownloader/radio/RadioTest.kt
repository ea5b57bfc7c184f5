/*
 * Drives the radio screens reached from the More tab under Robolectric, against a local radio
 * directory server and a PlaybackService built in the test. It covers the country list and its
 * search, the premium gate that sends a non-premium tap to the packs, a country's station list,
 * favourites kept by long press, and playback with the mini player and its cancel. Before each
 * test, setup starts the server, points the "radio_directory" preference at it and registers the
 * service's binder, so that the screens binding to the service reach this same instance. Teardown
 * stops both. The helpers build on each other: radio opens the countries screen, premiumHome buys
 * the lifetime pack through that screen's gate, and germany opens the German stations from a given
 * home.
 */
package com.evrevo.xtreamplayeranddownloader.radio

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.session.MediaSessionService
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.player.buyLifetime
import com.evrevo.xtreamplayeranddownloader.player.storeHome
import com.evrevo.xtreamplayeranddownloader.player.tab
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import testsupport.texts

/** The radio from the More tab: countries and their search, the premium gate on the stations. */
@RunWith(RobolectricTestRunner::class)
class RadioTest {
    @get:Rule
    val launch = Launch()
    private lateinit var directory: RadioDirectoryServer
    private lateinit var playback: ServiceController<PlaybackService>
    /**
     * Reads the controller's instance on each access, so it is valid only once setup has created
     * the service.
     */
    private val service: PlaybackService get() = playback.get()

    @Before
    fun startDirectory() {
        // Port 0 lets the system pick a free port, and url() then gives the address that the
        // preference stores.
        directory = RadioDirectoryServer.start(0)
        // The setting that names the radio directory points it at the replacement
        PreferenceManager.getDefaultSharedPreferences(launch.app).edit().putString("radio_directory", directory.url()).commit()
        // The system creates the playback service when the radio screens bind to it
        playback = Robolectric.buildService(PlaybackService::class.java).create()
        // Any bindService for this component name now gets the binder from onBind with the media
        // session interface intent, so the screens and the tests share one service.
        shadowOf(launch.app).setComponentNameAndServiceForBindService(
            ComponentName(launch.app, PlaybackService::class.java),
            service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
        )
    }

    @After
    fun stopDirectory() {
        directory.stop()
        // runCatching keeps a failing destroy from skipping the installer reset that follows.
        runCatching { playback.destroy() }
        // Clears the installer package name for the app, so an installer set during a test does
        // not carry into the next one.
        @Suppress("DEPRECATION") launch.app.packageManager.setInstallerPackageName(launch.app.packageName, null)
    }

    /** The More tab's radio entry, tapped. */
    private fun radio(main: MainActivity): RadioCatsActivity {
        launch.tab(main, "more")
        // single() fails unless exactly one FragmentMore is attached, so the More tab must be
        // shown first.
        main.supportFragmentManager.fragments.filterIsInstance<FragmentMore>().single().binding.btnAction5.performClick()
        // Idling lets the click's activity start go through before next() looks for the
        // RadioCatsActivity.
        launch.idle()
        return launch.next(RadioCatsActivity::class.java)
    }

    /**
     * Names are in adapter order; the first entry is the favourites row, titled by
     * R.string.favorite_radios.
     */
    private fun countries(screen: RadioCatsActivity): List<String> = screen.countryAdapter.items.map { it.name }

    @Test
    fun theCountriesComeFromTheDirectoryAfterTheFavouritesAndTheSearchFiltersThem() {
        val screen = radio(launch.home())
        val favourites = screen.getString(com.evrevo.xtreamplayeranddownloader.R.string.favorite_radios)
        // Five means the favourites row plus the four countries the directory returns.
        launch.waitFor("the countries") { countries(screen).size == 5 }
        assertEquals(listOf(favourites, "France", "Germany", "Italy", "Spain"), countries(screen))
        // Germany's count is the directory's figure of 4, although its station list later shows
        // three names.
        assertEquals(4, screen.countryAdapter.items.single { it.name == "Germany" }.stationcount)

        (screen.binding.panelHolder as EditText).setText("an")
        launch.waitFor("the countries with \"an\"") { countries(screen) == listOf("France", "Germany") }
        (screen.binding.panelHolder as EditText).setText("")
        // Emptying the search brings the favourites row back in first place.
        launch.waitFor("every country again") { countries(screen) == listOf(favourites, "France", "Germany", "Italy", "Spain") }
    }

    @Test
    fun withoutPremiumACountryOpensThePacks() {
        // The trial the home's gate starts is no premium for the radio
        val screen = radio(launch.home())
        launch.waitFor("the countries") { countries(screen).size == 5 }
        // The row is looked up by name, so the tap does not depend on where Germany sorts.
        launch.clickItem(screen.binding.videoView as RecyclerView, countries(screen).indexOf("Germany"))
        launch.next(PacksActivity::class.java)
    }

    /**
     * A store install, the playlist added and chosen, then the radio's gate: a country opens the store packs, where
     * the lifetime pack is bought through the store's answers (PlaySupport's buyLifetime).
     */
    private fun premiumHome(): MainActivity {
        val screen = radio(launch.storeHome())
        launch.waitFor("the countries") { countries(screen).size == 5 }
        // Row 1 is the first country after the favourites row; any country works here, since only
        // the packs it opens are needed.
        launch.clickItem(screen.binding.videoView as RecyclerView, 1)
        return launch.buyLifetime(launch.next(PacksActivity::class.java))
    }

    private fun germany(main: MainActivity): StationsActivity {
        val screen = radio(main)
        launch.waitFor("the countries") { countries(screen).size == 5 }
        launch.clickItem(screen.binding.videoView as RecyclerView, countries(screen).indexOf("Germany"))
        return launch.next(StationsActivity::class.java)
    }

    private fun names(screen: StationsActivity) = screen.adapter.items.map { it.name }

    @Test
    fun aCountryListsItsWorkingStationsByName() {
        // Each call builds a new premium home first, so every station test starts from a bought
        // lifetime pack.
        val stations = germany(premiumHome())
        launch.waitFor("the stations") { names(stations).isNotEmpty() }
        assertEquals(listOf("Alster Pop", "Berlin Jazz Welle", "Rhein Klassik"), names(stations))
    }

    /** Leaves the screens on top of the home with the back key, the last one first. */
    private fun back(vararg screens: androidx.activity.ComponentActivity) {
        // Each back press is idled before the next one, so the screens close one at a time, top
        // screen first.
        screens.forEach { it.onBackPressedDispatcher.onBackPressed(); launch.idle() }
    }

    @Test
    fun aLongPressedStationIsKeptAndListedAmongTheFavourites() {
        val main = premiumHome()
        val stations = germany(main)
        launch.waitFor("the stations") { names(stations).size == 3 }
        val list = stations.binding.videoView as RecyclerView
        // Measuring and laying out gives the list a size, so that it creates the view holders that
        // findViewHolderForAdapterPosition returns.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 2 is Rhein Klassik in the name-sorted list of three.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performLongClick()
        launch.waitFor("the favourite kept") {
            // The favourites are stored as one string preference, so the check is a substring
            // match on the station's name.
            PreferenceManager.getDefaultSharedPreferences(launch.app).getString("my_favorite_radios", "")!!.contains("Rhein Klassik")
        }

        // The countries screen is found among the launched activities, and it must be the only one
        // left open.
        back(stations, launch.controllers.map { it.get() }.filterIsInstance<RadioCatsActivity>().single())
        val again = radio(main)
        launch.waitFor("the countries") { countries(again).size == 5 }
        // The favourites row now counts the one station that was kept.
        assertEquals(1, again.countryAdapter.items[0].stationcount)
        launch.clickItem(again.binding.videoView as RecyclerView, 0)
        val favourites = launch.next(StationsActivity::class.java)
        launch.waitFor("the favourites") { names(favourites) == listOf("Rhein Klassik") }
    }

    @Test
    fun aStationPlaysInTheServiceTheMiniPlayerShowsItAndTheCancelStopsIt() {
        val main = premiumHome()
        val stations = germany(main)
        launch.waitFor("the stations") { names(stations).size == 3 }
        // The stations' streams are two-second tones: the service's player goes on to the next one when one ends
        val played = ArrayList<MediaItem>()
        // The listener is added before the tap, so the first media item transition is recorded
        // too.
        service.exoPlayer.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) { mediaItem?.let { played.add(it) } }
        })
        // Row 1 is Berlin Jazz Welle, which the first recorded item then confirms.
        launch.clickItem(stations.binding.videoView as RecyclerView, 1)
        val player = launch.next(RadioPlayerActivity::class.java)
        launch.waitFor("a station playing") { played.isNotEmpty() && service.exoPlayer.playWhenReady }
        assertEquals("Berlin Jazz Welle", played[0].mediaMetadata.title)
        assertTrue(played[0].localConfiguration!!.uri.toString().endsWith("/streams/tone-c.wav"))
        // All three stations are queued, and this is what lets the player move on when a tone
        // ends.
        assertEquals(3, service.exoPlayer.mediaItemCount)

        // Back to the home and into the radio again: the countries screen's mini player shows the playing station
        back(player, stations, launch.controllers.map { it.get() }.filterIsInstance<RadioCatsActivity>().single())
        val mini = radio(main).binding.frameLayout as FrameLayout
        // The template turns a missing title into the text "null", so the wait holds only once a
        // real title is shown.
        launch.waitFor("the mini player") { "${service.exoPlayer.currentMediaItem?.mediaMetadata?.title}" in texts(mini) }

        // Its close button sends the cancel broadcast: the service stops the player and itself
        val card = mini.getChildAt(0)
        card.findViewById<View>(R.id.closeButton).performClick()
        launch.idle()
        // The card is removed from the mini player's frame once the cancel broadcast is handled.
        assertEquals(0, mini.childCount)
        assertEquals(Player.STATE_IDLE, service.exoPlayer.playbackState)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
