/*
 * Drives one save by hand from system properties and prints the outcome instead of asserting.
 * share names the file to share, save names where to copy it (absent means cancel), and buy makes
 * it press Remove ads. It then runs the main looper until the activity finishes, a purchase state
 * is posted and, when buying, product details arrive, with Android logs sent to standard output.
 * The helpers below are shared with SaveFileActivityTest.
 */
package com.rinkky.savefile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The phone's and the user's part: see the README. */
@RunWith(RobolectricTestRunner::class)
class SaveFileRun {
    @Test
    fun run() {
        ShadowLog.stream = System.out
        val buy = System.getProperty("buy") != null
        val activity = saveFile(System.getProperty("share")?.let(::File)).setup().get()
        if (buy) removeAdsButton(activity).performClick()
        answer(activity, System.getProperty("save")?.let(::File))
        val billing = activity.billing
        // Product details are awaited only when buy is set; after a timeout the printout shows
        // whatever state was reached.
        idleUntil { activity.isFinishing && billing.purchaseState.value != null && (!buy || billing.productDetails != null) }
        println("Toast: ${ShadowToast.getTextOfLatestToast()}\nFinished: ${activity.isFinishing}\nPurchase state: ${billing.purchaseState.value}")
    }
}

/**
 * Builds the activity without creating it; a null file leaves EXTRA_STREAM null, which is the
 * no-file case.
 */
internal fun saveFile(shared: File?) = Robolectric.buildActivity(
    SaveFileActivity::class.java,
    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, shared?.let { Uri.fromFile(it.absoluteFile) }),
)

/**
 * The button is the content view's only child, because onCreate sets it directly with
 * setContentView.
 */
internal fun removeAdsButton(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

/** Answers the save question with [target], or cancels it. */
internal fun answer(activity: Activity, target: File?) {
    // With no pending question, as after the no-file finish, nothing is answered.
    val question = shadowOf(activity).nextStartedActivityForResult ?: return
    val data = target?.let { Intent().setData(Uri.fromFile(it.absoluteFile)) }
    // A null target sends RESULT_CANCELED with no data.
    shadowOf(activity).receiveResult(question.intent, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
}

/** Runs the main looper until [done], five seconds at most. */
internal fun idleUntil(done: () -> Boolean) {
    // 250 rounds of 20 ms make about five seconds of sleep; the check follows each idle, so a
    // condition that is already met returns without sleeping.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
}
