/*
 * Callback contract for the home screen: finishing a request hides progress by default, and
 * showProgress does nothing unless an implementation overrides it.
 */
package app.home2;

import app.base.BaseCallback;

import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;

import java.util.List;

public interface HomeView extends BaseCallback {

    void showDailySentence(RecommendDailyModel data);

    void showArticleList(List<HealthArticleModel> list);

    void showArticle(HealthArticleModel data);

    void onError(String message);

    void hideProgress();

    default void showProgress() {
    }

    @Override
    default void onRequestFinished() {
        hideProgress();
    }

}
