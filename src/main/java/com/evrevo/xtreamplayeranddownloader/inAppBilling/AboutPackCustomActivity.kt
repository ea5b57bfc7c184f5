/*
 * Screen for the custom-billing pack. It builds its binding by hand after checking that each
 * required child view exists. It then shows the device id from prefs, attaches
 * CustomPackClickListener with codes 0 and 1 to the close view and the button, and calls
 * checkDeviceId. onPrepared sends users who already hold premium or lifetime premium to SpActivity
 * and finishes the task.
 */
package com.evrevo.xtreamplayeranddownloader.inAppBilling

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import billing.CustomPackClickListener
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.start.SpActivity
import app.databinding.ContainerBinding
import app.ui.BaseActivity2
import android.view.View
import androidx.viewbinding.ViewBindings

class AboutPackCustomActivity : BaseActivity2() {

    override fun onPrepared() {
        // Either flag being true is enough to count as premium.
        val isPremium = prefs.premiumUser || prefs.lifetimePremiumUser

        if (isPremium) {
            val spIntent = Intent(this, SpActivity::class.java)
            startActivity(spIntent)
            finishAffinity()
            finishAffinity()
        }
    }

    private lateinit var binding: ContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558429, null, false)
        // Id of the first required child view that is missing, for the error message
        var missingId = 2131361949
        // The checks are nested, so setContentView runs only when all five children are found. The
        // LinearLayout and the last ImageView are only checked and are not passed to the binding.
        val closeView = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView?
        if (closeView != null) {
            missingId = 2131362015
            val button = ViewBindings.findChildViewById<View>(view, 2131362015) as Button?
            if (button != null) {
                missingId = 2131362146
                if ((ViewBindings.findChildViewById<View>(view, 2131362146) as LinearLayout?) != null) {
                    missingId = 2131363026
                    val deviceIdView = ViewBindings.findChildViewById<View>(view, 2131363026) as TextView?
                    if (deviceIdView != null) {
                        missingId = 2131363121
                        if ((ViewBindings.findChildViewById<View>(view, 2131363121) as ImageView?) != null) {
                            val layout = view as ConstraintLayout
                            binding = ContainerBinding(layout, closeView, button, deviceIdView, 0)
                            setContentView(layout)
                            window.statusBarColor = Color.BLACK

                            // The string resource's format argument is filled with
                            // prefs.myDeviceId.
                            val deviceId = getString(R.string.myDeviceId, prefs.myDeviceId)
                            deviceIdView.text = deviceId

                            closeView.setOnClickListener(CustomPackClickListener(this, 0))
                            button.setOnClickListener(CustomPackClickListener(this, 1))

                            // checkDeviceId is called last, after the device id text and both
                            // listeners are set.
                            checkDeviceId()
                            return
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns missingId
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
