/*
 * Queries the user's owned in-app purchases and updates the billing manager from them. The request
 * goes to the client with a listener that wraps a CompletableDeferred, and the coroutine awaits
 * it. Failures before the query are reported to that same listener. Codes 0 and 7 pass each
 * purchase to handlePurchase, posting NOT_PURCHASED first when the list is empty. Code 8 posts
 * NOT_PURCHASED.
 */
package app.billing

import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.Purchase
import d6.u_2
import e2.n_2
import e2.q_2
import kotlinx.coroutines.CompletableDeferred

internal suspend fun queryPurchasesCoroutine(billing: BillingManager) {
    Log.d(BillingManager.TAG, "queryPurchaseInfo()")

    val client = billing.billingClient
    val deferred = CompletableDeferred<e2.j_2>()
    val listener = b2.g_2(15, deferred)
    // Report a failed result to the listener when the client cannot run the query
    if (!client.a()) {
        val billingResult = q_2.j
        client.f.j(u_2.u0(2, 9, billingResult))
        listener.j(billingResult, com.google.android.gms.internal.play_billing.i_2.m)
    } else if (TextUtils.isEmpty("inapp")) {
        com.google.android.gms.internal.play_billing.p_2.e(
            "BillingClient",
            "Please provide a valid product type."
        )
        val billingResult = q_2.e
        client.f.j(u_2.u0(50, 9, billingResult))
        listener.j(billingResult, com.google.android.gms.internal.play_billing.i_2.m)
    } else if (client.f(
            n_2(client, "inapp", listener, 0),
            30000L,
            androidx.appcompat.widget.j_2(client, listener, 14),
            client.b()
        ) == null
    ) {
        val billingResult = client.d()
        client.f.j(u_2.u0(25, 9, billingResult))
        listener.j(billingResult, com.google.android.gms.internal.play_billing.i_2.m)
    }
    val resultQuery = deferred.await()
    Log.d(BillingManager.TAG, "queryPurchaseInfo(): $resultQuery")

    // For example, code 7 takes the same path as 0, so purchases are still handled; any code other
    // than 0, 7 or 8 leaves purchaseState as it was.
    val responseCode: Int = resultQuery.a.b
    when (responseCode) {
        0, 7 -> {
            // The non-null assertion throws if a 0 or 7 result carries a null list.
            val purchases = resultQuery.b!!

            if (purchases.isEmpty()) {
                // at this point we know the purchase product is not owned by the user
                billing.purchaseState.postValue(PurchaseState.NOT_PURCHASED)
            }
            purchases.forEach { purchase: Purchase ->
                billing.handlePurchase(purchase)
            }
        }

        8 -> {
            Log.d(BillingManager.TAG, "queryPurchaseInfo: ITEM_NOT_OWNED")
            // at this point we know the purchase product is not owned by the user
            billing.purchaseState.postValue(PurchaseState.NOT_PURCHASED)
        }
    }
}
