/*
 * Passes the string through SubtitleUtils.resolveRedirect in the caller's context, then reports
 * the result through UrlReporter on the main thread; a malformed string throws.
 */
package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class UrlResolver(private val url: String, private val callback: (String) -> Unit) {
   suspend fun resolve() {
       val resolvedUrl = SubtitleUtils.resolveRedirect(URL(url))
       withContext(Dispatchers.Main) {
           UrlReporter(
               url = resolvedUrl,
               callback = callback
           ).report()
       }
    }
}
