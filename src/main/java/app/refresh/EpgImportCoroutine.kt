/*
 * Reads a downloaded file as XMLTV whose root element must be tv. It keeps only programs with a
 * usable channel and replaces every stored EPG program with them. It then records the refresh
 * time, shows a toast and clears App.refreshingEPG. If the pull parser, IO or ParseException steps
 * fail, tvXml becomes null, and the later !! throws into the outer catch. That catch logs listKey
 * to Crashlytics and asks the service to refresh again.
 */
package app.refresh

import android.util.Xml
import android.widget.Toast
import app.xmltv.ParsedEpg
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.EPGProgram
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.services.MyEPGRefreshService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

suspend fun importEpg(externalFile: File, service: MyEPGRefreshService, listKey: String) {
    try {
        val reader: InputStream = FileInputStream(externalFile)
        val parser = Xml.newPullParser()
        val tvXml: ParsedEpg? = try {
            parser.setInput(reader, null)
            // The first event after setInput must be the start tag tv; anything else is rejected
            // before XmlTvParser runs.
            if (parser.next() != XmlPullParser.START_TAG || "tv" != parser.name) {
                throw XmlTvParseException("Input stream does not contain an XMLTV description")
            }
            XmlTvParser.parse(parser)
        } catch (e: XmlPullParserException) {
            e.message
            null
        } catch (e: IOException) {
            e.message
            null
        } catch (e: ParseException) {
            e.message
            null
        } finally {
            reader.close()
        }
        // A null result from a failed parse throws here and ends up in the outer catch.
        val filteredPrograms = tvXml!!.programs
            .filter {
                it.channelId != -1L && it.channelIdOriginal != null
            }
        val epgList = filteredPrograms
            .map {
                // Times are stored in whole seconds; for example, 1700000000999 ms divided by 1000
                // gives 1700000000, and the remainder is dropped.
                EPGProgram(0, it.channelId, it.channelIdOriginal, it.title, it.startTimeUtcMillis / 1000, it.endTimeUtcMillis / 1000, it.description)
            }

        // Delete existing data
        LocalDb.dao(service).deleteEPGPrograms()

        // Insert data into database
        LocalDb.dao(service).insertEPGPrograms(epgList)

        service.epgHelper?.let {
            // The timestamp is written only when epgHelper exists.
            it.prefs.edit().putLong("refreshedEPG", System.currentTimeMillis()).apply()
        }
        // The toast is moved to the main thread because this function runs on the IO dispatcher
        // started by downloadEpg.
        CoroutineScope(Dispatchers.Main).launch {
            val hidden = service.getString(R.string.hidden)
            Toast.makeText(service, hidden, Toast.LENGTH_LONG).show()
        }
        // postValue is used because this code runs off the main thread.
        App.refreshingEPG.postValue(false)


        // DEBUG
        "tvXml.programs.size: ${tvXml.programs.size}"
        "epgFilteredList.size: ${filteredPrograms.size}"
        "epgList.size: ${epgList.size}"
        "epgList.size: ${epgList.size}"
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().log("EGPXMLParsingFailed: $listKey")
        MyEPGRefreshService.DEFAULT_FLAG
        service.refreshEpg()
    }
}
