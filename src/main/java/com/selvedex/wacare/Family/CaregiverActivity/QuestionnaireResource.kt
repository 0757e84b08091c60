/*
 * Links each caregiver questionnaire type to a title string resource and a string-array resource
 * of scale labels. findByType looks a type up in a map built once from all constants, and falls
 * back to Default for any type without an entry. Default reuses Cough's type and both of its
 * resource ids. Because Default is declared after Cough and shares its key, the map resolves
 * CareGiverType.Cough to Default. Callers still get the same two resource ids.
 */
package com.selvedex.wacare.Family.CaregiverActivity

import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.MainPage.Model.StaticVariable.CareGiverType
import com.selvedex.wacare.R

/**
 * titleId is used with R.string resources and contentId with R.array resources. type is the lookup
 * key for findByType.
 */
enum class QuestionnaireResource (val type: StaticVariable.CareGiverType,
                                  val titleId: Int,
                                  val contentId: Int) {
    NauseaA(
        CareGiverType.NauseaA,
        R.string.careDailyAdd_textView_formNauseaATitle,
        R.array.careDailyAdd_textView_formNauseaAScaleArray
    ),
    NauseaB(
        CareGiverType.NauseaB,
        R.string.careDailyAdd_textView_formNauseaBTitle,
        R.array.careDailyAdd_textView_formNauseaBScaleArray
    ),
    Appetite(
        CareGiverType.Appetite,
        R.string.careDailyAdd_textView_formAppetiteTitle,
        R.array.careDailyAdd_textView_formAppetiteScaleArray
    ),
    Insomnia(
        CareGiverType.Insomnia,
        R.string.careDailyAdd_textView_formInsomniaTitle,
        R.array.careDailyAdd_textView_formInsomniaScaleArray
    ),
    PainA(
        CareGiverType.PainA,
        R.string.careDailyAdd_textView_formPainATitle,
        R.array.careDailyAdd_textView_formPainAScaleArray
    ),
    PainB(
        CareGiverType.PainB,
        R.string.careDailyAdd_textView_formPainBTitle,
        R.array.careDailyAdd_textView_formPainBScaleArray
    ),
    Tiredness(
        CareGiverType.Tiredness,
        R.string.careDailyAdd_textView_formFatigueTitle,
        R.array.careDailyAdd_textView_formFatigueScaleArray
    ),
    Defecation(
        CareGiverType.Defecation,
        R.string.careDailyAdd_textView_formDefecationTitle,
        R.array.careDailyAdd_textView_formDefecationScaleArray
    ),
    Concentration(
        CareGiverType.Concentration,
        R.string.careDailyAdd_textView_formConcentrationTitle,
        R.array.careDailyAdd_textView_formConcentrationScaleArray
    ),
    Appearance(
        CareGiverType.Appearance,
        R.string.careDailyAdd_textView_formAppearanceTitle,
        R.array.careDailyAdd_textView_formAppearanceScaleArray
    ),
    Breathe(
        CareGiverType.Breathe,
        R.string.careDailyAdd_textView_formBreatheTitle,
        R.array.careDailyAdd_textView_formBreatheScaleArray
    ),
    Cough(
        CareGiverType.Cough,
        R.string.careDailyAdd_textView_formCoughTitle,
        R.array.careDailyAdd_textView_formCoughScaleArray
    ),
    Expectation(
        CareGiverType.Expectation,
        R.string.careDailyAdd_textView_formFutureInsightTitle,
        R.array.careDailyAdd_textView_formFutureInsightScaleArray
    ),
    /**
     * Fallback for unmapped types. It carries Cough's key and ids, so the map also returns it for
     * CareGiverType.Cough.
     */
    Default(
        CareGiverType.Cough,
        R.string.careDailyAdd_textView_formCoughTitle,
        R.array.careDailyAdd_textView_formCoughScaleArray
    );

    companion object {
        /**
         * associateBy keeps the last constant for a repeated key, so Default overwrites Cough
         * here.
         */
        private val resourceByType: Map<CareGiverType, QuestionnaireResource> =
            values().associateBy { it.type }

        /**
         * Never returns null. Any type missing from the map yields Default.
         */
        fun findByType(type: CareGiverType): QuestionnaireResource {
            return resourceByType[type] ?: Default
        }
    }
}
