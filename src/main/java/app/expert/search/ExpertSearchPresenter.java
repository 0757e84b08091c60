/*
 * Carries expert-search requests to ForumTopicApi and routes the replies into an ExpertSearchView.
 * Each search method builds a RequestFilterModel capped at StaticVariable.TWENTY results, creates
 * a new ForumTopicApi and passes this presenter as the callback. The replies come back through the
 * implemented interface methods, several of which have empty bodies. A reply whose payload is
 * non-null and whose data list is non-empty goes to the matching view method; any other reply
 * shows the view's empty state. Errors and subscriptions both end by hiding the view's loading
 * state.
 */
package app.expert.search;

import android.content.Context;
import android.graphics.Bitmap;

import app.api.ForumTopicApi;
import app.consult.ExpertUtil;
import app.expert2.ExpertSearchCallback;
import app.expert2.ExpertSearchInteractor;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.net.NetworkUtil;

import com.google.common.base.Preconditions;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.AvailabilityModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PageKeyedDataSource;

public class ExpertSearchPresenter implements
        ForumTopicApi.ConsultListView,
        ForumTopicApi.ForumTopicView,
        ForumTopicApi.CommentListView,
        app.expert2.ExpertSearchView {

    /**
     * The only sink for results, empty states, error text and loading state; each callback below
     * writes to it.
     */
    private final ExpertSearchView view;

    private final Context context;

    private final ExpertSearchInteractor interactor;

    private final ExpertDao expertDao;

    private final ExpertCategoryDao categoryDao;

    private final ExpertExpertiseDao expertiseDao;


    // region conductorski
    public ExpertSearchPresenter(@NotNull ExpertSearchView view, @NotNull Context context, @NotNull ExpertSearchInteractor interactor, @NotNull ExpertDao expertDao, @NotNull ExpertExpertiseDao expertiseDao, @NotNull ExpertCategoryDao categoryDao) {
        // Every dependency is checked at construction, so a null fails at once with, for example,
        // "---ExpertFenmeViaSearchPresenter view cannot be null!" rather than later inside a
        // callback.
        this.view = Preconditions.checkNotNull(view, String.format("%1$s cannot be null!", "---ExpertFenmeViaSearchPresenter view"));
        this.context = Preconditions.checkNotNull(context, String.format("%1$s cannot be null!", "---ExpertFenmeViaSearchPresenter context"));
        this.interactor = Preconditions.checkNotNull(interactor, String.format("%1$s cannot be null!", "---ExpertSearchMainPresenter mExpertSearchMainInteractor"));
        this.expertDao = Preconditions.checkNotNull(expertDao, String.format("%1$s cannot be null!", "--- ExpertFenmeViaSearchPresenter ExpertDao"));
        this.categoryDao = Preconditions.checkNotNull(categoryDao, String.format("%1$s cannot be null!", "---ExpertFenmeViaSearchPresenter mExpertCategoryDao"));
        this.expertiseDao = Preconditions.checkNotNull(expertiseDao, String.format("%1$s cannot be null!", "--- ExpertFenmeViaSearchPresenter mExpertExpertiseDao"));
    }
    // endregion

    //region (implementation)
    @Override
    public void showError(Throwable e, String jobName) {

        // Every failing job is logged with its name and exception text before the view is updated.
        new CommonHelper().logMessage("===ExpertFenmeViaSearchPresenter", jobName + " onError:" + e.toString(), 4);

        // Only a failed consult-list request clears the expert list to its empty state; other
        // failed jobs just stop the loading indicator.
        if (jobName.equals("apiGetConsultList")) {
            view.showEmptyExperts();
        }

        view.hideLoading();
    }

    @Override
    public void showTransactionState(String resultUrl, ExpertSearchCallback listener) {

    }

    @Override
    public void showConsultingError(ExpertSearchCallback listener) {

    }

    @Override
    public void showAvailability(AvailabilityModel model, ExpertSearchCallback listener) {

    }

    @Override
    public void showImage(Bitmap bitmap, ExpertSearchCallback listener) {

    }

    @Override
    public void onCommentPage(HttpResult<PageModel<List<TopicCommentModel>>> httpResult, PageKeyedDataSource.LoadParams<String> initialParams, PageKeyedDataSource.LoadCallback<String, TopicCommentModel> initialCallback, String pageId) {

    }

    public void searchTopics(String contentFilter, String articleId) {
        // Combines the search text, the current client's ID and the article ID as object ID; no
        // offset is set.
        RequestFilterModel requestFilterModel = RequestFilterModel.builder()
                .withSearchStr(contentFilter)
                .withUserId(WaCareCore.getInstance().getClientModel().getClientID())
                .withLimit(StaticVariable.TWENTY)
                .withObjectId(articleId)
                .build();

        ForumTopicApi forumTopicApi = new ForumTopicApi();
        // The reply comes back through this presenter's callback methods, not as a return value.
        forumTopicApi.getConsultList(requestFilterModel, this);
    }

    public void loadTopicView(String articleId, ExpertSearchCallback listener) {
        // Sets no user ID or search text, so the filter carries only the limit and the article ID.
        RequestFilterModel requestFilterModel = RequestFilterModel.builder()
                .withLimit(StaticVariable.TWENTY)
                .withObjectId(articleId)
                .build();

        ForumTopicApi forumTopicApi = new ForumTopicApi();
        // The caller's listener is passed through with the request.
        forumTopicApi.getForumTopicListWithConsult(requestFilterModel,
                this,
                null, null, listener);
    }

    public void searchExperts(String contentFilter) {
        // Offset 0 always asks for the first page, and the filter text goes in as keywords rather
        // than as the search string.
        RequestFilterModel requestFilterModel = RequestFilterModel.builder()
                .withUserId(WaCareCore.getInstance().getClientModel().getClientID())
                .withLimit(StaticVariable.TWENTY)
                .withOffset(0)
                .withKeywords(contentFilter)
                .build();

        ForumTopicApi forumTopicApi = new ForumTopicApi();
        forumTopicApi.getForumTopicHot(requestFilterModel,
                this,
                null, null);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // A non-blank message from NetworkUtil is shown as an error; a blank one shows nothing.
        String error = new NetworkUtil().getOfflineMessage(context, disposable);

        if (CommonHelper.isNotBlank(error)) {
            view.showError(error);
        }

        // Loading is hidden on every subscribe, whether or not an offline message was shown.
        view.hideLoading();
    }

    @Override
    public void showOrganizationExperts(OrganizationModel model, HttpResult<PageModel<List<Expert>>> httpResult, ExpertSearchCallback listener) {

    }

    @Override
    public void onCommentList(HttpResult<PageModel<List<TopicCommentModel>>> httpResult, PageKeyedDataSource.LoadInitialParams<String> loadParams, PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> loadCallback) {
        // The payload check must come first, because getData is read from the payload and would
        // fail on a null one.
        if (CommonHelper.isNotNull(httpResult.getPayLoad()) &&
                CommonHelper.isNotEmptyCollection(httpResult.getPayLoad().getData())) {

            view.showTopicComments(httpResult.getPayLoad().getData());
        } else {
            view.showEmptyComments();
        }
    }

    @Override
    public void onForumTopicsWithConsult(HttpResult<PageModel<List<TopicViewModel>>> httpResult, PageKeyedDataSource.LoadInitialParams<String> loadParams, PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> loadCallback, ExpertSearchCallback listener) {

        if (CommonHelper.isNotNull(httpResult.getPayLoad()) &&
                CommonHelper.isNotEmptyCollection(httpResult.getPayLoad().getData())) {

            view.showTopics2(httpResult.getPayLoad().getData());
        } else {
            view.showEmptyTopics();
        }
    }

    @Override
    public void showFavoriteExpert(Expert expert, HttpResult<Expert> httpResult) {
        // A status code above zero counts as success; for example, status 1 writes the payload's
        // isFavorite flag for this expert through ExpertUtil into expertDao, while 0 or a null
        // result changes nothing.
        if (CommonHelper.isNotNull(httpResult) && httpResult.getStatusCode() > 0) {
            ExpertUtil.updateFavorite(expertDao, expert, httpResult.getPayLoad().isFavorite());
        }
    }

    @Override
    public void onForumTopicPage(HttpResult<PageModel<List<TopicViewModel>>> httpResult, PageKeyedDataSource.LoadParams<String> initialParams, PageKeyedDataSource.LoadCallback<String, TopicViewModel> initialCallback, String contentFilter) {

    }

    @Override
    public void showExpertList(HttpResult<PageModel<List<Expert>>> httpResult, ExpertSearchCallback listener) {

    }

    @Override
    public void showConsultingExpert(HttpResult<Expert> httpResult, ExpertSearchCallback listener) {

    }

    @Override
    public void showExpert(HttpResult<Expert> httpResult, ExpertSearchCallback listener) {
        if (!CommonHelper.isNull(httpResult)) {
            if (!CommonHelper.isNull(httpResult.getPayLoad())) {

            }
        }
    }

    @Override
    public void showConsultList(HttpResult<PageModel<List<Expert>>> httpResult) {
        // Same rule as the other list replies: non-null payload with data shows the experts,
        // anything else shows the empty expert state.
        if (CommonHelper.isNotNull(httpResult.getPayLoad()) &&
                CommonHelper.isNotEmptyCollection(httpResult.getPayLoad().getData())) {

            view.showExperts(httpResult.getPayLoad().getData());

        } else {
            view.showEmptyExperts();
        }
    }
    //endregion
}
