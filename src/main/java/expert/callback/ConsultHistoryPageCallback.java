/*
 * Paged variant of the consult history callback. loadConsultHistoryPage receives an HttpResult
 * whose payload is a PageModel wrapping a List of ConsultQuestionHistoryModel. The default
 * addDisposable hands each request's Disposable to BaseView's onRequestSubscribe.
 */
package expert.callback;

import io.reactivex.disposables.Disposable;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import base.BaseView;

public interface ConsultHistoryPageCallback extends BaseView {

    default void addDisposable(Disposable disposable) {
        onRequestSubscribe(disposable);
    }

    void loadConsultHistoryPage(@NotNull HttpResult<PageModel<List<ConsultQuestionHistoryModel>>> httpResult);
}
