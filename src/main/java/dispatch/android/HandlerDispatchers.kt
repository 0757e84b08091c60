/*
 * Builds main-thread coroutine dispatchers on Android Handlers, preferring asynchronous handlers,
 * whose messages are not held back by synchronization barriers. createHandler uses the createAsync
 * factory on API 28 and above, and a hidden three-argument constructor below that, both reached by
 * reflection. main wraps the main looper's handler in a HandlerContext and is null if building it
 * throws.
 */
package dispatch.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

object HandlerDispatchers {
    @Volatile private var choreographer: Choreographer? = null
    @JvmField
    val main: HandlerDispatcher? = runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), async = true))
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async)
            if (Build.VERSION.SDK_INT >= 28) {
                Handler::class.java.getDeclaredMethod(
                    "createAsync", Looper::class.java
                ).invoke(null, looper) as Handler
            } else {
                // Only a missing hidden constructor falls back to a plain handler
                val constructor: Constructor<Handler> = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    )
                } catch (ignored: NoSuchMethodException) {
                    return Handler(looper)
                }
                // The null is the absent callback, and true marks the handler asynchronous.
                constructor.newInstance(looper, null, true)
            }
        else Handler(looper)
    }
}
