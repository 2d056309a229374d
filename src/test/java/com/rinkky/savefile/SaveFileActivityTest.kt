/*
 * Robolectric tests of SaveFileActivity's save path and billing state. Each test builds the
 * activity with saveFile, answers or cancels the save question with answer, and calls idleUntil to
 * run the main looper while the IO and billing coroutines finish. Billing runs against the stub
 * client, whose purchases list is seeded before setup.
 */
package com.rinkky.savefile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.billing.BillingManager
import app.billing.PurchaseState
import app.billing.queryProductsCoroutine
import com.android.billingclient.api.Purchase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SaveFileActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun sharedFileIsSavedWhereTheUserPicks() {
        // 10000 bytes cycling through every byte value, so a copy that drops or reorders a chunk
        // fails the comparison.
        val shared = folder.newFile("notes.bin").apply { writeBytes(ByteArray(10000) { it.toByte() }) }
        val target = File(folder.root, "copy")
        val activity = saveFile(shared).setup().get()
        // peek leaves the question queued, so answer can still take it below.
        assertEquals("notes.bin", shadowOf(activity).peekNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE))
        answer(activity, target)
        // The test takes the finished activity as the sign that the copy is done.
        idleUntil { activity.isFinishing }
        assertArrayEquals(shared.readBytes(), target.readBytes())
        assertEquals("File saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noSharedFileAsksNothingAndFinishes() {
        val activity = saveFile(null).setup().get()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("No file to save", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelledQuestionWritesNothing() {
        val target = File(folder.root, "copy")
        val activity = saveFile(folder.newFile("notes.bin")).setup().get()
        val question = shadowOf(activity).nextStartedActivityForResult
        // The cancelled result still carries a target Uri, so the test shows that resultCode alone
        // decides whether anything is written.
        shadowOf(activity).receiveResult(question.intent, Activity.RESULT_CANCELED, Intent().setData(Uri.fromFile(target)))
        assertTrue(activity.isFinishing)
        // Gives any stray copy up to five seconds to appear before asserting that none did.
        idleUntil { target.exists() }
        assertFalse(target.exists())
    }

    /**
     * Seeds the stub client's purchases on the created but not yet started activity, so onCreate's
     * refresh sees them, then waits for a state to be posted.
     */
    private fun start(vararg purchases: Purchase): SaveFileActivity {
        val controller = saveFile(null)
        controller.get().billing.billingClient.purchases += purchases
        val activity = controller.setup().get()
        // idleUntil never fails by itself: on timeout it returns, and the caller's assertions
        // report the problem.
        idleUntil { activity.billing.purchaseState.value != null }
        return activity
    }

    @Test
    fun removeAdsQueriesTheProductAndTheStoreSellsNothing() {
        val activity = start()
        removeAdsButton(activity).performClick()
        idleUntil { activity.billing.productDetails != null }
        // The stub store answers a product query with one detail per product asked for, so this is
        // the id the click queried.
        assertEquals("com.rinkky.savefile.remove_ads", activity.billing.productDetails?.c)
        assertEquals(PurchaseState.NOT_PURCHASED, activity.billing.purchaseState.value)
    }

    @Test
    fun purchaseStateFollowsTheStore() {
        val empty = start()
        assertEquals(PurchaseState.NOT_PURCHASED, empty.billing.purchaseState.value)
        assertEquals(View.VISIBLE, removeAdsButton(empty).visibility)
        // Each start builds a fresh activity and BillingManager, so no state carries over between
        // the three cases.
        val purchased = start(Purchase(1))
        assertEquals(PurchaseState.PURCHASED, purchased.billing.purchaseState.value)
        assertEquals(View.GONE, removeAdsButton(purchased).visibility)
        assertEquals(PurchaseState.PENDING, start(Purchase(2)).billing.purchaseState.value)
    }

    @Test
    fun productQueryBeforeConnectingCachesNothing() {
        val billing = BillingManager()
        // Without a connection the query yields null and must leave productDetails unset.
        assertNull(runBlocking { queryProductsCoroutine(billing) })
        assertNull(billing.productDetails)
    }
}
