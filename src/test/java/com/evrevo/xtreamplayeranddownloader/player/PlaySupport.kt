package com.evrevo.xtreamplayeranddownloader.player

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.catchup.CatchupAdapter
import app.categories.TvFragment
import app.ui.AppPrefs
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.home.MainActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackInAppActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.infos.TvsCategoryInfoActivity
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService
import com.evrevo.xtreamplayeranddownloader.start.SpActivity
import com.evrevo.xtreamplayeranddownloader.vionPlayer.TVPlayerActivity
import com.google.android.material.navigation.NavigationBarView
import iptv.IptvServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import testsupport.Launch
import testsupport.purchase
import testsupport.storeAcknowledges
import testsupport.storeAnswersTheProductQuery
import testsupport.storeDelivers

/**
 * For tests that do not come from the launcher (DownloadsTest): the state the launcher path leaves, the Xtream
 * playlist logged in as the playlists screen does, then refreshed.
 */
object PlaySupport {
    fun loginAndRefresh(context: Context, server: IptvServer): Playlist {
        DataTestSupport.reset()
        App.prefsX = AppPrefs(context)
        var current: Playlist? = null
        PlaylistDbHelper.login(context, Playlist(0, "Home", "viewer", "secret1", server.url(), "", 1)) { current = it }
        DataTestSupport.waitFor("the login") { current != null }
        val service = Robolectric.buildService(MyRefreshService::class.java).create().get()
        runBlocking { MyRefreshService.refreshFromApis(service, current!!) }
        return current!!
    }

    fun prefs(context: Context) = AppPrefs(context).prefs
}

/** The ways a user goes from the home screen to the players (PlayerTest, CatchupTest, SettingsTest and others). */

fun Launch.prefs() = AppPrefs(app).prefs

/** Taps the bottom bar's tab with this tag ("tv", "movies", "more") and returns the fragment it shows. */
fun Launch.tab(main: MainActivity, tag: String): Fragment {
    val item = main.tagByMenuItem.entries.single { it.value == tag }.key!!
    (main.binding.navigationContainer as NavigationBarView).selectedItemId = item.itemId
    idle()
    return main.supportFragmentManager.fragments.last()
}

/** The first list on a screen. */
fun Activity.list(): RecyclerView = lists(window.decorView).first()

private fun lists(view: View): List<RecyclerView> = when (view) {
    is RecyclerView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps row [position] of a list where its rows take taps (the row itself or a view in it). */
fun Launch.tapRow(list: RecyclerView, position: Int) {
    waitFor("row $position of the list") {
        list.measure(0, 0); list.layout(0, 0, 1080, 10000)
        list.findViewHolderForAdapterPosition(position) != null
    }
    tappable(list.findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
    idle()
}

private fun tappable(view: View): View? = if (view.hasOnClickListeners()) view else
    (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tappable(group.getChildAt(it)) } }

/** The Live TV tab, then a category's row: the category's channels. */
fun Launch.liveCategory(main: MainActivity, name: String): TvsCategoryInfoActivity {
    val rows = (tab(main, "tv") as TvFragment).binding.moviesRecycler
    waitFor("the live categories") { (rows.adapter?.itemCount ?: 0) > 0 }
    tapRow(rows, (rows.adapter as CatchupAdapter).items.indexOfFirst { (it as Category).categoryName == name })
    val category = next(TvsCategoryInfoActivity::class.java)
    waitFor("the $name channels") { (category.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
    return category
}

/** The News category's first channel, tapped: its player. */
fun Launch.newsChannel(main: MainActivity): TVPlayerActivity {
    tapRow(liveCategory(main, "News").binding.recyclerView, 0)
    return next(TVPlayerActivity::class.java)
}

/** Another app that plays videos, installed on the device. */
fun Launch.installPlayer(pkg: String) {
    val pm = shadowOf(app.packageManager)
    pm.installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = "Other player" }
    })
    val activity = ComponentName(pkg, "$pkg.Play")
    pm.addActivityIfNotPresent(activity)
    pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataScheme("http")
        addDataType("video/*")
    })
}

/** Installed from the store, a playlist added and chosen: the home of a user who has bought nothing. */
fun Launch.storeHome(): MainActivity {
    @Suppress("DEPRECATION") app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
    return choose(addPlaylist())
}

/**
 * The lifetime pack bought in the store's packs: the store's answers are handed to the listener the app gave the
 * billing client (testsupport/PlayStore.kt), and the app restarts through the splash to the home.
 */
fun Launch.buyLifetime(packs: PacksActivity): MainActivity {
    storeAnswersTheProductQuery()
    clickItem(packs.findViewById(R.id.cardsList), 3)
    click(next(AboutPackInAppActivity::class.java), R.id.infoLayout)
    storeDelivers(purchase("xtream.onetime"))
    storeAcknowledges()
    val restart = nextIntent()
    assertEquals("$restart", SpActivity::class.java.name, restart.component?.className)
    controllers.toList().forEach { it.get().finish() }
    idle()
    start(SpActivity::class.java, restart)
    return next(MainActivity::class.java)
}
