/*
 * Reruns the purchase query on Dispatchers.IO, so it stays off the caller's thread.
 */
package app.billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// to refresh the purchase
internal suspend fun refreshPurchasesCoroutine(billing: BillingManager) {
    withContext(Dispatchers.IO) {
        queryPurchasesCoroutine(billing)
    }
}
