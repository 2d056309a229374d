package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Holder for the [HandlerDispatcher] anchored on the main looper.
 */
object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Dispatcher built on the main looper, or null if it could not be created.
     */
    private val dispatcher: HandlerDispatcher? = runCatching {
        // Any exception thrown while building the handler, including reflection failures, leaves
        // dispatcher null instead of failing initialization of this object.
        HandlerDispatcher(createHandler(Looper.getMainLooper()))
    }.getOrNull()

    /**
     * Creates an asynchronous [Handler] for the given [Looper]: `Handler.createAsync` on
     * Android P (API 28) and above, otherwise the hidden async constructor, falling back
     * to a plain [Handler] when that constructor is missing.
     *
     * @param looper The target looper.
     * @return A new [Handler] instance tied to [looper].
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // createAsync is static, so it is invoked with a null receiver.
        Handler::class.java
            .getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    } else try {
        val constructor = Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        )
        // A null callback and an async flag of true; messages from this handler are not held back
        // by sync barriers.
        constructor.newInstance(looper, null, true) as Handler
    } catch (e: NoSuchMethodException) {
        Handler(looper)
    }
}
