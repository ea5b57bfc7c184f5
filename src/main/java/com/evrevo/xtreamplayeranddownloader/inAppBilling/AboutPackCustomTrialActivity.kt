/*
 * Screen for the custom trial pack. onCreate builds the binding by hand after confirming that all
 * six required child views exist. It attaches TrialPackClickListener codes 0 and 1 to the close
 * and start buttons. It then reveals sections based on prefs.isTrialActive and the stored
 * "trialStartedAt" time. The sections are only ever set to VISIBLE here, never hidden, so their
 * starting visibility comes from the layout.
 */
package com.evrevo.xtreamplayeranddownloader.inAppBilling

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import billing.TrialPackClickListener
import app.ui.BaseActivity2
import views.ActivityAboutPackCustomTrialBinding
import androidx.viewbinding.ViewBindings

class AboutPackCustomTrialActivity : BaseActivity2() {

    lateinit var binding: ActivityAboutPackCustomTrialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558430, null, false)
        // Id of the first required child view that is missing, for the error message
        var missingId = 2131361949
        // Each lookup runs only if the previous one succeeded. The final ImageView is checked but
        // is not kept in the binding.
        val closeView = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView?
        if (closeView != null) {
            missingId = 2131362029
            val startButton = ViewBindings.findChildViewById<View>(view, 2131362029) as Button?
            if (startButton != null) {
                missingId = 2131362142
                val activeLayout = ViewBindings.findChildViewById<View>(view, 2131362142) as LinearLayout?
                if (activeLayout != null) {
                    missingId = 2131362146
                    val notStartedLayout = ViewBindings.findChildViewById<View>(view, 2131362146) as LinearLayout?
                    if (notStartedLayout != null) {
                        missingId = 2131362147
                        val expiredLayout = ViewBindings.findChildViewById<View>(view, 2131362147) as LinearLayout?
                        if (expiredLayout != null) {
                            missingId = 2131363121
                            if ((ViewBindings.findChildViewById<View>(view, 2131363121) as ImageView?) != null) {
                                binding = ActivityAboutPackCustomTrialBinding(
                                    view as ConstraintLayout, closeView, startButton,
                                    activeLayout, notStartedLayout, expiredLayout
                                )
                                setContentView(binding.root)
                                window.statusBarColor = Color.BLACK

                                binding.closeButton.setOnClickListener(TrialPackClickListener(this, 0))
                                binding.startButton.setOnClickListener(TrialPackClickListener(this, 1))

                                // Show sections based on trial state
                                if (prefs.isTrialActive) {
                                    // Show active trial section
                                    binding.activeTrialSection.visibility = View.VISIBLE
                                }

                                // A start time of 0, which is also the default when the key is
                                // absent, means the trial never started. Started and active shows
                                // only the active section. Started and inactive shows only the
                                // expired section. Not started shows the not-started section, plus
                                // the active section if isTrialActive is true, because that check
                                // is separate.
                                if (prefs.prefs.getLong("trialStartedAt", 0L) == 0L) {
                                    // Trial not started yet - show "not started" section
                                    binding.notStartedSection.visibility = View.VISIBLE
                                } else if (!prefs.isTrialActive) {
                                    // Trial was started but is no longer active
                                    binding.expiredSection.visibility = View.VISIBLE
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId holds the id of the first absent
        // view, and it is converted to its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
