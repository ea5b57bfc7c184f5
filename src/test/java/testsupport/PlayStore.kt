package testsupport

import billing.BillingManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.json.JSONObject

/*
 * The Play Store's answers, which no store gives here: a test hands them to the listeners the app gave its billing
 * client (PacksTest, RadioTest).
 */

private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()

/** A purchase as Play Billing hands it over (its JSON; purchaseState 4 is pending). */
fun Launch.purchase(product: String, pending: Boolean = false) = Purchase(
    JSONObject().put("orderId", "GPA.0000-$product").put("packageName", app.packageName)
        .put("productId", product).put("purchaseTime", 1L).put("purchaseState", if (pending) 4 else 0)
        .put("purchaseToken", "token-$product").put("acknowledged", false).toString(),
    "signature"
)

/** What the store would send to the listener the app registered with the billing client. */
fun Launch.storeDelivers(purchase: Purchase) {
    BillingManager.instance!!.productDetailsListener.onPurchasesUpdated(ok, listOf(purchase))
    idle()
}

/** The store's answer to the packs screen's product query: the one-time product and its price. */
fun Launch.storeAnswersTheProductQuery() {
    val json = JSONObject().put("productId", "xtream.onetime").put("type", "inapp").put("title", "Lifetime")
        .put("name", "Lifetime").put("oneTimePurchaseOfferDetails", JSONObject().put("priceAmountMicros", 29_990_000L)
            .put("priceCurrencyCode", "EUR").put("formattedPrice", "29.99 EUR"))
    val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }.newInstance(json.toString())
    BillingManager.instance!!.productDetailsListener.onProductDetailsResponse(ok, listOf(details))
    idle()
}

/** The store's answer to the app's acknowledgement of a purchase. */
fun Launch.storeAcknowledges() {
    BillingManager.instance!!.purchasesResponseListener.onAcknowledgePurchaseResponse(ok)
    idle()
}
