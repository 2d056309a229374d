// Stand-ins for the billing library's builders, listener and timeout, as the files name them.
package androidx.appcompat.widget

import com.android.billingclient.api.BillingClient
import d6.u_2
import e2.h_2
import e2.i_2
import e2.k_2
import e2.q_2
import kotlinx.coroutines.CompletableDeferred

class a0_2(kind: Int, x: Any?) {
    var j = ""
    var k = ""
}

/** Kind 9 builds a query, kind 8 listens to its answer. */
class m_2(kind: Int, private val x: Any?) {
    var j = emptyList<k_2>()

    @Suppress("UNCHECKED_CAST")
    fun l(result: q_2, list: List<h_2>) {
        (x as CompletableDeferred<i_2>).complete(i_2(result, list))
    }
}

/** Reports a timeout: kind 15 product details, 14 purchases. */
class j_2(private val client: BillingClient, private val listener: Any, private val kind: Int) : Runnable {
    override fun run() {
        val result = q_2(-3)
        client.f.j(u_2.u0(3, kind, result))
        if (kind == 15) (listener as m_2).l(result, emptyList()) else (listener as b2.g_2).j(result, emptyList())
    }
}
