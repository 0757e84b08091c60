/*
 * Defines what the expert search screen must display for each result the interactor delivers; all
 * show methods except showFavoriteExpert also receive the ExpertSearchCallback so the screen can
 * forward data to it. addDisposable is the single default method and hands each subscription to
 * the inherited onSubscribe, which is how the interactor's observers register their requests with
 * the view.
 */
package app.expert2;

import android.graphics.Bitmap;

import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import base.BaseView;
import io.reactivex.disposables.Disposable;

public interface ExpertSearchView extends BaseView {
    /**
     * Receives successful pages and parsed HTTP error envelopes alike, and can receive null when
     * an error body could not be parsed.
     */
    void showExpertList(HttpResult<PageModel<List<Expert>>> response, ExpertSearchCallback callBack);

    void showOrganizationExperts(
            OrganizationModel model,
            HttpResult<PageModel<List<Expert>>> response,
            ExpertSearchCallback callBack
    );

    void showFavoriteExpert(Expert expert, HttpResult<Expert> res);

    void showConsultingError(ExpertSearchCallback callBack);

    void showConsultingExpert(HttpResult<Expert> response, ExpertSearchCallback callBack);

    void showImage(Bitmap res, ExpertSearchCallback callBack);

    void showAvailability(AvailabilityModel model, ExpertSearchCallback callBack);

    /**
     * Receives an empty string when no expert matches, the status is not positive, or the lookup
     * fails.
     */
    void showTransactionState(String transactionState, ExpertSearchCallback callBack);

    void showExpert(HttpResult<Expert> res, ExpertSearchCallback callback);

    default void addDisposable(Disposable disposable) {
        onSubscribe(disposable);
    }
}
