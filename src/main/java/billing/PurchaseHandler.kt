/*
 * Handles billing events for a single Pack shown on a detail screen. Each method casts host to the
 * screen type that kind selects and routes billing work through that screen's billingManager, so
 * host must match kind or the cast throws ClassCastException. p asks the billing client for owned
 * purchases of the matching product type, and r turns purchases into acknowledgments, grants or a
 * pending notice. q launches the purchase flow for the first returned product, while o and n
 * report outcomes with toasts or a grant. Every toast is launched on Dispatchers.Main, so it shows
 * on the main thread whichever thread called the handler.
 */
package billing

import android.widget.Toast
import app.ui.BaseActivity2
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.AboutPackInAppActivity
import com.evrevo.xtreamplayeranddownloader.inAppBilling.Pack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Billing callbacks for a single pack; kind 0 drives AboutPackActivity (subscriptions),
 * any other kind drives AboutPackInAppActivity (one-time purchases).
 */
class PurchaseHandler(
    val pack: Pack,
    val host: BaseActivity2,
    val kind: Int,
) : BillingUpdatesListener() {

    /**
     * Only details[0] is used, so any further products in the list are ignored; a null or non-OK
     * result or an empty list starts no purchase flow.
     */
    override fun q(result: BillingResult?, details: ArrayList<*>) {
        when (kind) {
            0 -> {
                val h = host as AboutPackActivity
                details.toString()
                if (result?.responseCode == BillingResponseCode.OK && details.isNotEmpty()) {
                    val productDetails = details[0] as ProductDetails
                    // This branch asserts billingManager with !!, so a null manager throws
                    // NullPointerException here, while the in-app branch skips the launch.
                    h.billingManager!!.launchBillingFlow(h, productDetails)
                }
            }
            else -> {
                val h = host as AboutPackInAppActivity
                details.toString()
                if (result?.responseCode == BillingResponseCode.OK && details.isNotEmpty()) {
                    val productDetails = details[0] as ProductDetails
                    h.billingManager?.launchBillingFlow(h, productDetails)
                }
            }
        }
    }

    override fun p() {
        pack.sku
        when (kind) {
            0 -> {
                val h = host as AboutPackActivity
                // With a null billingManager nothing is queried; otherwise the answer goes to
                // manager.purchasesResponseListener rather than to this handler.
                h.billingManager?.let { manager ->
                    val qParams = QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
                    // The query names only a product type, not pack.sku, so owned items of every
                    // sku of that type come back.
                    manager.billingClient.queryPurchasesAsync(qParams, manager.purchasesResponseListener)
                }
            }
            else -> {
                val h = host as AboutPackInAppActivity
                h.billingManager?.let { manager ->
                    val qParams = QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
                    manager.billingClient.queryPurchasesAsync(qParams, manager.purchasesResponseListener)
                }
            }
        }
    }

    override fun r(purchases: List<Purchase>?) {
        val pack = pack
        val host = host
        when (kind) {
            0 -> {
                val h = host as AboutPackActivity
                val purchases = purchases
                if (purchases != null)
                    purchases.size
                purchases.toString()
                // A null or empty list does nothing, so having no purchases neither grants nor
                // shows a message.
                if (!purchases.isNullOrEmpty()) {
                    purchases.forEach { purchase ->
                        purchase.products.forEach { productId ->
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                // A purchase is granted only once a later call sees it with
                                // isAcknowledged true; this call just sends the acknowledgment.
                                if (!purchase.isAcknowledged) {
                                    h.billingManager?.acknowledgePurchase(purchase)
                                } else {
                                    AboutPackActivity.onPurchaseGranted(h)
                                }
                            } else if (productId == pack.sku && purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                                // Toast must be created on the main thread, so it is launched on
                                // Dispatchers.Main in a fresh CoroutineScope.
                                CoroutineScope(Dispatchers.Main).launch {
                                    Toast.makeText(
                                        h,
                                        "Your payment is pending,  you will be a Premium Member once your payment is processed and passed.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val h = host as AboutPackInAppActivity
                val purchases = purchases
                if (purchases != null)
                    purchases.size
                purchases.toString()
                if (!purchases.isNullOrEmpty()) {
                    purchases.forEach { purchase ->
                        purchase.products
                            .forEach {
                                // Same rules as the subscription branch, e.g. an unacknowledged
                                // PURCHASED item is acknowledged, an acknowledged one calls
                                // AboutPackInAppActivity.onPurchaseGranted, and a PENDING item
                                // matching pack.sku shows the pending toast.
                                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                    if (!purchase.isAcknowledged) {
                                        h.billingManager?.acknowledgePurchase(purchase)
                                    } else {
                                        AboutPackInAppActivity.onPurchaseGranted(h)
                                    }
                                } else if (it == pack.sku && purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        Toast.makeText(
                                            h,
                                            "Your payment is pending,  you will be a Premium Member once your payment is processed and passed.",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Both branches show R.string.purchase_congrat_msg; kind only decides which screen type host
     * is cast to before the toast.
     */
    override fun o() {
        val c = host
        when (kind) {
            0 -> {
                val context = c as AboutPackActivity
                val message = context.getString(R.string.purchase_congrat_msg)
                // The string is resolved from host before the coroutine starts, so the lambda
                // captures only the finished text.
                CoroutineScope(Dispatchers.Main).launch { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
            }
            else -> {
                val context = c as AboutPackInAppActivity
                CoroutineScope(Dispatchers.Main).launch { Toast.makeText(context, R.string.purchase_congrat_msg, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    override fun n(billingResult: BillingResult) {
        // This default survives only for code -3, whose branch leaves it unchanged; every other
        // listed code replaces it.
        var message = "Service timeout. Please check your internet connection."
        val c = host
        when (kind) {
            0 -> {
                val context = c as AboutPackActivity
                val responseCode = billingResult.responseCode
                // Codes 0 and 7 grant straight away with no toast; any other code ends in a toast,
                // e.g. code 1 sets the cancel message and shows it.
                if (responseCode == 0 || responseCode == 7) {
                    AboutPackActivity.onPurchaseGranted(context)
                } else {
                    when (responseCode) {
                        -3 -> {
                            // keeps the timeout message
                        }
                        -2 -> {
                            message = "Your device does not support this feature"
                        }
                        -1 -> {
                            message = "Service disconnected, try later."
                        }
                        1 -> {
                            message = "You cancelled the operation"
                        }
                        6 -> {
                            message = "Some error"
                        }
                        8 -> {
                            message = "You do not own this item"
                        }
                        3 -> {
                            message = "Billing unavailable"
                        }
                        4 -> {
                            message = "Item unavailable"
                        }
                        else -> {
                            // Unlisted codes such as 2 or 5 clear the message, and the toast below
                            // is still shown with that empty text.
                            message = ""
                        }
                    }
                    CoroutineScope(Dispatchers.Main).launch { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
                }
            }
            else -> {
                val context = c as AboutPackInAppActivity
                val responseCode = billingResult.responseCode
                // Mirrors the kind 0 branch code for code; only the cast and the grant target
                // AboutPackInAppActivity.onPurchaseGranted differ.
                if (responseCode == 0 || responseCode == 7) {
                    AboutPackInAppActivity.onPurchaseGranted(context)
                } else {
                    when (responseCode) {
                        -3 -> {
                            // keeps the timeout message
                        }
                        -2 -> {
                            message = "Your device does not support this feature"
                        }
                        -1 -> {
                            message = "Service disconnected, try later."
                        }
                        1 -> {
                            message = "You cancelled the operation"
                        }
                        6 -> {
                            message = "Some error"
                        }
                        8 -> {
                            message = "You do not own this item"
                        }
                        3 -> {
                            message = "Billing unavailable"
                        }
                        4 -> {
                            message = "Item unavailable"
                        }
                        else -> {
                            message = ""
                        }
                    }
                    CoroutineScope(Dispatchers.Main).launch { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }
}
