/*
 * Refreshes every saved playlist in a JobIntentService, one after another on a blocking IO
 * coroutine. onCreate loads AppPrefs, which supplies the playlist list. For API playlists,
 * refreshFromApis fetches six JSON endpoints in a fixed order: movie categories, movies, series
 * categories, series, TV categories and TV streams. Each part replaces its rows through the DAO,
 * and the movie, series and TV flags on App are raised first and lowered as each stream list
 * lands. Full success restores the saved modifications and calls onRefreshFinished; any failure,
 * while a network is connected, ends in openManualRefresh. Other playlists go to downloadPlaylist,
 * and onPlaylistDownloaded later starts PlaylistSyncJob.
 */
package com.evrevo.xtreamplayeranddownloader.services

import androidx.core.app.JobIntentService
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.Toast
import app.network.ApiClient
import app.refresh.IntegerTypeAdapterFactory
import app.refresh.PlaylistSyncJob
import app.refresh.downloadPlaylist
import app.ui.AppPrefs
import app.ui.playlists
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.Category
import com.evrevo.xtreamplayeranddownloader.database.DatabaseDAO
import com.evrevo.xtreamplayeranddownloader.database.LiveTvStream
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.database.MovieStream
import com.evrevo.xtreamplayeranddownloader.database.MyModificationsHelper
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.SeriesStream
import com.evrevo.xtreamplayeranddownloader.home.ManualRefreshActivity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Type

class MyRefreshService : JobIntentService() {

    /**
     * Set in onCreate; while null, onHandleWork finds no playlists and onRefreshFinished writes no
     * timestamp.
     */
    var preferences: AppPrefs? = null

