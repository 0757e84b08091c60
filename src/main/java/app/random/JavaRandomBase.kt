/*
 * Adapts a java.util.Random, supplied by subclasses through getRandom, to kotlin.random.Random.
 * Every overridden method calls getRandom anew, so a subclass may return a different generator on
 * each call. Methods not overridden here use Kotlin's defaults, which build on nextBits.
 */
package app.random

import kotlin.random.Random

abstract class JavaRandomBase : Random() {

    abstract fun getRandom(): java.util.Random

    /**
     * Example: nextInt gives 0xABCD1234 and bitCount is 8; ushr 24 yields 0xAB and (-8) shr 31 is
     * all ones, so 0xAB is returned. With bitCount 0 the mask is 0, so the result is 0.
     */
    override fun nextBits(bitCount: Int): Int {
        return takeBits(getRandom().nextInt(), bitCount)
    }

    override fun nextBoolean(): Boolean {
        return getRandom().nextBoolean()
    }

    /**
     * Fills the given array in place and returns that same array.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    override fun nextDouble(): Double {
        return getRandom().nextDouble()
    }

    override fun nextFloat(): Float {
        return getRandom().nextFloat()
    }

    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    /**
     * java.util.Random.nextInt throws IllegalArgumentException when bound is zero or negative.
     */
    override fun nextInt(bound: Int): Int {
        return getRandom().nextInt(bound)
    }

    override fun nextLong(): Long {
        return getRandom().nextLong()
    }
}

/** The upper bitCount bits of value; 0 when bitCount is 0. */
private fun takeBits(value: Int, bitCount: Int): Int =
    value.ushr(32 - bitCount) and (-bitCount).shr(31)
