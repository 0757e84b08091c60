/*
 * Builds the display text for one exam by joining its head, exam value and unit with single
 * spaces.
 */
package com.selvedex.wacare.Family

import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam

internal object ExamDisplayFormatter : Function1<Exam, CharSequence> {
    override fun invoke(exam: Exam): CharSequence {
        val head: kotlin.String = CommonHelper.toSafeString(exam.head)
        val examValue: kotlin.String = CommonHelper.toSafeString(exam.examValue)
        val unit: kotlin.String = CommonHelper.toSafeString(exam.unit)
        // For example, head "Glucose", value "98" and unit "mg/dL" give "Glucose 98 mg/dL".
        return "$head $examValue $unit"
    }
}
