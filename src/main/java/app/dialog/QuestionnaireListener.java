/*
 * Callback that receives loaded questionnaire models, where the list may be null.
 */
package app.dialog;

import com.selvedex.wacare.Family.CaregiverActivity.QuestionnaireModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface QuestionnaireListener {
    void onQuestionnaireLoaded(@Nullable List<QuestionnaireModel> models);
}
