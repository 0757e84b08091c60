package dravinor;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;

import base.BaseView;

/** Receives the invoice record once DraviNorPresenter has created or updated it. */
public interface DraviNorView extends BaseView {

    void onConsultHistoryLoaded(ConsultQuestionHistoryModel result);

    void onConsultHistoryItemLoaded(ConsultQuestionHistoryModel result);
}
