package app.billing

import billing.BillingManager
import billing.BillingUpdatesListener
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/** Forwards acknowledgement and purchase-query callbacks to the holder's current listener. */
class QueryForwarder(val holder: BillingManager) : AcknowledgePurchaseResponseListener, PurchasesResponseListener {
    /** An acknowledgement's result; dropped when no listener is set. */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        (holder.purchaseUpdateListener as BillingUpdatesListener?)?.n(billingResult)
    }

    /**
     * Only the purchase list is forwarded. The response is not passed on.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        (holder.purchaseUpdateListener as BillingUpdatesListener?)?.r(purchases)
    }
}
