package expert.callback;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import org.jetbrains.annotations.NotNull;

import base.BaseView;

/**
 * View callback that receives a single consult question history result.
 */
public interface ConsultHistoryCallback extends BaseView {
    void loadConsultHistory(@NotNull HttpResult<ConsultQuestionHistoryModel> httpResult);
}
