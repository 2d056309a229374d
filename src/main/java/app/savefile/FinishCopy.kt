/*
 * Confirms a finished save with a short toast, then closes the activity.
 */
package app.savefile

import android.widget.Toast
import com.rinkky.savefile.SaveFileActivity

internal fun finishCopy(activity: SaveFileActivity) {
    Toast.makeText(activity, "File saved", Toast.LENGTH_SHORT).show()
    activity.finish()
}
