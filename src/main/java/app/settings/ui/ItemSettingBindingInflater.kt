/*
 * Inflates the item_setting layout and binds its four child views into an ItemSettingBinding,
 * optionally attaching the root to the given parent. The lookups run in order, and the first
 * missing view ends the process with a NullPointerException naming that view's resource.
 */
package app.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.databinding.ItemSettingBinding
import android.view.View
import androidx.viewbinding.ViewBindings

object ItemSettingBindingInflater :
    Function3<LayoutInflater, ViewGroup, Boolean, ItemSettingBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean): ItemSettingBinding {
        // The layout is inflated without attaching, so the parent's layout params still apply; p3
        // then decides whether the root is added to p2.
        val root = p1.inflate(R.layout.item_setting, p2, false)
        if (p3) p2.addView(root)
        // Id of the first view that could not be found, reported in the error below.
        var missingId = R.id.icon_center
        val iconCenter = ViewBindings.findChildViewById<View>(root, R.id.icon_center) as ImageView?
        if (iconCenter != null) {
            missingId = R.id.icon_selected
            val iconSelected = ViewBindings.findChildViewById<View>(root, R.id.icon_selected) as ImageView?
            if (iconSelected != null) {
                // The card is looked up by a raw numeric id rather than an R constant.
                missingId = 2131362779
                val itemLayout = ViewBindings.findChildViewById<View>(root, 2131362779) as CardView?
                if (itemLayout != null) {
                    missingId = R.id.item_title
                    val itemTitle = ViewBindings.findChildViewById<View>(root, R.id.item_title) as TextView?
                    if (itemTitle != null) {
                        return ItemSettingBinding(root as FrameLayout, iconCenter, iconSelected, itemLayout, itemTitle)
                    }
                }
            }
        }
        // getResourceName turns missingId into the package, type and entry name.
        throw NullPointerException(
            "Missing required view with ID: ${root.resources.getResourceName(missingId)}"
        )
    }
}
