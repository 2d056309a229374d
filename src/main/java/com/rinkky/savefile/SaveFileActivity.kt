/*
 * Receives a shared file, asks the user where to save a copy, and copies it there, while also
 * offering a Remove ads button backed by BillingManager. onCreate starts the billing check and the
 * save question together. The answer arrives in onActivityResult, which starts the copy on the IO
 * dispatcher. All coroutines run in one MainScope, which onDestroy cancels.
 */
package com.rinkky.savefile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import app.billing.BillingManager
import app.billing.PurchaseState
import app.billing.ensureConnectedCoroutine
import app.billing.refreshPurchasesCoroutine
import app.savefile.connectBillingCoroutine
import app.savefile.copyFileCoroutine
import com.google.android.gms.internal.ads.lb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SaveFileActivity : Activity() {
    /**
     * Public so tests can seed the client's purchases before setup and read the posted state.
     */
    val billing = BillingManager()
    private val scope = MainScope()
    /**
     * Set before the save question is asked, which the !! in onActivityResult relies on.
     */
    private var shared: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val removeAds = Button(this)
        removeAds.text = "Remove ads"
        removeAds.setOnClickListener { scope.launch { connectBillingCoroutine(this@SaveFileActivity) } }
        setContentView(removeAds)
        // Runs on the main thread: it connects, refreshes purchases, and hides the button only
        // when the state is PURCHASED; PENDING or null keep it shown.
        scope.launch {
            ensureConnectedCoroutine(billing)
            refreshPurchasesCoroutine(billing)
            if (billing.purchaseState.value == PurchaseState.PURCHASED) removeAds.visibility = View.GONE
        }

        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        // A missing EXTRA_STREAM ends the activity before any save question is asked.
        if (uri == null) {
            Toast.makeText(this, "No file to save", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        shared = uri
        // The suggested name is the Uri's last path segment, so a shared notes.bin suggests
        // notes.bin; the request code 1 is not checked when the answer returns.
        val ask = Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(intent.type)
            .putExtra(Intent.EXTRA_TITLE, uri.lastPathSegment)
        startActivityForResult(ask, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val target = data?.data
        // A cancel, or an answer with no Uri, closes the activity without copying.
        if (resultCode != RESULT_OK || target == null) return finish()
        // The copy runs on Dispatchers.IO inside the same scope, so the cancel in onDestroy
        // reaches it too.
        scope.launch(Dispatchers.IO) { copyFileCoroutine(this@SaveFileActivity, shared!!, lb(target)) }
    }

    override fun onDestroy() {
        // Cancels pending billing and copy coroutines so none outlives the activity.
        scope.cancel()
        super.onDestroy()
    }
}
