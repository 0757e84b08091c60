/*
 * View callback for a single consult history item. addDisposable only forwards the subscription to
 * onRequestSubscribe from BaseView, and loadConsultHistoryItem receives the non-null HttpResult
 * holding one ConsultQuestionHistoryModel.
 */
package expert.callback;

import io.reactivex.disposables.Disposable;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import org.jetbrains.annotations.NotNull;

import base.BaseView;

public interface ConsultHistoryItemCallback extends BaseView {

    default void addDisposable(Disposable disposable) {
        onRequestSubscribe(disposable);
    }

    void loadConsultHistoryItem(@NotNull HttpResult<ConsultQuestionHistoryModel> httpResult);
}
