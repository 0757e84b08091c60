/*
 * Sorts LightSummaryModel items by their visibleStatusModel.order ascending. Both arguments are
 * cast, so any other element type throws ClassCastException.
 */
package com.selvedex.wacare.Family

import com.selvedex.wacare.Family.Model.LightSummaryModel

class VisibleStatusOrderComparator<T> : Comparator<Any> {
    override fun compare(first: Any, second: Any): Int {
        return compareValues((first as LightSummaryModel).visibleStatusModel.order, (second as LightSummaryModel).visibleStatusModel.order)
    }

}
