/*
 * Shows why the installed version is obsolete, using text stored in AppPrefs. onCreate checks that
 * the required child views exist. It renders the "versionObsoleteReason" preference as HTML into
 * the reason view. The action button is shown only when "versionObsoleteAction" is non-empty, and
 * its clicks go to ClickDispatcher with the prefs and this activity. The class extends
 * AppCompatActivity directly, so it builds its own AppPrefs instead of using an inherited prefs.
 */
package com.evrevo.xtreamplayeranddownloader.inAppBilling

import unnamed.ClickDispatcher
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.databinding.DrawerPanelBinding
import app.ui.AppPrefs
import androidx.viewbinding.ViewBindings

class ObsoleteActivity : AppCompatActivity() {

    lateinit var binding: DrawerPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558457, null, false)
        // Id of the first required child view that is missing, for the error message
        var missingId = 2131361943
        // The lookups are nested, so the binding is created only when all three views exist. The
        // LinearLayout is only checked and is not kept.
        val actionButton = ViewBindings.findChildViewById<View>(view, 2131361943) as Button?
        if (actionButton != null) {
            missingId = 2131362144
            if ((ViewBindings.findChildViewById<View>(view, 2131362144) as LinearLayout?) != null) {
                missingId = 2131363060
                val reasonView = ViewBindings.findChildViewById<View>(view, 2131363060) as TextView?
                if (reasonView != null) {
                    binding = DrawerPanelBinding(view as FrameLayout, actionButton, reasonView, 1)
                    setContentView(binding.rootContainer)
                    val myPrefs = AppPrefs(this)
                    // From API 24 the reason goes through Html.fromHtml with FROM_HTML_MODE_LEGACY; older versions use the deprecated
                    // single-argument Html.fromHtml.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        // A missing key and a stored null both become an empty string, which
                        // renders as empty text.
                        val message = myPrefs.prefs.getString("versionObsoleteReason", "") ?: ""
                        val str = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
                        reasonView.text = str
                    } else {
                        val message = myPrefs.prefs.getString("versionObsoleteReason", "") ?: ""
                        @Suppress("DEPRECATION") val str = Html.fromHtml(message)
                        reasonView.text = str
                    }
                    // GONE removes the button from the layout entirely, so an empty action string
                    // leaves no blank space.
                    actionButton.visibility = if ((myPrefs.prefs.getString("versionObsoleteAction", "") ?: "").isNotEmpty()) View.VISIBLE else View.GONE
                    actionButton.setOnClickListener(ClickDispatcher(18, myPrefs, this))
                    return
                }
            }
        }
        // Reached only when a lookup failed. The resource name of the first missing view goes into
        // the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
