// Stand-in for the Play billing library's client: a store that holds no purchase and sells nothing.
package com.android.billingclient.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import d6.u_2
import e2.h_2
import e2.q_2
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

class BillingClient {
    val f = u_2()
    val p = true
    val purchases = mutableListOf<Purchase>()

    @Volatile
    private var connected = false
    private val executor = Executors.newCachedThreadPool()

    fun a() = connected

    fun b() = Handler(Looper.getMainLooper())

    fun d() = q_2(6)

    fun f(task: Callable<*>, timeoutMs: Long, onTimeout: Runnable, handler: Handler): Future<*>? = try {
        executor.submit(task).also { future ->
            handler.postDelayed({ if (future.cancel(true)) onTimeout.run() }, timeoutMs)
        }
    } catch (e: RejectedExecutionException) {
        null
    }

    /**
     * Connects and calls back at once on the calling thread, unlike Play billing, which reports
     * back later.
     */
    fun startConnection(callback: (q_2) -> Unit) {
        connected = true
        callback(q_2(0))
    }

    fun launchBillingFlow(activity: Activity, details: h_2) = q_2(3)
}

/** [purchaseState]: 1 purchased, 2 pending. */
class Purchase(val purchaseState: Int)
