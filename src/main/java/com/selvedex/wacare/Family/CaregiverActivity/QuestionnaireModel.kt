/*
 * One questionnaire entry with text, type, level and checked flag, Java-serializable.
 */
package com.selvedex.wacare.Family.CaregiverActivity

import java.io.Serializable

data class QuestionnaireModel(
    var questionContent: String,
    var questionType: String,
    var level: Int,
    var isCheck: Boolean = false
) : Serializable
