/*
 * Fetches product details for the remove-ads in-app product once and caches them on the billing
 * manager. A cached value returns at once. Otherwise the request is built and sent through the
 * client with a listener that wraps a CompletableDeferred, and the coroutine awaits that deferred.
 * A non-zero response code, a null list, or a list without the product gives null and leaves the
 * cache unset.
 */
package app.billing

import android.util.Log
import androidx.appcompat.widget.a0_2
import androidx.appcompat.widget.m_2
import d6.u_2
import e2.n_2
import e2.q_2
import kotlinx.coroutines.CompletableDeferred

/** Suspend helper: query ProductDetails and cache it. */
internal suspend fun queryProductsCoroutine(billing: BillingManager): e2.h_2? {
    Log.d(BillingManager.TAG, "queryProducts()")

    // Already loaded?
    billing.productDetails?.let { return it }

    // Build request
    val productBuilder = a0_2(9, null)
    productBuilder.j = "com.rinkky.savefile.remove_ads"
    productBuilder.k = "inapp"
    val product = e2.k_2(productBuilder)

    val paramsBuilder = m_2(9, 0)
    val productList = listOf(product)
    if (productList.isEmpty()) {
        throw IllegalArgumentException("Product list cannot be empty.")
    }
    val productTypes = HashSet<String>()
    for (item in productList) {
        // Products of type play_pass_subs are kept out of the type set, so they never count toward
        // the single-type rule.
        if ("play_pass_subs" != item.b) {
            productTypes.add(item.b)
        }
    }
    if (productTypes.size > 1) {
        throw IllegalArgumentException("All products should be of the same product type.")
    }
    paramsBuilder.j = com.google.android.gms.internal.play_billing.e_2.n(productList)
    val params = e2.l_2(paramsBuilder)

    val deferred = CompletableDeferred<e2.i_2>()
    val listener = m_2(8, deferred)
    val client = billing.billingClient
    // Report a failed result to the listener when the client cannot run the query
    if (!client.a()) {
        val billingResult = q_2.j
        client.f.j(u_2.u0(2, 7, billingResult))
        listener.l(billingResult, ArrayList<e2.h_2>())
    } else if (!client.p) {
        com.google.android.gms.internal.play_billing.p_2.e(
            "BillingClient",
            "Querying product details is not supported."
        )
        val billingResult = q_2.o
        client.f.j(u_2.u0(20, 7, billingResult))
        listener.l(billingResult, ArrayList<e2.h_2>())
    } else if (client.f(
            n_2(client, params, listener, 3),
            30000L,
            androidx.appcompat.widget.j_2(client, listener, 15),
            client.b()
        ) == null
    ) {
        val billingResult = client.d()
        client.f.j(u_2.u0(25, 7, billingResult))
        listener.l(billingResult, ArrayList<e2.h_2>())
    }
    // Suspends until the deferred is completed; nothing in this function completes it directly, so
    // that rests on the listener it was passed to.
    val productDetailsResult = deferred.await()

    Log.d(BillingManager.TAG, "queryProducts(): $productDetailsResult")

    // Bail if error or empty
    if (productDetailsResult.a.b != 0) return null
    val list = productDetailsResult.b ?: return null

    // Find our product
    list.forEach { item ->
        if (item.c == "com.rinkky.savefile.remove_ads") {
            billing.productDetails = item
            return item
        }
    }
    return null
}
