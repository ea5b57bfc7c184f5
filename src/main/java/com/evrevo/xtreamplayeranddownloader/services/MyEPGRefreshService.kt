/*
 * Starts an EPG download on the IO dispatcher for each handled intent, but only when the playlist
 * is API-backed and direct EPG is off in preferences. onCreate must run first: it builds the
 * preferences helper and migrates the playlist's XMLTV URL, which forces the lazy playlist to
 * load. refreshEpg clears the app-wide refreshing flag and shows a toast on the main thread.
 */
package com.evrevo.xtreamplayeranddownloader.services

import android.content.Intent
import android.widget.Toast
import app.jobs.BaseRefreshService
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.refresh.downloadEpg
import app.ui.AppPrefs

class MyEPGRefreshService : BaseRefreshService() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    val lazyScope = lazy { Playlist.get(this) }
    private val playlist: Playlist by lazyScope

    var epgHelper : AppPrefs? = null

    override fun onHandleIntent(intent: Intent) {
        // A null epgHelper counts as "not direct", so the download still runs.
        if(playlist.isApiPlaylist() && !(epgHelper?.isDirectEpg() ?: false)) {
            CoroutineScope(Dispatchers.IO).launch { downloadEpg(this@MyEPGRefreshService) }
        }
    }

    fun refreshEpg() {
        App.refreshingEPG.postValue(false)
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(this@MyEPGRefreshService, 2131951853, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        epgHelper = AppPrefs(this)
        Playlist.migrateXMLTVUrl(playlist, (epgHelper)!!)
    }
}
