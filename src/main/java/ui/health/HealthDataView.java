/*
 * View contract for a health screen. Callers push article, cancer-exam, symptom, user-cancer or
 * mixed item lists, an empty state, messages and loading show or hide toggles. Three of the list
 * methods also pass two JSON strings alongside the list.
 */
package ui.health;

import com.selvedex.wacare.Family.Model.CreateUserSymptomModel;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;

import java.util.List;

import base.BaseView;
import app.base.BaseCallback;

public interface HealthDataView extends BaseCallback, BaseView
{
    void showArticles(List<HealthArticleModel> list, String json, String json1);

    void showCancerExams(List<TalbeBexModel> list);

    void showEmpty();

    void showItems(List<Object> list, String json, String json1);

    void showSymptoms(List<CreateUserSymptomModel> list, String json, String json1);

    void showUserCancers(List<UserCancerModel> list);

    void showMessage(String message);

    void showLoading();

    void hideLoading();
}
