package com.evrevo.xtreamplayeranddownloader.inAppBilling

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.AppUtils
import app.ui.BaseActivity2
import com.evrevo.xtreamplayeranddownloader.R

/**
 * Shown instead of the home when a device with the Play Store holds no purchase: this copy did not
 * come from the Play Store. It shows the device id ("device_id") and leads to the packs.
 */
class FromThirdpartyActivity : BaseActivity2() {
    companion object {
        /** Read by ActionCallback 3 when a device-status answer arrives; no result is awaited. */
        const val requestCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutInflater.inflate(R.layout.activity_from_thirdparty, null, false))
        findViewById<TextView>(R.id.thirdpartyDeviceId).text =
            getString(R.string.myDeviceId, intent.getStringExtra("device_id") ?: "")
        findViewById<Button>(R.id.thirdpartyGetPremium).setOnClickListener {
            AppUtils.startActivityWithExtras(this, PacksActivity::class.java)
        }
    }
}
