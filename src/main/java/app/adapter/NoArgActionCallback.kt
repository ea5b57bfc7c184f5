/*
 * Returns a value chosen by the constructor kind. Kind 0 gives Unit, kinds 2 and 3 give the
 * PlaylistDbHelper and LocalDb objects, and kind 1 or any kind outside 0 to 3 gives App.prefsX,
 * throwing if it is null.
 */
package app.adapter

import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.LocalDb
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper

class NoArgActionCallback(
    private val kind: Int
) : NoArgAction {
    override fun invoke(): Any {
        return when (kind) {
            0 -> Unit
            1 -> App.prefsX!!
            2 -> PlaylistDbHelper
            3 -> LocalDb
            else -> App.prefsX!!
        }
    }
}
