package app.sort2

import java.util.Comparator

/**
 * Compares two nullable [Comparable] objects, `null` being considered less than any non-null value.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Comparable<*>> compareNullsFirst(a: T?, b: T?): Int {
    // The identity check also makes two nulls equal, so the checks below see at most one null.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Returns a generic [Comparator] that uses the natural order of the elements.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
    NaturalOrderComparator as Comparator<T>
