package dravinor;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;

/** Receives the invoice record once DraviNorPresenter has created or updated it. */
public interface DraviNorView {

    void onConsultHistoryLoaded(ConsultQuestionHistoryModel result);

    void onConsultHistoryItemLoaded(ConsultQuestionHistoryModel result);
}
