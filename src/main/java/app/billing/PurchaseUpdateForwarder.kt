package app.billing

import app.billingapi.BillingResponse
import app.billingclient.BillingClientWrapper
import billing.BillingUpdatesListener

/** Forwards purchase callbacks to the holder's current listener. */
class PurchaseUpdateForwarder(val holder: BillingClientWrapper) {
    /**
     * The listener is read from the holder on each call, so a replaced listener takes effect at
     * once. With none set, the update is dropped.
     */
    fun onPurchasesUpdated(billingResult: BillingResponse, purchases: ArrayList<*>) {
        billingResult.toString()
        purchases.toString()
        (holder.purchaseUpdateListener as BillingUpdatesListener?)?.q(billingResult, purchases)
    }

    /**
     * Only the purchase list reaches the listener, and it may be null. The response is not passed
     * on.
     */
    fun onQueryResult(billingResult: BillingResponse, purchases: List<*>?) {
        (holder.purchaseUpdateListener as BillingUpdatesListener?)?.r(purchases)
    }
}
