/*
 * Orders Comparables opposite to compareTo by swapping arguments; reversed() returns
 * NaturalOrderComparator.
 */
package app.sort2

import java.util.Comparator

internal object ReverseNaturalOrderComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

  override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
