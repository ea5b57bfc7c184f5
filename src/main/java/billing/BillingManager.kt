package billing

import android.app.Activity
import android.content.Context
import app.billing.PurchaseUpdateForwarder
import app.billing.QueryForwarder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * The Play Billing client that the packs, purchase and validation screens share ([instance]).
 * Every result goes to [purchaseUpdateListener]; each screen puts its own listener there before it
 * calls [connect], so only the latest screen hears back.
 */
class BillingManager(context: Context) {

    companion object {
        var instance: BillingManager? = null
    }

    var purchaseUpdateListener: BillingUpdatesListener? = null

    /** Purchases queried and acknowledgements: forwarded to the listener's r and n. */
    val purchasesResponseListener = QueryForwarder(this)

    /** Product details and purchase updates: forwarded to the listener's q and r. */
    val productDetailsListener = PurchaseUpdateForwarder(this)

    val billingClient: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(productDetailsListener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Connects (or finds the client connected) and, once ready, tells the listener (p). */
    fun connect() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    purchaseUpdateListener?.p()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams) {
        billingClient.queryProductDetailsAsync(params, productDetailsListener)
    }

    /** Opens Play's purchase sheet; a subscription is bought with its first offer. */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(params, purchasesResponseListener)
    }
}
