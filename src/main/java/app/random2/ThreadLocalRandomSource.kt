/*
 * Delegates every call to the calling thread's ThreadLocalRandom, fetched anew each time. One
 * shared instance therefore still gives each thread its own generator without locking.
 */
package app.random2

import app.random.JavaRandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : JavaRandomBase() {
    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }

    override fun nextDouble(bound: Double): Double {
        return ThreadLocalRandom.current().nextDouble(bound)
    }

    /**
     * The origin is inclusive and the bound exclusive, so nextInt(1, 4) yields 1, 2 or 3.
     */
    override fun nextInt(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }

    override fun nextLong(bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(bound)
    }

    override fun nextLong(origin: Long, bound: Long): Long {
        return ThreadLocalRandom.current().nextLong(origin, bound)
    }
}
