package expert.callback;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import org.jetbrains.annotations.NotNull;

import w0.BaseView;

/**
 * Same payload as ConsultHistoryCallback, delivered through a separate item-level method.
 */
public interface ConsultHistoryItemCallback extends BaseView {
    void loadConsultHistoryItem(@NotNull HttpResult<ConsultQuestionHistoryModel> httpResult);
}
