/*
 * Inflates a radio station row by resource ID and wraps its root, two ImageViews and a title
 * TextView in an ItemRadioStationBinding. The view is always inflated detached and only added to
 * parent afterwards when attachToParent is set. The nested lookups throw NullPointerException for
 * the first missing view, checked in the order of the two images and then the title.
 */
package app.radio

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evrevo.xtreamplayeranddownloader.databinding.ItemRadioStationBinding

object RadioStationInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemRadioStationBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemRadioStationBinding {
        val root = inflater.inflate(2131558579, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent true fails here through the !! operator.
            parent!!.addView(root)
        }
        val adaptPos = root.findViewById<ImageView>(2131362411)
        if (adaptPos != null) {
            val rateGood = root.findViewById<ImageView>(2131362415)
            if (rateGood != null) {
                // The cast requires the row's root view to be a LinearLayout, otherwise
                // ClassCastException is thrown.
                val root2 = root as LinearLayout
                val title = root.findViewById<TextView>(2131363051)
                if (title != null) {
                    return ItemRadioStationBinding(root2, adaptPos, rateGood, title)
                }
                // getResourceName turns the ID into its resource name so the message identifies
                // the view.
                val missingId = root.resources.getResourceName(2131363051)
                throw NullPointerException("Missing required view with ID: " + (missingId))
            }
            val missingId2 = root.resources.getResourceName(2131362415)
            throw NullPointerException("Missing required view with ID: " + (missingId2))
        }
        val missingId3 = root.resources.getResourceName(2131362411)
        throw NullPointerException("Missing required view with ID: " + (missingId3))
    }
}
