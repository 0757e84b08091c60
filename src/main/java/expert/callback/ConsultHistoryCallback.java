/*
 * View callback for a consult history request. The default addDisposable forwards the request's
 * RxJava Disposable to BaseView's onRequestSubscribe, and loadConsultHistory receives the non-null
 * HttpResult wrapping one ConsultQuestionHistoryModel.
 */
package expert.callback;

import io.reactivex.disposables.Disposable;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import org.jetbrains.annotations.NotNull;

import base.BaseView;

public interface ConsultHistoryCallback extends BaseView {

    default void addDisposable(Disposable disposable) {
        onRequestSubscribe(disposable);
    }

    void loadConsultHistory(@NotNull HttpResult<ConsultQuestionHistoryModel> httpResult);
}
