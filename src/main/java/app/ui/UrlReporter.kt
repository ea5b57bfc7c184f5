/*
 * Gives callback the URL as a URI string; a URL that toURI rejects is silently dropped.
 */
package app.ui

import java.net.URL

class UrlReporter(
    private val url: URL,
    private val callback: (String) -> Unit
) {
    fun report() {
        try {
            callback.invoke(url.toURI().toString())
        } catch (e: Throwable) {
        }
    }
}
