/*
 * Relays Play Billing product-detail and purchase-update callbacks to the listener the
 * BillingManager holds at the moment each callback arrives. The listener is read on every call, so
 * replacing it redirects later callbacks, and a null listener drops them.
 */
package app.billing

import billing.BillingManager
import billing.BillingUpdatesListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/** Forwards product details and purchase updates to the holder's current listener. */
class PurchaseUpdateForwarder(val holder: BillingManager) : ProductDetailsResponseListener, PurchasesUpdatedListener {
    /**
     * The listener receives a new ArrayList copy of the details list, not the list the billing
     * library passed in.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, purchases: List<ProductDetails>) {
        billingResult.toString()
        purchases.toString()
        (holder.purchaseUpdateListener as BillingUpdatesListener?)?.q(billingResult, ArrayList(purchases))
    }

    /**
     * A null purchases list is forwarded unchanged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        (holder.purchaseUpdateListener as BillingUpdatesListener?)?.r(purchases)
    }
}
