/*
 * Declares the screen-side callbacks that expert search results end up in, joining the base
 * callback and view contracts. The interactor passes it into most ExpertSearchView show methods
 * for the view to forward data. It calls showCouponName directly itself, with 1 on success and the
 * server's status code on the two error codes it handles.
 */
package app.expert2;

import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import app.base.BaseCallback;
import base.BaseView;

public interface ExpertSearchCallback extends BaseCallback, BaseView {
    void showExpertProfile(Expert expert);

    void showFavoriteState(Boolean isLike);

    void showScheduleTime(AvailabilityModel model);

    void showCouponName(int statusCode, String couponName);

    void onDone();

    void showEmpty();

    void showTopics(List<TopicViewModel> list);

    void showExpertResults(List<Expert> list);

    void showOrganizationResults(List<Expert> list, OrganizationModel model);

    void showExpertInfo(Expert expert);

    void showExpertDetail(HttpResult<Expert> res);

    void showProgress();
}
