package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Receives the billing manager's results. Each screen overrides the steps it needs; the others do
 * nothing.
 */
abstract class BillingUpdatesListener {
    /** The billing client is connected and ready for queries. */
    open fun p() {}

    /** Product details arrived for a query. */
    open fun q(result: BillingResult?, details: ArrayList<*>) {}

    /** Purchases arrived, from a query or an update; null when none came. */
    open fun r(purchases: List<Purchase>?) {}

    /** A consume or acknowledge request finished. */
    open fun n(result: BillingResult) {}

    /** A purchase went through. */
    open fun o() {}
}
