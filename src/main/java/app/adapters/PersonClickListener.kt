/*
 * Opens PersonInfoActivity for a clicked cast member (type 0) or crew member (any other type),
 * passing the person's id under the key id, or an empty string when the id is null; the type must
 * match the item's class or the cast throws.
 */
package app.adapters

import android.view.View
import com.evrevo.xtreamplayeranddownloader.database.Cast
import com.evrevo.xtreamplayeranddownloader.database.Crew
import com.evrevo.xtreamplayeranddownloader.infos.PersonInfoActivity
import app.ui.startActivityWithFallback

internal class PersonClickListener(private val item: Any,private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val id = (item as Cast).id ?: ""
                val data = "id" to id
                view.context.startActivityWithFallback(PersonInfoActivity::class.java, data)
            }

            else -> {
                val id = (item as Crew).id ?: ""
                val data = "id" to id
                view.context.startActivityWithFallback(PersonInfoActivity::class.java, data)
            }
        }

    }
}
