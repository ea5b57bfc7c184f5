package app.billing

import app.billingapi.BillingResponse
import app.billingclient.BillingClientWrapper
import billing.BillingUpdatesListener

/** Forwards query/consumption callbacks to the holder's current listener. */
class QueryForwarder(val holder: BillingClientWrapper) {
    /**
     * The null check on the result runs only when a listener is set. With no listener, a null
     * result is accepted silently.
     */
    fun onConsumed(billingResult: BillingResponse?) {
        (holder.purchaseUpdateListener as BillingUpdatesListener?)?.n(billingResult!!)
    }

    /**
     * Only the purchase list is forwarded. The response is not passed on.
     */
    fun onQueryResult(billingResult: BillingResponse, purchases: List<*>) {
        (holder.purchaseUpdateListener as BillingUpdatesListener?)?.r(purchases)
    }
}