    val lazyScope = lazy { Playlist.get(this) }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Calls use execute(), so they block the calling thread, which onHandleWork puts on
         * Dispatchers.IO. A null body skips its block, so the old rows stay and that part's done
         * flag stays false. For example, a null series body leaves seriesDone false and
         * refreshingSeries true until the end.
         */
        @JvmStatic
        suspend fun refreshFromApis(
            service: MyRefreshService,
            playlist: Playlist
        ) {
            // Raised before any request; each is lowered when its stream list is stored, and again
            // at the end or in catch, so observers see false on every path.
            App.Companion.refreshingMovies.postValue(true)
            App.Companion.refreshingSeries.postValue(true)
            App.Companion.refreshingTvs.postValue(true)

            val p = playlist.prefix
            val dao = LocalDb.dao(service.applicationContext)

            try {
                // TypeTokens keep the generic element type, so Gson builds typed lists of Category
                // and stream objects.
                val typeCategories = object : TypeToken<ArrayList<Category>>(){}.type
                val typeMovies = object : TypeToken<ArrayList<MovieStream>>(){}.type
                val typeSeries = object : TypeToken<ArrayList<SeriesStream>>(){}.type
                val typeTv = object : TypeToken<ArrayList<LiveTvStream>>(){}.type

                // Markers to know which parts downloaded successfully
                var moviesCatsDone = false
                var moviesDone = false
                var seriesCatsDone = false
                var seriesDone = false
                var tvCatsDone = false
                var tvDone = false

                // --- Movies ---


                // 1) Movie categories
                ApiClient.api.getString(playlist.moviesCatsUrl).execute().body()?.let {
                    // Type code 1 is movies, so saveCategories clears only the movie categories
                    // before inserting.
                    service.saveCategories(it, 1, dao, typeCategories)
                    moviesCatsDone = true
                }

                // 2) Movies
                ApiClient.api.getString(playlist.movieStreamsUrl).execute().body()?.let {
                    val streams = Gson().fromJson<ArrayList<MovieStream>>(it, typeMovies)
                    // The delete comes after parsing, so a Gson exception at the line above jumps
                    // to catch with the old movies still in place.
                    dao.deleteMovies()
                    dao.insertMovies(streams!!)
                    moviesDone = true
                    // Lowered as soon as movies are stored, before the series requests start.
                    App.Companion.refreshingMovies.postValue(false)
                }


                // --- Series ---

                // 3) Series categories
                ApiClient.api.getString(playlist.seriesCatsUrl).execute().body()?.let {
                    service.saveCategories(it, 2, dao, typeCategories)
                    seriesCatsDone = true
                }

                // 4) Series
                ApiClient.api.getString(playlist.seriesUrl).execute().body()?.let {
                    val series = Gson().fromJson<ArrayList<SeriesStream>>(it, typeSeries)
                    dao.deleteSeries()
                    dao.insertSeries(series!!)
                    seriesDone = true
                    App.Companion.refreshingSeries.postValue(false)
                }






                // --- TV ---

                // 5) TV categories
                ApiClient.api.getString(playlist.tvCatsUrl).execute().body()?.let {
                    service.saveCategories(it, 3, dao, typeCategories)
                    tvCatsDone = true
                }

                // 6) TV streams (Gson with IntegerTypeAdapterFactory)
                ApiClient.api.getString(playlist.tvStreamsUrl).execute().body()?.let {
                    // Only the TV stream list is read with IntegerTypeAdapterFactory; categories,
                    // movies and series use plain Gson.
                    val streams = GsonBuilder()
                        .registerTypeAdapterFactory(IntegerTypeAdapterFactory())
                        .create()
                        .fromJson<ArrayList<LiveTvStream>>(it, typeTv)
                    dao.deleteTvs()
                    dao.insertTvs(streams!!)
                    tvDone = true
                    App.Companion.refreshingTvs.postValue(false)
                }



                // Check if everything downloaded correctly
                val hasAnyFailed = !(moviesCatsDone && seriesCatsDone && tvCatsDone &&
                                     moviesDone && seriesDone && tvDone)

                if (hasAnyFailed) {
                    // Check internet connectivity
                    val connectivityManager = service.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    val networkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo

                    // With no connection, a failure only clears the flags and broadcasts; no
                    // screen opens.
                    if (networkInfo != null && networkInfo.isConnected) {
                        // If there is internet and something failed, open manual refresh
                        service.openManualRefresh()
                    }
                } else {
                    // Runs only after all six parts succeed, reapplying the saved modifications,
                    // categories first, to the freshly inserted rows.
                    MyModificationsHelper.restoreCatsModifsFrmPrfs(service)
                    MyModificationsHelper.restoreModifsFromPrefs(service)
                    service.onRefreshFinished()
                 }


                App.Companion.refreshingMovies.postValue(false)
                App.Companion.refreshingSeries.postValue(false)
                App.Companion.refreshingTvs.postValue(false)
                // On success, onRefreshFinished has already posted true, which is left alone here;
                // on failure it is posted false.
                if (hasAnyFailed) App.Companion.refreshingStatus.postValue(false)



                // Sent on both outcomes; on success onRefreshFinished has already sent one, so
                // receivers get two.
                service.sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.refresh"))

            } catch (e: Throwable) {
                e.message
                e.printStackTrace()
                // As on the failure path above: the flags are cleared, and the manual refresh
                // screen opens only while a network is connected.
                val networkInfo = (service.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) service.openManualRefresh()
                App.Companion.refreshingMovies.postValue(false)
                App.Companion.refreshingSeries.postValue(false)
                App.Companion.refreshingTvs.postValue(false)
                App.Companion.refreshingStatus.postValue(false)
                service.sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.refresh"))
              }
        }
    }

    override fun onHandleWork(intent: Intent) {
        // Refresh every saved playlist in the background
        runBlocking(Dispatchers.IO) {
            // runBlocking holds the worker thread until every playlist is done, and each playlist
            // waits for the one before it.
            val playlists = preferences?.playlists ?: arrayListOf()
            for (playlist in playlists) {
                // An M3U playlist is downloaded and read by PlaylistRefresher instead
                if (playlist.isApiPlaylist()) refreshFromApis(this@MyRefreshService, playlist) else downloadPlaylist(this@MyRefreshService)
            }
        }
         }

    /**
     * Forwards to the companion function with this service.
     */
    suspend fun refreshFromApis(playlist: Playlist) {
        refreshFromApis(this, playlist)
    }

    /** The M3U file is in place: PlaylistRefresher reads it into the tables. */
    fun onPlaylistDownloaded() {
        // The scope is not tied to the service, so this returns at once without waiting for the
        // sync.
        CoroutineScope(Dispatchers.IO).launch { PlaylistSyncJob(this@MyRefreshService).sync() }
    }

    /**
     * Clears all four flags before leaving, so the UI stops showing a refresh in progress.
     */
    fun openManualRefresh() {

        App.Companion.refreshingMovies.postValue(false)
        App.Companion.refreshingSeries.postValue(false)
        App.Companion.refreshingTvs.postValue(false)
        App.Companion.refreshingStatus.postValue(false)


        val intent = Intent(this, ManualRefreshActivity::class.java)
        // A service has no activity task, so NEW_TASK is needed to start an activity from here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)


    }

    /**
     * Numbers categories 1, 2, 3 and so on in JSON order into sort and tags each with
     * categoryType. For example, three categories get sort 1, 2 and 3.
     */
    suspend fun saveCategories(
        json: String,
        categoryType: Int,
        dao: DatabaseDAO,
        type: Type
    ) {
        val categories = Gson().fromJson<ArrayList<Category>>(json, type)
        var i = 1
        for (category in categories!!) {
            category.sort = i++
            category.type = categoryType
        }

        // Codes are 1 for movies, 2 for series and 3 for TV; any other value deletes nothing but
        // still inserts.
        when (categoryType) {
            1 -> {
                dao.deleteMovieCats()
            }
            2 -> {
                dao.deleteSeriesCats()
            }
            3 -> {
                dao.deleteTvCats()
            }
        }
        // Inserted after the matching delete, so only this type's old set is replaced.
        dao.insertCategories(categories!!)
    }

    fun onRefreshFinished() {
        preferences?.let {
            // Saves epoch milliseconds under "refreshed"; apply() writes in the background.
            val now = System.currentTimeMillis()
            it.prefs.edit().putLong("refreshed", now).apply()
        }

        // True marks a full success; the failure paths post false.
        App.Companion.refreshingStatus.postValue(true)

        App.Companion.refreshingMovies.postValue(false)
        App.Companion.refreshingSeries.postValue(false)
        App.Companion.refreshingTvs.postValue(false)



        // Toasts need the main thread, and this runs on the IO thread from onHandleWork.
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(this@MyRefreshService, R.string.list_refreshed, Toast.LENGTH_SHORT).show()
        }
        // Send broadcast that refresh has completed
        val refreshIntent = Intent("com.evrevo.xtreamplayeranddownloader.refresh")
        sendBroadcast(refreshIntent)
    }

    override fun onCreate() {
        super.onCreate()
        // onCreate runs before any work is dispatched, so preferences is ready when onHandleWork
        // reads it.
        preferences = AppPrefs(this)
    }

}
