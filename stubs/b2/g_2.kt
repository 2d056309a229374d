// Stand-in for the billing library's purchases listener.
package b2

import com.android.billingclient.api.Purchase
import e2.j_2
import e2.q_2
import kotlinx.coroutines.CompletableDeferred

class g_2(kind: Int, private val deferred: CompletableDeferred<j_2>) {
    fun j(result: q_2, list: List<Purchase>) {
        deferred.complete(j_2(result, list))
    }
}
