/*
 * Shows the details of one pack passed in the launching intent and prepares billing so it can be
 * bought. onCreate decodes the Pack from the intent extras and fills the text views with its name,
 * duration, price and description. It then attaches click listeners, points the shared
 * BillingManager at a PurchaseHandler for this pack, and connects. When a purchase is granted,
 * onPurchaseGranted shows a toast, sets premiumUser in prefs, starts SpActivity and finishes every
 * activity in the task.
 */
package com.evrevo.xtreamplayeranddownloader.inAppBilling

import unnamed.ClickDispatcher
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import billing.PurchaseHandler
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.start.SpActivity
import app.databinding.ScreenBinding
import app.dispatch2.ActionClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import billing.BillingManager
import app.ui.BaseActivity2

class AboutPackActivity : BaseActivity2() {

    companion object {
        fun onPurchaseGranted(activity: AboutPackActivity) = activity.run {
            val message = getString(R.string.premium_purchased_toast)
            // Launching on Dispatchers.Main posts the toast to the main thread, whichever thread
            // calls onPurchaseGranted.
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
            prefs.premiumUser = true
            startActivity(Intent(activity, SpActivity::class.java))
            finishAffinity()
            finishAffinity()
        }
    }
    var billingManager: BillingManager? = null
    lateinit var binding: ScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.BLACK
        val bundle = intent.extras
        // If the extras hold no "src" entry, onCreate returns with only the empty layout shown, so
        // no data, listeners or billing are set up.
        val pack = Pack.fromBundle(bundle)?:run{
            return
        }
        binding.textView.text = pack.name
        val securityMessage = getString(R.string.finalSecurityMsg)
        val totalDays = pack.duration
        // Days are split into 365-day years and 30-day months. For example, 400 days gives 1 year
        // with 35 days left, which is 1 month and 5 days, so the text is "1 year, 1 month, 5
        // days". Parts equal to zero are dropped, so a duration of 0 leaves nothing after the
        // colon.
        val years = totalDays / 365
        val remainingDaysAfterYears = totalDays % 365
        val months = remainingDaysAfterYears / 30
        val days = remainingDaysAfterYears % 30
        val durationParts = listOfNotNull(
            if (years > 0) "$years year" + if (years > 1) "s" else "" else null,
            if (months > 0) "$months month" + if (months > 1) "s" else "" else null,
            if (days > 0) "$days day" + if (days > 1) "s" else "" else null
        )
        val durationStr = durationParts.joinToString(", ")
        val finalSecurityMessageStr = securityMessage + ": " + durationStr
        (binding.secondItem as TextView).text = finalSecurityMessageStr
        val amountMsg = getString(R.string.licJtk)
        // Every ".00" in the string is removed, so "4.00" shows as "4" while "4.50" is unchanged.
        val priceText = pack.priceStr.replace(".00", "")
        val finalAmountMsg = amountMsg + ": " + priceText
        (binding.fourthView as TextView).text = finalAmountMsg
        (binding.thirdView as TextView).text = pack.des
        (binding.firstItem as ImageView).setOnClickListener(ActionClickListener(this, 12))
            binding.listView.setOnClickListener(ClickDispatcher(16, this, pack))

        // BillingManager.instance is created once with this activity and then reused. Each new
        // instance of this screen sets the shared manager's purchaseUpdateListener to its own
        // PurchaseHandler, which replaces any listener set before.
        if (billingManager == null) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager(this)
            }
            val manager = BillingManager.instance!!
            billingManager = manager
            manager.purchaseUpdateListener = PurchaseHandler(pack, this, 0)
        }
        // connect runs on every onCreate that gets past the pack check.
        if (billingManager != null) billingManager!!.connect()
    }

}
