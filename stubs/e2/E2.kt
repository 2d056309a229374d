// Stand-ins for the billing library's results, products and queries, as the files name them.
package e2

import androidx.appcompat.widget.a0_2
import androidx.appcompat.widget.m_2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import java.util.concurrent.Callable

data class q_2(val b: Int) {
    companion object {
        val e = q_2(5)
        val j = q_2(-1)
        val o = q_2(-2)
    }
}

class k_2(builder: a0_2) {
    val a = builder.j
    val b = builder.k
}

class l_2(builder: m_2) {
    val a = builder.j
}

data class h_2(val c: String)

data class i_2(val a: q_2, val b: List<h_2>?)

data class j_2(val a: q_2, val b: List<Purchase>?)

/** Kind 3 answers a product-details query, 0 a purchases query. */
class n_2(private val client: BillingClient, private val request: Any, private val listener: Any, private val kind: Int) :
    Callable<Unit> {
    override fun call() = if (kind == 3) {
        (listener as m_2).l(q_2(0), (request as l_2).a.map { h_2(it.a) })
    } else {
        (listener as b2.g_2).j(q_2(0), client.purchases.toList())
    }
}
