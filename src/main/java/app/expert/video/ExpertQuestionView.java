/*
 * Callback and view contract for a screen that shows a consult question history, combining the
 * base callback, view and exception contracts.
 */
package app.expert.video;

import com.selvedex.wacare.CommonUtility.ExceptionCallback;
import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;

import app.base.BaseCallback;
import base.BaseView;

public interface ExpertQuestionView extends BaseCallback, BaseView, ExceptionCallback {

    void showQuestionHistory(ConsultQuestionHistoryModel result);
}
