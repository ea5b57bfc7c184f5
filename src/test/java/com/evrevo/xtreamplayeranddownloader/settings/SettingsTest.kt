package com.evrevo.xtreamplayeranddownloader.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SettingsListAdapter
import app.categories.TvFragment
import app.catchup.CatchupAdapter
import app.dialogs.AlertDialogBuilder
import app.ui.AppPrefs
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.player.installPlayer
import com.evrevo.xtreamplayeranddownloader.player.tab
import com.evrevo.xtreamplayeranddownloader.player.tapRow
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.ChannelsSerializer
import com.evrevo.xtreamplayeranddownloader.home.FragmentMore
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.start.SpActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.google.android.material.navigation.NavigationBarView
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.Launch

/** Settings, themes, language, tabs, sorting and players, reached from the home's More tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val launch = Launch()

    private val own = AppPrefs.OWN_PACKAGE

    /** The refresh flags are statics: a refresh an earlier test left running must not hold this one's back. */
    @Before
    fun freshStatics() {
        listOf(App.refreshingTvs, App.refreshingSeries, App.refreshingMovies).forEach { it.value = false }
    }

    /** Taps an entry of the More tab and takes up the screen it opens. */
    private fun <T : Activity> more(main: MainActivity, entry: (FragmentMore) -> View, screen: Class<T>): T {
        entry(launch.tab(main, "more") as FragmentMore).performClick()
        launch.idle()
        return launch.next(screen)
    }

    /** The live TV tab's News category, opened from its row. */
    private fun news(main: MainActivity): TvsCategoryInfoActivity {
        val tv = launch.tab(main, "tv") as TvFragment
        val rows = tv.binding.moviesRecycler
        launch.waitFor("the live categories") { (rows.adapter as? CatchupAdapter)?.items?.isNotEmpty() == true }
        launch.tapRow(rows, (rows.adapter as CatchupAdapter).items.indexOfFirst { (it as Category).categoryName == "News" })
        val screen = launch.next(TvsCategoryInfoActivity::class.java)
        launch.waitFor("the News channels") { screen.adapter.items.size == 2 }
        return screen
    }

    /** The app started again from its launcher, as after a restart. */
    private fun restart(intent: Intent = Intent(launch.app, SpActivity::class.java)): MainActivity {
        launch.start(SpActivity::class.java, intent)
        return launch.next(MainActivity::class.java)
    }

    /** Picks an entry of a drop-down; the spinner tells its listener once it lays out. */
    private fun choose(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
        spinner.measure(0, 0); spinner.layout(0, 0, 600, 100)
        launch.idle()
    }

    /**
     * Leaves a settings screen by its back button. The screen is left stopped, not destroyed: its onDestroy sends the
     * refresh broadcast before it unregisters its own receiver, and Robolectric still hands the broadcast to that
     * receiver, whose recreate of a destroyed activity throws here (a device drops it).
     */
    private fun leave(back: View) {
        val screen = current()
        back.performClick()
        val controller = launch.controllers.single { it.get() === screen }
        launch.controllers.remove(controller)
        controller.pause().stop()
        launch.idle()
    }

    private fun current(): Activity = launch.controllers.last().get()

    @Test
    fun theM3u8StreamFormatGivesThePlayerTheLiveM3u8Url() {
        val main = launch.home()
        val settings = more(main, { it.binding.btnAction18 }, SettingsActivity::class.java)
        settings.binding.layoutPlayer.performClick()
        settings.binding.rStreamThird.performClick()
        leave(settings.binding.btnBack!!)

        val list = news(main)
        assertEquals(listOf("News Two", "News One"), list.adapter.items.map { it.name })
        launch.tapRow(list.binding.recyclerView, 0)
        val started = launch.nextIntent()
        assertEquals(TVPlayerActivity::class.java.name, started.component?.className)
        val channel = ChannelsSerializer.fromBundle(started.extras)!![started.getIntExtra("position", -1)]
        // What the player plays for the channel it is handed (TVPlayerActivity asks the playlist with its prefs)
        assertEquals(launch.iptv.url() + "/live/viewer/secret1/102.m3u8",
            App.playlist!!.getTVPlayUrl(AppPrefs(launch.app), channel.streamId.toString()))
    }

    @Test
    fun aThemeAndALanguageApplyAfterTheRestart() {
        val before = Locale.getDefault()
        try {
            var main = launch.home()
            val themes = more(main, { it.binding.btnAction19 }, ThemesActivity::class.java)
            (themes.binding.themeDark).performClick()
            launch.idle()
            leave((current() as ThemesActivity).binding.bottomSheetDialogToolbarBack)
            main = restart()
            val background = TypedValue().also { main.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }
            assertEquals(ContextCompat.getColor(launch.app, R.color.dark_background), background.data)

            val languages = more(main, { it.binding.btnAction15 }, LanguagesActivity::class.java)
            launch.tapRow(languages.binding.recyclerView, 2)
            (ShadowDialog.getLatestDialog() as AlertDialogBuilder).confirmButton.performClick()
            launch.idle()
            main = restart(launch.nextIntent())
            assertEquals("fr", main.resources.configuration.locales[0].language)
            // The list shows the language the app runs in
            val again = more(main, { it.binding.btnAction15 }, LanguagesActivity::class.java)
            launch.waitFor("the languages") { again.binding.recyclerView.adapter!!.itemCount == 28 }
            assertEquals("French", ((again.binding.recyclerView.adapter as app.catchup.CatchupAdapter2).items
                .single { (it as app.settings.ui.CancelDialogData).checked } as app.settings.ui.CancelDialogData).title)
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun channelsSortedByNameListSoInTheCategory() {
        val main = launch.home()
        assertEquals(listOf("News Two", "News One"), news(main).adapter.items.map { it.name })
        (current() as TvsCategoryInfoActivity).onBackPressed()
        launch.idle()
        val sort = more(main, { it.binding.btnAction8 }, SortSettingsActivity::class.java)
        (sort.binding.recentF as View).performClick()
        leave(sort.binding.bottomSheetDialogToolbarBack)
        assertEquals(listOf("News One", "News Two"), news(main).adapter.items.map { it.name })
    }

    @Test
    fun tabsReorderedWithADefaultAndNoLabelsShowSoOnTheHome() {
        // Robolectric tells a spinner's listener inside setSelection unless asked not to; a device tells it after
        // the next layout, as this property makes Robolectric do
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            var main = launch.home()
            val tabs = more(main, { it.binding.btnAction17 }, SettingCustomizeTabsActivity::class.java)
            val list = tabs.binding.tabList as RecyclerView
            launch.waitFor("the tabs") { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.childCount == 5 }
            // Movies dragged above series (the drag handle hands the move to the list's callback)
            tabs.callback.onMove(list, list.findViewHolderForAdapterPosition(3)!!, list.findViewHolderForAdapterPosition(2)!!)
            choose(tabs.binding.tabSpinner as Spinner, tabs.tabItems.indexOfFirst { it.tag == "tv" })
            choose(tabs.binding.labelSpinner as Spinner, 2)
            leave((current() as SettingCustomizeTabsActivity).binding.backButton!!)

            main = restart()
            val bar = main.binding.navigationContainer as NavigationBarView
            val menu: Menu = bar.menu
            assertEquals(listOf("home", "tv", "movies", "series", "more"), (0 until menu.size()).map { main.tagByMenuItem[menu.getItem(it)] })
            assertEquals("tv", main.tagByMenuItem[menu.findItem(bar.selectedItemId)])
            assertEquals(NavigationBarView.LABEL_VISIBILITY_UNLABELED, bar.labelVisibilityMode)
            // With the labels hidden, the title names the section
            assertEquals(main.getString(R.string.livetv), (main.binding.titleView as TextView).text.toString())
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
    }

    @Test
    fun aPickedExternalPlayerPlaysTheChannelsAndOnceUninstalledIsReset() {
        val player = "org.example.videoplayer"
        launch.installPlayer(player)
        // The demo user on a device with the Play Store is a lifetime user (see PacksTest)
        launch.holdDeviceId()
        shadowOf(launch.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        val main = launch.choose(launch.addPlaylist("demouser123", "demo3"))
        launch.waitFor("the demo licence") { AppPrefs(launch.app).isLifetimePremiumUser }
        val players = more(main, { it.binding.btnAction4 }, PlayersSelectionActivity::class.java)
        players.binding.tvsButton.performClick()
        val picker = launch.next(AppPickerActivity::class.java)
        launch.tapRow(picker.findViewById(R.id.recyclerView), 1)
        assertEquals(player, AppPrefs(launch.app).tvsPlayerPackage)

        val list = news(main)
        launch.tapRow(list.binding.recyclerView, 0)
        val started = launch.nextIntent()
        assertEquals(player, started.`package`)
        val channel = list.adapter.items[0]
        assertEquals(App.playlist!!.getTVPlayUrl(AppPrefs(launch.app), channel.streamId.toString()), started.dataString)

        // The player uninstalled: the players screen, when it shows again, sets the app's own player back
        shadowOf(launch.app.packageManager).deletePackage(player)
        (current() as TvsCategoryInfoActivity).finish()
        launch.idle()
        launch.start(PlayersSelectionActivity::class.java)
        assertEquals(own, AppPrefs(launch.app).prefs.getString("tvsPlayerPackage", null))
    }

    @Test
    fun anExternalPlayerIsAPremiumChoiceAndThisAppsOwnIsKept() {
        val player = "org.example.videoplayer"
        launch.installPlayer(player)
        val main = launch.home()
        val players = more(main, { it.binding.btnAction4 }, PlayersSelectionActivity::class.java)
        players.binding.tvsButton.performClick()
        val picker = launch.next(AppPickerActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        @Suppress("UNCHECKED_CAST")
        val offered = (list.adapter as SettingsListAdapter<String>).items
        assertEquals(listOf(own, player), offered)

        // On a trial the other player is for premium users: the packs open and the choice stays
        launch.tapRow(list, 1)
        assertEquals(PacksActivity::class.java.name, launch.nextIntent().component?.className)
        val prefs = AppPrefs(launch.app)
        assertEquals(own, prefs.tvsPlayerPackage)
        launch.tapRow(list, 0)
        assertEquals(own, prefs.prefs.getString("tvsPlayerPackage", null))
    }
}
