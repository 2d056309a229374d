// Stand-ins for the billing library's internal helpers.
package com.google.android.gms.internal.play_billing

import android.util.Log
import com.android.billingclient.api.Purchase
import java.util.Collections

object e_2 {
    fun <T> n(list: List<T>): List<T> = Collections.unmodifiableList(list.toList())
}

object i_2 {
    val m = emptyList<Purchase>()
}

object p_2 {
    fun e(tag: String, message: String) {
        Log.w(tag, message)
    }
}
