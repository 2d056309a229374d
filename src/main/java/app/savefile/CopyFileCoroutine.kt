/*
 * Streams the content at one URI into the output URI that uriProvider supplies, then runs
 * finishCopy on the main thread.
 */
package app.savefile

import android.net.Uri
import com.google.android.gms.internal.ads.lb
import com.rinkky.savefile.SaveFileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

internal suspend fun copyFileCoroutine(
    activity: SaveFileActivity,
    uri: Uri,
    uriProvider: lb,
) {
    // use closes both streams even on failure. A null stream from either open skips both the copy
    // and finishCopy.
    activity.contentResolver.openInputStream(uri).use { inputStream ->
        if (inputStream != null) {
            activity.contentResolver.openOutputStream(uriProvider.b())
                .use { output ->
                    if (output != null) {
                        val buffer = ByteArray(4096)
                        var read: Int
                        // The loop stops on the first read that returns zero or less, where -1
                        // means end of stream.
                        while ((inputStream.read(buffer).also { read = it } > 0)) {
                            output.write(buffer, 0, read)
                        }
                        yield()
                        // finish on the main thread
                        withContext(Dispatchers.Main) {
                            finishCopy(activity)
                        }
                    }
                }
        }
    }
}
