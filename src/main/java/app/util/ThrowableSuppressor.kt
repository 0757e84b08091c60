/*
 * Attaches one throwable to another as a suppressed exception, using a Throwable method looked up
 * once by reflection, and supplies a Random to callers. Both functions are open, so a subclass can
 * replace either one. The lookup runs when SuppressedMethods' companion is first initialised, and
 * every later call to addSuppressed reuses the cached Method.
 */
package app.util

import app.random.ThreadLocalJavaRandom
import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the lookup found nothing, the safe call skips invoke, so the exception is not
        // attached and no error is raised.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }
    open fun createRandom(): Random = ThreadLocalJavaRandom()
    private class SuppressedMethods {
        companion object {
            val instance = SuppressedMethods()
            val addSuppressedMethod: Method?
            val getSuppressedMethod: Method?

            // Resolved by reflection; stays null when Throwable has no such method
            init {
                val allMethods = Throwable::class.java.methods
                addSuppressedMethod = allMethods.find { method ->
                    method.name == "addSuppressed" &&
                            method.parameterTypes.single() == Throwable::class.java
                }
                getSuppressedMethod = allMethods.find { method ->
                    method.name == "getSuppressed"
                }
            }
        }
    }
}
