/*
 * Shows one in-app pack from the launching intent and readies billing for it. The flow is the same
 * as AboutPackActivity, with these differences: the duration line shows the lifetime string, the
 * listeners use codes 13 and 17, the PurchaseHandler gets 1, and a granted purchase sets
 * lifetimePremiumUser.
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

class AboutPackInAppActivity : BaseActivity2() {

    companion object {
        /**
         * Posts the toast on the main thread and sets lifetimePremiumUser rather than premiumUser.
         * It then starts SpActivity and finishes the task.
         */
        fun onPurchaseGranted(activity: AboutPackInAppActivity) = activity.run {
            val message = getString(R.string.premium_purchased_toast)
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            }
            prefs.lifetimePremiumUser = true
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
        // Without a "src" pack in the extras, the screen keeps its empty layout and billing is
        // never set up.
        val pack = Pack.fromBundle(bundle)?:run{
            return
        }
        binding.textView.text = pack.name
        val securityMessage = getString(R.string.finalSecurityMsg)
        // pack.duration is not used here; the period text is always the lifetime string.
        val securityMessageStr = getString(R.string.lifetime)
        val finalSecurityMessageStr = securityMessage + ": " + securityMessageStr
        (binding.secondItem as TextView).text = finalSecurityMessageStr
        val amountMsg = getString(R.string.licJtk)
        // Strips each ".00", so "9.00" is shown as "9".
        val priceText = pack.priceStr.replace(".00", "")
        val finalAmountMsg = amountMsg + ": " + priceText
        (binding.fourthView as TextView).text = finalAmountMsg
        (binding.thirdView as TextView).text = pack.des
        (binding.firstItem as ImageView).setOnClickListener(ActionClickListener(this, 13))
        binding.listView.setOnClickListener(ClickDispatcher(17, this, pack))

        // The singleton BillingManager is created on first use. This screen then replaces its
        // listener with a PurchaseHandler bound to the current pack.
        if (billingManager == null) {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager(this)
            }
            val manager = BillingManager.instance!!
            billingManager = manager
            manager.purchaseUpdateListener = PurchaseHandler(pack, this, 1)
        }
        if (billingManager != null) billingManager!!.connect()
    }

}
