/*
 * Fetches the catchup listings for the activity's stream and keeps only those with an archive. It
 * splits them into runs that share a start date and hands the runs to DayTabsBuilder on the main
 * thread. The request uses a blocking execute, so it runs on whatever dispatcher the caller uses.
 * UI work is switched to Dispatchers.Main.
 */
package app.catchup

import com.evrevo.xtreamplayeranddownloader.catchup.Epg_listings
import com.evrevo.xtreamplayeranddownloader.catchup.ProgramsCatchupActivity
import com.evrevo.xtreamplayeranddownloader.catchup.ShortEpg
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ApiClient
import app.ui.DialogUtils
import com.evrevo.xtreamplayeranddownloader.R
import java.io.IOException

/**
 * A failed request, an error status or an answer that can't be read builds no tabs: the dialog is
 * dismissed and a message is shown.
 */
suspend fun ProgramsCatchupActivity.loadCatchup() {
    try{
        val url = playlist.getCatchupUrl(item.streamId.toString())
        val api = ApiClient.api
        val call = api.getString(url)
        val response = call.execute()
        if (response.isSuccessful && response.body() != null) {
            val jsonData = response.body()!!
            val epg01 = Gson().fromJson(jsonData.toString(), ShortEpg::class.java)
            val epgList = ArrayList<Epg_listings>(4)
            System.currentTimeMillis()
            epg01.epg_listings.forEach {
                // A null has_archive counts as 0, so such listings are dropped.
                if ((it.has_archive ?: 0) > 0)
                    epgList.add(it)
            }

            // indexes where the date of the next listing changes
            val list2 = ArrayList<Int>()
            // For the last listing, index + 1 is out of range, so the catch skips it; for dates A,
            // A, B this records only index 2.
            run loop@{
                epgList.forEachIndexed { index, epg ->
                    try {
                        val epg2 = epgList[index + 1]
                        val dt = epg.start!!.substring(0, 10)
                        val dt2 = epg2.start!!.substring(0, 10)
                        if (dt != dt2) {
                            list2.add(index + 1)
                        }
                    } catch (t: Throwable) {

                    }
                }
            }
            // The size closes the final run, so A, A, B gives split points 2 and 3.
            list2.add(epgList.size)
            val list = ArrayList<List<Epg_listings>>()
            // Starting from 0, each split point ends one subList, so 2 and 3 give groups 0 until 2
            // and 2 until 3. An empty list gives one empty group, which DayTabsBuilder skips.
            val last = list2.fold(0) { acc, idx ->
                list.add(epgList.subList(acc, idx))
                return@fold idx
            }

            withContext(Dispatchers.Main){
                 DayTabsBuilder(this@loadCatchup, list).build()
             }
        } else {
            // An error status or an empty body falls into the same catch as a network or parse
            // failure.
            throw IOException("HTTP " + response.code())
        }
    }catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            dialog?.dismiss()
            DialogUtils.showToast(this@loadCatchup, getString(R.string.failed_retrieve_data2))
        }
    }
}
