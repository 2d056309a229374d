/*
 * Coroutine dispatcher that never runs a block inline: it posts every block to the given Handler,
 * so the block runs on that Handler's Looper thread whatever the context.
 */
package app.threading

import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** Runs each block on [handler]. */
class HandlerDispatcher(private val handler: Handler) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
