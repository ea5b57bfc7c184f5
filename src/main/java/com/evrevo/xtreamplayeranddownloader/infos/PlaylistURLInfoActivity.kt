/*
 * Shows the name and URL of the current playlist. onCreate binds a content layout and two text
 * views into ContainerBinding, writes playlist.name and playlist.url into them and sets a
 * long-click listener on the URL view. onApplyWindowInsets reads binding to move the content
 * layout below the top inset, so binding must be assigned before insets are applied, or reading it
 * throws.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import app.databinding.ContainerBinding
import app.handlers.ActivityLongClickListener
import app.ui.BaseActivity2
import androidx.viewbinding.ViewBindings

class PlaylistURLInfoActivity : BaseActivity2() {
    override fun onApplyWindowInsets(root: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top value of these insets is used, as the top margin of the content layout.
        val systemInsets = insets.getInsets(519)
        // firstView (the content layout) must sit directly in a ConstraintLayout, or this params
        // cast throws.
        val params = (binding.firstView as LinearLayout).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = systemInsets.top
        (binding.firstView as LinearLayout).layoutParams = params
        // Returning CONSUMED keeps these insets from being dispatched to child views.
        return WindowInsetsCompat.CONSUMED
    }

    lateinit var binding: ContainerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root only gets layout params once setContentView
        // attaches it.
        val view = layoutInflater.inflate(2131558462, null, false)
        // Bind the layout's views; a missing required view ends in the exception below
        var missingId = 2131362585
        // Each lookup sets missingId before it runs, so an elvis return leaves missingId naming
        // the view that was absent.
        run bind@{
            val primaryView = ViewBindings.findChildViewById<View>(view, 2131362585) as LinearLayout? ?: return@bind
            missingId = 2131363051
            val secondaryView = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView? ?: return@bind
            missingId = 2131363064
            val tertiaryView = ViewBindings.findChildViewById<View>(view, 2131363064) as TextView? ?: return@bind
            // This constructor keeps secondaryView (the URL) in thirdView and tertiaryView (the
            // name) in secondView.
            binding = ContainerBinding(view as ConstraintLayout, primaryView, secondaryView, tertiaryView, 4)
            setContentView(binding.rootGroup as ConstraintLayout)

            setTranslucentStatus()

            (binding.secondView as TextView).text = playlist.name
            (binding.thirdView as TextView).text = playlist.url

            (binding.thirdView as TextView).setOnLongClickListener(ActivityLongClickListener(this, 5))
            // Reached only when all three required views were found; otherwise the exception below
            // names the view that is missing.
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
