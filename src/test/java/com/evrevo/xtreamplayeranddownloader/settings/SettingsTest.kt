package com.evrevo.xtreamplayeranddownloader.settings

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SettingsListAdapter
import app.categories.TvFragment
import app.catchup.CatchupAdapter
import app.dialogs.AlertDialogBuilder
import app.ui.AppPrefs
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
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

/** J25, J26: settings, themes, language, tabs, sorting and players, reached from the home's More tab (issue 13). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val launch = Launch()

    private val own = AppPrefs.OWN_PACKAGE

    /** The refresh flags are held statically: a refresh an earlier test left running does not hold this one's back. */
    @Before
    fun noRefreshRunning() = listOf(App.refreshingTvs, App.refreshingSeries, App.refreshingMovies).forEach { it.value = false }

    /** Taps the bottom bar's tab with this tag and returns the fragment it shows. */
    private fun tab(main: MainActivity, tag: String): Fragment {
        val item = main.tagByMenuItem.entries.single { it.value == tag }.key!!
        (main.binding.navigationContainer as NavigationBarView).selectedItemId = item.itemId
        launch.idle()
        return main.supportFragmentManager.fragments.last()
    }

    /** Taps an entry of the More tab and takes up the screen it opens. */
    private fun <T : Activity> more(main: MainActivity, entry: (FragmentMore) -> View, screen: Class<T>): T {
        entry(tab(main, "more") as FragmentMore).performClick()
        launch.idle()
        return launch.next(screen)
    }

    /** Taps the row at [position] of a list where its listener sits (the row or a view inside it). */
    private fun tap(list: RecyclerView, position: Int) {
        launch.waitFor("row $position") {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position) != null
        }
        fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(list.findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
        launch.idle()
    }

    /** The live TV tab's News category, opened from its row. */
    private fun news(main: MainActivity): TvsCategoryInfoActivity {
        val tv = tab(main, "tv") as TvFragment
        val rows = tv.binding.moviesRecycler
        launch.waitFor("the live categories") { (rows.adapter as? CatchupAdapter)?.items?.isNotEmpty() == true }
        tap(rows, (rows.adapter as CatchupAdapter).items.indexOfFirst { (it as Category).categoryName == "News" })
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
}
