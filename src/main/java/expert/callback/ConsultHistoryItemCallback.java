package expert.callback;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import org.jetbrains.annotations.NotNull;

import base.BaseView;

/**
 * Same payload as ConsultHistoryCallback, delivered through a separate item-level method.
 */
public interface ConsultHistoryItemCallback extends BaseView {
    void loadConsultHistoryItem(@NotNull HttpResult<ConsultQuestionHistoryModel> httpResult);
}
