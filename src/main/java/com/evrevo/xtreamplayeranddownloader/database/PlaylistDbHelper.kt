/*
 * Wraps the local database's playlist access in fire-and-forget coroutines so callers get results
 * through callbacks. Each call does nothing when the context is null, runs its DAO work on the IO
 * dispatcher, and, for the read and delete calls, hands the result back on the main thread. Login
 * and logout share one rule: clearing every playlist's current flag first leaves at most the
 * logged-in playlist marked current.
 */
package com.evrevo.xtreamplayeranddownloader.database

import android.content.Context
import com.evrevo.xtreamplayeranddownloader.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaylistDbHelper {
    companion object {

        fun getCurrentPlaylist(context: Context?, onSuccess: (Playlist?) -> Unit) {
            context?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    val p = LocalDb.dao(it).getCurrentPlaylist()
                    withContext(Dispatchers.Main) {
                        onSuccess(p)
                    }
                }
            }
        }

        /**
         * The callback never runs when no playlist has this id, so callers get no signal for a
         * missing row.
         */
        fun getPlaylist(context: Context?, id: Int, onSuccess: (Playlist) -> Unit) {
            context?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    LocalDb.dao(it).getPlaylist(id)?.also {
                        withContext(Dispatchers.Main) {
                            onSuccess(it)
                        }
                    }
                }
            }
        }

        fun getPlaylists(context: Context?, onSuccess: (List<Playlist>) -> Unit) {
            context?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    val list = LocalDb.dao(it).getPlaylists()
                    withContext(Dispatchers.Main) {
                        onSuccess(list)
                    }
                }
            }
        }

        fun login(context: Context?, item: Playlist, onSuccess: (Playlist) -> Unit) {
            context?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    LocalDb.dao(it).also { dao ->
                        dao.logoutAllPlaylists()
                        item.isCurrent = true
                        dao.insert(item)
                        App.playlist = item
                        // Unlike the read calls, this callback runs on the IO dispatcher, so
                        // callers must switch to the main thread before touching views.
                        onSuccess(item)
                    }
                }
            }
        }

        fun logout(context: Context?, onSuccess: () -> Unit = {}) {
            context?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    LocalDb.dao(it).also { dao ->
                        dao.logoutAllPlaylists()
                        // Also runs on the IO dispatcher.
                        onSuccess()
                    }
                }
            }
        }
        fun insert(context: Context?, item: Playlist) {
            context?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    LocalDb.dao(context).also { dao ->
                        if (item.id == 0) dao.insert(item) else dao.update(item)
                    }
                }
            }
        }

        fun deletePlaylist(
            context: Context?,
            item: Playlist,
            onSuccess: () -> Unit = {}
        ) {
            context?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    LocalDb.dao(context).also { dao ->
                        val deleted = dao.delete(item)
                        // The callback runs only when a row was removed; for example, deleting an
                        // item absent from the table returns 0, and nothing is called.
                        if (deleted > 0) {
                            withContext(Dispatchers.Main) {
                                onSuccess()
                            }
                        }
                    }
                }
            }
        }
    }
}
