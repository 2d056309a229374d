/*
 * Tracks the store purchase state by connecting the billing client on demand and mapping purchase
 * codes into a LiveData of PurchaseState. doPurchase connects first, asks queryProductsCoroutine
 * for the product, and launches the purchase flow for it.
 */
package app.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

enum class PurchaseState { NOT_PURCHASED, PENDING, PURCHASED }

class BillingManager {
    val billingClient = BillingClient()
    /**
     * Null until a product query stores one; the tests wait for it to become non-null.
     */
    var productDetails: e2.h_2? = null
    val purchaseState = MutableLiveData<PurchaseState>()

    fun handlePurchase(purchase: Purchase) {
        // Codes other than 1 (purchased) and 2 (pending) post nothing, so the last state stays.
        when (purchase.purchaseState) {
            1 -> purchaseState.postValue(PurchaseState.PURCHASED)
            2 -> purchaseState.postValue(PurchaseState.PENDING)
        }
    }

    /** Connects the client when it is not ready, suspending until it reports back. */
    suspend fun ensureConnected() {
        if (billingClient.a()) return
        // Suspends until startConnection calls back; its result resumes the coroutine and is then
        // dropped, and a callback that never fires leaves the caller suspended.
        suspendCoroutine { continuation -> billingClient.startConnection(continuation::resume) }
    }

    suspend fun doPurchase(activity: Activity) {
        ensureConnected()
        // No product means a quiet return with no flow launched.
        val details = queryProductsCoroutine(this) ?: return
        Log.d(TAG, "doPurchase(): ${billingClient.launchBillingFlow(activity, details)}")
    }

    companion object {
        const val TAG = "BillingManager"
    }
}
