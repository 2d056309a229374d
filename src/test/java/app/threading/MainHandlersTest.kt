/*
 * Checks that MainHandlers.createHandler gives a Handler whose posted work runs on the Looper it
 * was given. The latch counts down only if the block runs on the HandlerThread's looper, and the
 * test waits five seconds at most.
 */
package app.threading

import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainHandlersTest {
    @Test
    fun createHandlerPostsOnTheGivenLooper() {
        val thread = HandlerThread("worker").apply { start() }
        val ran = CountDownLatch(1)
        MainHandlers.createHandler(thread.looper).post { if (Looper.myLooper() == thread.looper) ran.countDown() }
        assertTrue(ran.await(5, TimeUnit.SECONDS))
    }
}
