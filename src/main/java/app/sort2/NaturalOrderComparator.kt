/*
 * Orders Comparables by their own compareTo; reversed() returns the ReverseNaturalOrderComparator
 * singleton.
 */
package app.sort2

import java.util.Comparator

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrderComparator
}
