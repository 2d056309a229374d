// Stand-in for the billing library's logger of failed calls.
package d6

import android.util.Log
import e2.q_2

class u_2 {
    fun j(entry: String) {
        Log.w("BillingClient", entry)
    }

    companion object {
        fun u0(reason: Int, operation: Int, result: q_2) = "operation $operation failed ($reason): $result"
    }
}
