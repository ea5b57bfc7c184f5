/*
 * Billing listener tied to one activity and one BillingManager. The (activity, manager)
 * constructor gives mode 0 and the (manager, activity) constructor gives mode 1. p starts an async
 * purchase query for the mode's product type, using the manager's purchases listener as the
 * callback. r takes a purchase list and acknowledges each purchased item not yet acknowledged. It
 * then stores whether any item was purchased, as subscribed in mode 0 or purchased in mode 1, and
 * calls onPrepared.
 */
package app.ui;

import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Objects;

import billing.BillingManager;
import app.billing.QueryForwarder;
import billing.BillingUpdatesListener;
import com.android.billingclient.api.QueryPurchasesParams;

public final class PurchaseQueryTask extends BillingUpdatesListener {
    /**
     * Set only by which constructor was used, since the two take the same arguments in a different
     * order.
     */
    public final int mode;
    public final BaseActivity2 $activity;
    public final BillingManager $billingClient;

    public PurchaseQueryTask(BaseActivity2 baseActivity2, BillingManager billingClient) {
        this.mode = 0;
        this.$activity = baseActivity2;
        this.$billingClient = billingClient;
    }

    public PurchaseQueryTask(BillingManager billingClient, BaseActivity2 baseActivity2) {
        this.mode = 1;
        this.$billingClient = billingClient;
        this.$activity = baseActivity2;
    }

    // Mode 0 queries subscriptions, the other mode one-time products.
    @Override
    public final void p() {
        switch (this.mode) {
            case 0:
                try {
                    BillingManager billingClient = this.$billingClient;
                    QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();
                    builder.setProductType("subs");
                    QueryPurchasesParams query = builder.build();
                    QueryForwarder callback = billingClient.getPurchasesResponseListener();
                    // Any Throwable from building or sending the query is swallowed, so a failed
                    // query gives no sign to the caller.
                    billingClient.getBillingClient().queryPurchasesAsync(query, callback);
                } catch (Throwable e) {
                }
                return;
            default:
                try {
                    BillingManager billingClient2 = this.$billingClient;
                    QueryPurchasesParams.Builder builder2 = QueryPurchasesParams.newBuilder();
                    builder2.setProductType("inapp");
                    QueryPurchasesParams query2 = builder2.build();
                    QueryForwarder callback2 = billingClient2.getPurchasesResponseListener();
                    billingClient2.getBillingClient().queryPurchasesAsync(query2, callback2);
                } catch (Throwable e) {
                }
                return;
        }
    }

    /**
     * One purchase whose state is PURCHASED (1) is enough to set the flag; a null or empty list leaves it
     * false.
     */
    @Override
    public final void r(List purchases) {
        boolean isLifetime = false;
        switch (this.mode) {
            case 0:
                final BaseActivity2 baseActivity2 = this.$activity;
                final BillingManager billingClient = this.$billingClient;
                Objects.toString(purchases);
                if (purchases != null && !purchases.isEmpty()) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        // For example, purchase states [2, 1] set the flag on the second item, and
                        // only that item can be acknowledged.
                        if (purchase.getPurchaseState() == 1) {
                            isLifetime = true;
                            if (!purchase.isAcknowledged()) {
                                // Called once for each purchased, unacknowledged item inside the
                                // loop; the flag does not wait for the acknowledgement.
                                billingClient.acknowledgePurchase(purchase);
                            }
                        }
                    }
                }
                // Runs even for a null or empty list, so such a result clears the subscribed flag
                // before onPrepared.
                baseActivity2.getPrefs().setSubscribed(isLifetime);
                baseActivity2.onPrepared();
                return;
            default:
                final BaseActivity2 baseActivity22 = this.$activity;
                final BillingManager billingClient2 = this.$billingClient;
                if (purchases != null) {
                    int size = purchases.size();
                }
                Objects.toString(purchases);
                Objects.toString(purchases);
                if (purchases != null && !purchases.isEmpty()) {
                    for (Purchase purchase2 : (List<Purchase>) purchases) {
                        if (purchase2.getPurchaseState() == 1) {
                            isLifetime = true;
                            if (!purchase2.isAcknowledged()) {
                                billingClient2.acknowledgePurchase(purchase2);
                            }
                        }
                    }
                }
                // Mode 1 writes the purchased flag instead of subscribed. Both modes end in
                // onPrepared, so the activity is notified after every result.
                baseActivity22.getPrefs().setPurchased(isLifetime);
                baseActivity22.onPrepared();
                return;
        }
    }
}
