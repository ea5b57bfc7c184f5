/*
 * Passes the ObjectRef's current element, possibly null, to the SplashLoadHandler when dispatch
 * runs.
 */
package app.ui

import app.playlist.SplashLoadHandler
import kotlin.jvm.internal.Ref

class ResultDispatcher(private val callback: SplashLoadHandler, private val id: Ref.ObjectRef<String?>) {
    fun dispatch(){
        callback.invoke(id.element)
    }
}
