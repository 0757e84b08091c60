/*
 * Callback for a tap on a consult question history entry, with the entry and its position.
 */
package app.wiring;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;

import org.jetbrains.annotations.NotNull;

public interface ConsultQuestionClickListener {
    void onConsultQuestionClick(@NotNull ConsultQuestionHistoryModel question, int position);
}
