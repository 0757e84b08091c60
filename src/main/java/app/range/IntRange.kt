/*
 * An inclusive integer range in which any first > last counts as empty, and all empty ranges
 * compare equal.
 */
package app.range

class IntRange(val first: Int, val last: Int) {
    fun contains(value: Int): Boolean = first <= value && value <= last

    val end: Int get() = last

    val start: Int get() = first

    fun isEmpty(): Boolean = first > last

    /**
     * IntRange(5, 2) equals EMPTY because both are empty; non-empty ranges compare both ends.
     */
    override fun equals(other: Any?): Boolean =
            other is IntRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    /**
     * Empty ranges share -1 to agree with equals; IntRange(1, 3) hashes to 31 + 3 = 34.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
