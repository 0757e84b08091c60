/*
 * Gives each thread its own java.util.Random, created on that thread's first getRandom call, so
 * threads never share one generator.
 */
package app.random

class ThreadLocalJavaRandom : JavaRandomBase() {
    // one java.util.Random instance per thread
    private class RandomStore : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random {
            return java.util.Random()
        }
    }

    /**
     * Per instance, so two ThreadLocalJavaRandom objects keep separate generators even on the same
     * thread.
     */
    private val storage = RandomStore()

    override fun getRandom(): java.util.Random {
        return storage.get()
    }
}
