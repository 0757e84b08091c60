/*
 * Feeds a paged list of forum topics to the Android Paging library, where page keys are string
 * links taken from the server's paging data. loadInitial builds a filter from the forum id and the
 * hot and pinned flags and requests the first page. loadAfter and loadBefore send the stored key
 * with a direction tag. The class passes itself to ForumTopicApi as the ForumTopicView. Its
 * onForumTopicsWithConsult and onForumTopicPage handlers turn each payload into list items plus
 * the neighbouring link, and report the first page's size to the optional view.
 */
package app.forum2;

import app.api.ForumTopicApi;
import app.expert2.ExpertSearchCallback;
import app.family3.ErrorUtil;
import app.net.NetworkUtil;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import util.Optional;
import androidx.paging.PageKeyedDataSource;

public class ForumTopicDataSource extends PageKeyedDataSource<String, TopicViewModel>
    implements ForumTopicApi.ForumTopicView {

    /**
     * Optional screen for the topic count and offline messages; both places that use it check it
     * for null first.
     */
    private FenmeViaThemeView view;
    private String forumId;
    private Boolean isHot;
    private Boolean isPinned;
    /**
     * Used only by the first-page request; the paged requests made by loadAfter and loadBefore do
     * not receive it.
     */
    private ExpertSearchCallback scheduler;

    public ForumTopicDataSource(FenmeViaThemeView view, String forumId,
                                Boolean isHot, Boolean isPinned,
                                ExpertSearchCallback scheduler) {
        this.view = view;
        this.forumId = forumId;
        this.isHot = isHot;
        this.isPinned = isPinned;
        this.scheduler = scheduler;
    }

    private void reportTotalCount(int count) {
        if (CommonHelper.isNotNull(view)) {
            view.showPageNumber(count);
        }
    }

    /**
     * Picks the key for the neighbouring page from the response paging data: field "pageAfter"
     * selects the next link, and any other value selects the previous link. The chosen link goes
     * through stripLeadingSlash. An empty or missing payload only logs a message, and the callback
     * is not invoked for that load.
     */
    private void handleNextPageResult(HttpResult<PageModel<List<TopicViewModel>>> resp, PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, TopicViewModel> callback, String field) {
        if (CommonHelper.isNotNull(resp) && CommonHelper.isNotNull(resp.getPayLoad()) && CommonHelper.isNotEmptyCollection(resp.getPayLoad().getData())) {
            List<TopicViewModel> result = resp.getPayLoad().getData();
            boolean isNext = field.equals("pageAfter");

            callback.onResult(result, CommonHelper.stripLeadingSlash(Optional.ofNullable(resp.getPayLoad().getPaging())
                .map(isNext ? PageModel.Paging::getNext : PageModel.Paging::getPrevious)
                .orElse(null)));
        } else {
            new CommonHelper().logMessage("===PageKeyTopicDataSource", "handleLoadNextPageResult is empty!", 4);
        }
    }

    /**
     * Reports the first page's item count, not a server-wide total, so a first page of 20 topics
     * shows 20. Both keys come from the same paging object, and a missing paging object gives null
     * to stripLeadingSlash for each key.
     */
    private void handleInitialResult(HttpResult<PageModel<List<TopicViewModel>>> resp, PageKeyedDataSource.LoadInitialParams<String> params, PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> callback) {
        if (CommonHelper.isNotNull(resp) && CommonHelper.isNotNull(resp.getPayLoad()) && CommonHelper.isNotEmptyCollection(resp.getPayLoad().getData()) && resp.getPayLoad().getData().size() > 0) {
            reportTotalCount(resp.getPayLoad().getData().size());
            List<TopicViewModel> result = resp.getPayLoad().getData();
            String nextKey = CommonHelper.stripLeadingSlash(Optional.ofNullable(resp.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            String previousKey = CommonHelper.stripLeadingSlash(Optional.ofNullable(resp.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null));
            callback.onResult(result, previousKey, nextKey);
        } else {
            // An empty or missing first page shows 0 and delivers an empty list with no page keys.
            reportTotalCount(0);
            callback.onResult(new ArrayList<TopicViewModel>(), null, null);
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        try {
            // Only the first-page error tag resets the shown count to 0. A null msg throws here
            // and is logged by the outer catch instead of logHttpError.
            if (msg.equals("---apiGetForumListTopic")) {
                reportTotalCount(0);
            }
            ErrorUtil.logHttpError(e, msg);
        } catch (Exception er) {
            ErrorUtil.logError(er);
        }
    }


    @Override
    public void onSubscribe(Disposable disposable) {
        // NetworkUtil may produce a message for this subscription. It is shown only when it is
        // non-blank and a view is attached.
        String message = new NetworkUtil().getOfflineMessage(WaCareCore.getAppContext(), disposable);
        if (CommonHelper.isNotBlank(message) && CommonHelper.isNotNull(this.view)) {
            this.view.showMessage(message);
        }
    }

    @Override
    public void onForumTopicsWithConsult(HttpResult<PageModel<List<TopicViewModel>>> resp, PageKeyedDataSource.LoadInitialParams<String> params, PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> callback, ExpertSearchCallback scheduler) {
        handleInitialResult(resp, params, callback);
    }

    @Override
    public void onForumTopicPage(HttpResult<PageModel<List<TopicViewModel>>> resp, PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, TopicViewModel> callback, String field) {
        handleNextPageResult(resp, params, callback, field);
    }


    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, TopicViewModel> callback) {
        ForumTopicApi api = new ForumTopicApi();
        // params.key is sent as the page key. "pageAfter" makes handleNextPageResult hand back the
        // next link.
        api.getTopicPage(this, params.key, params, callback, "pageAfter");
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> params, PageKeyedDataSource.LoadCallback<String, TopicViewModel> callback) {
        ForumTopicApi api = new ForumTopicApi();
        // Any tag other than "pageAfter" makes handleNextPageResult return the previous link, so
        // this load walks backwards from params.key.
        api.getTopicPage(this, params.key, params, callback, "pageBefore");
    }


    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> params, PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> callback) {
        // The first request always uses offset zero and the fixed page size. Later pages are
        // fetched by the link key held in params.key, not by offset.
        RequestFilterModel pageOptions = RequestFilterModel.builder()
            .withLimit(StaticVariable.PAGE_SIZE)
            .withOffset(StaticVariable.ZERO_OFFSET)
            .withIsHot(isHot)
            .withForumId(forumId)
            .withIsPinned(isPinned)
            .build();
        ForumTopicApi api = new ForumTopicApi();
        api.getForumTopicListWithConsult(pageOptions, this, params, callback, scheduler);
    }
}
