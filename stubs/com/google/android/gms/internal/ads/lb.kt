// Stand-in for the ads library's holder of the Uri to write to.
package com.google.android.gms.internal.ads

import android.net.Uri

class lb(private val uri: Uri) {
    fun b(): Uri = uri
}
