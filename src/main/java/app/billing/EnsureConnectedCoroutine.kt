/*
 * Delegates to the billing manager's ensureConnected, suspending wherever that call suspends.
 */
package app.billing

internal suspend fun ensureConnectedCoroutine(billing: BillingManager) {
    billing.ensureConnected()
}
