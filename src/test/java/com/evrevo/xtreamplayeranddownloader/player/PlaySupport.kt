package com.evrevo.xtreamplayeranddownloader.player

import android.content.Context
import app.ui.AppPrefs
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.DataTestSupport
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService
import iptv.IptvServer
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric

/** The state the launcher path leaves: the Xtream playlist logged in as the playlists screen does, then refreshed. */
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
