/*
 * Fills in store prices for the packs in activity.list, then refreshes the pack list. p splits the
 * packs by type, with 1 as subscriptions and 2 as one-time products, and sends one product-details
 * query per group through billingManager. q matches each returned product to a pack by sku and
 * writes price and priceStr into that shared Pack object, which the adapter shows after its
 * refresh.
 */
package billing

import app.adapters.PackAdapter
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity

internal class PacksLoader(
    val activity: PacksActivity,
    val billingManager: BillingManager,
    val adapter: PackAdapter
) : BillingUpdatesListener() {

    override fun p() {
        val products =
            activity.list.mapNotNull {
                // Packs of any other type join neither query and keep whatever price they already
                // had.
                if (it.type == 1)
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.sku)
                        .setProductType(ProductType.SUBS)
                        .build()
                else null
            }

        val products1 =
            activity.list.mapNotNull {
                if (it.type == 2)
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.sku)
                        .setProductType(ProductType.INAPP)
                        .build()
                else null
            }
        billingManager.queryProductDetailsAsync(
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(products)
                .build()
        )

        billingManager.queryProductDetailsAsync(
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(products1)
                .build()
        )
    }

    override fun q(result: BillingResult?, details: ArrayList<*>) {
        if (result?.responseCode == BillingResponseCode.OK) {
            details.forEach { d ->
                val product = d as ProductDetails
                // Products with no matching sku are skipped; if packs share a sku, only the first
                // gets the price.
                activity.list.firstOrNull { it.sku == product.productId }?.let { pack ->
                    if (pack.type == 2) {
                        val json = product.oneTimePurchaseOfferDetails
                        json?.let {
                            // Micros are millionths, e.g. 4990000 / 1000000 gives 4.99f.
                            pack.price = it.priceAmountMicros.toFloat().div(1000000)
                            pack.priceStr = it.formattedPrice
                        }
                    }

                    if (pack.type == 1) {
                        product.subscriptionOfferDetails?.let { item ->
                            item.firstOrNull()?.let {
                                // Only the first offer's first pricing phase is read, so later
                                // phases never set the price.
                                it.pricingPhases.pricingPhaseList.firstOrNull()?.let {
                                    pack.price = it.priceAmountMicros.toFloat().div(1000000)
                                    pack.priceStr = it.formattedPrice
                                }
                            }
                        }
                    }
                }
            }

            // postDelayed runs the refresh on the main thread 500 ms later, whichever thread q was
            // called on; a non-OK result skips it and changes no price.
            activity.binding.packsList.postDelayed(
                { adapter.notifyDataSetChanged() },
                500
            )
        }
    }
}
