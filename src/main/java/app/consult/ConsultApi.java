/*
 * Starts two expert requests through the ExpertRepository singleton and hands each outcome to a
 * loader view supplied by the caller. Each method builds an ApiObserver that gives the Disposable
 * to the view on subscribe, passes the whole HttpResult on in onNext, and reports errors with a
 * fixed tag naming the request. Completion is ignored, and both requests pass true as the last
 * repository argument.
 */
package app.consult;

import observer.ApiObserver;

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.consult2.ExpertRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConsultApi {

    /**
     * The view receives the HttpResult unchanged, so the view has to interpret any status carried
     * inside it.
     */
    public static void requestConsultInfo(
            @NotNull ExpertDetailLoader view,
            @NotNull String consultId,
            @NotNull String categoryId,
            @NotNull String expertId
    ) {
        ApiObserver<HttpResult<Expert>> apiObserver = new ApiObserver<HttpResult<Expert>>() {
            @Override
            public void onNext(HttpResult<Expert> httpResult) {
                view.loadExpertDetail(httpResult);
            }

            @Override
            public void onError(Throwable throwable) {
                // The tag is the only thing that tells the view's error handler which of the two
                // requests failed.
                view.onApiError(throwable, "getConsultInfoById");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The view gets the Disposable, so any cancelling of this request has to go
                // through the view.
                view.onSubscribe(d);
            }
        };
        // The user's consult of this expert, found by its consult and category (expertId is the user's id).
        ExpertRepository.getInstance().getConsultDetail(apiObserver, expertId, consultId, categoryId, true);
    }

    /**
     * requestModel is not checked here and goes to getExpertsCached exactly as given, even when it
     * is null.
     */
    public static void requestConsultList(@NotNull ExpertPageLoader view, RequestFilterModel requestModel) {
        ApiObserver<HttpResult<PageModel<List<Expert>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<Expert>>> outputModelHttpResult) {
                view.loadExpertPage(outputModelHttpResult);
            }

            @Override
            public void onError(Throwable throwable) {
                view.onApiError(throwable, "apiGetConsultList");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        // The page result reaches the view through loadExpertPage, and failures reach it under the
        // tag "apiGetConsultList".
        ExpertRepository.getInstance().getExpertsCached(apiObserver, requestModel, true);
    }

}
