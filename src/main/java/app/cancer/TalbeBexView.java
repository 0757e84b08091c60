/*
 * View contract that combines both base interfaces for a screen showing an exam list, user cancer
 * lists in three separate forms, and a loading indicator it can toggle.
 */
package app.cancer;

import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;

import java.util.List;

import base.BaseView;
import app.base.BaseCallback;

public interface TalbeBexView extends BaseCallback, BaseView {
    void showExamList(List<TalbeBexModel> list);
    void showUserCancers(List<UserCancerModel> list);

    void showLoading();

    void hideLoading();
    void showCancerRecords(List<UserCancerModel> list);
    void showCancerHistory(List<UserCancerModel> list);
}
