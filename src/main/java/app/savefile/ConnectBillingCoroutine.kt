package app.savefile

import com.rinkky.savefile.SaveFileActivity

/**
 * Switches no dispatcher; suspends only where doPurchase does.
 */
suspend fun connectBillingCoroutine(activity: SaveFileActivity) {
    activity.billing.doPurchase(activity)
}
