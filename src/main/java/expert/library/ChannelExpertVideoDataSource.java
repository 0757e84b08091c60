/*
 * Feeds a paged list of channel expert videos keyed by string page links. loadInitial sends the
 * filter values held in the fields to ExpertVideoApi, while loadAfter and loadBefore send only the
 * current page key with a direction tag, and every request passes this object as the callback.
 * Responses delivered to onChannelVideoList and onUserInfoWithTaiLevel go to the two result
 * handlers, which turn the payload's paging links into the keys of the neighbouring pages. A
 * non-empty first page is also reported to the ExpertVideoListener.
 */
package expert.library;

import app.family3.ErrorUtil;

import app.net.NetworkUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.List;
import util.Optional;
import androidx.paging.PageKeyedDataSource;

public class ChannelExpertVideoDataSource extends PageKeyedDataSource<String, ChannelExpertVideoModel> implements ExpertVideoApi.ExpertVideoCallback {
    /**
     * May be null, in which case notifyLoaded does nothing.
     */
    private ExpertVideoListener listener;
    /**
     * Filter values fixed at construction; only loadInitial reads them, so later pages are fetched
     * by key alone.
     */
    String channelId;
    String expertId;
    List<String> tags;
    String sortOrder;
    String startTime;
    String endTime;
    String language;
    Boolean isFree;
    Boolean isLive;

    public ChannelExpertVideoDataSource(ExpertVideoListener listener, String channelId, String expertId, List<String> tags, String sortOrder, String startTime, String endTime, String language, Boolean isFree, Boolean isLive) {
        this.listener = listener;
        this.channelId = channelId;
        this.expertId = expertId;
        this.tags = tags;
        this.sortOrder = sortOrder;
        this.startTime = startTime;
        this.endTime = endTime;
        this.language = language;
        this.isFree = isFree;
        this.isLive = isLive;
    }

    /**
     * totalCount is whatever the caller passes, sent together with the tags this source was built
     * with.
     */
    private void notifyLoaded(int totalCount, List<ChannelExpertVideoModel> list) {
        if (CommonHelper.isNotNull(listener))
            listener.onVideosLoaded(totalCount, list, tags);
    }

    // Passes the page to the paging callback together with the key of the next or previous page.
    private void handleNextPageResult(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> response, PageKeyedDataSource.LoadParams<String> errorCallback, PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel> callback, String direction) {
        // On a null payload or empty data the paging callback is not invoked; only a log line is
        // written. Otherwise "pageAfter" picks the next link and any other direction the previous
        // one, so "pageBefore" yields getPrevious; a missing paging block gives a null key.
        if (CommonHelper.isNotNull(response) && CommonHelper.isNotNull(response.getPayLoad()) && CommonHelper.isNotEmptyCollection(response.getPayLoad().getData()))
            callback.onResult(response.getPayLoad().getData(), CommonHelper.stripLeadingSlash(Optional.ofNullable(response.getPayLoad().getPaging()).map(direction.equals("pageAfter") ? PageModel.Paging::getNext : PageModel.Paging::getPrevious).orElse(null)));
        else
            new CommonHelper().logMessage("===PageKeyTopicCommentLatestDataSource", "handleLoadNextPageResult is empty!", 4);
    }

    /**
     * Only a non-empty first page reaches the listener. On a null or empty response notifyLoaded
     * is not called and mapListener receives an empty page with no keys.
     */
    private void handleInitialResult(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> response, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel> mapListener) {
        List<ChannelExpertVideoModel> virtualVideoList = new ArrayList<>();
        if (CommonHelper.isNotNull(response) && CommonHelper.isNotNull(response.getPayLoad()) && CommonHelper.isNotEmptyCollection(response.getPayLoad().getData()) && response.getPayLoad().getData().size() > 0) {
            virtualVideoList.addAll(response.getPayLoad().getData());
            // totalCount is the size of this first page, not a server-wide total: a 20-item page
            // reports 20. The listener runs before the paging callback and gets the same list
            // instance.
            notifyLoaded(response.getPayLoad().getData().size(), virtualVideoList);
            String afterUrl = CommonHelper.stripLeadingSlash(Optional.ofNullable(response.getPayLoad().getPaging()).map(PageModel.Paging::getNext).orElse(null));
            // The previous link becomes the key before this page and afterUrl the key after it; a
            // null key tells the paging library there is nothing further that way.
            mapListener.onResult(virtualVideoList, CommonHelper.stripLeadingSlash(Optional.ofNullable(response.getPayLoad().getPaging()).map(PageModel.Paging::getPrevious).orElse(null)), afterUrl);
        } else {
            mapListener.onResult(virtualVideoList, null, null);
        }
    }

    @Override
    public void showError(Throwable e, String method) {
        // If logging the HTTP error throws an Exception, that exception is logged instead of
        // escaping.
        try {
            ErrorUtil.logHttpError(e, method);
        } catch (Exception ex) {
            ErrorUtil.logError(ex);
        }
    }

    @Override
    public void onChannelVideoList(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> response, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel> mapListener) {
        handleInitialResult(response, idListener, mapListener);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // The disposable is passed to NetworkUtil.getOfflineMessage with the application context;
        // nothing is stored.
        CommonHelper.isNotBlank(new NetworkUtil().getOfflineMessage(WaCareCore.getAppContext(), disposable));
    }

    @Override
    public void onUserInfoWithTaiLevel(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> response, PageKeyedDataSource.LoadParams<String> errorCallback, PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel> callback, String direction) {
        handleNextPageResult(response, errorCallback, callback, direction);
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> errorCallback, PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel> callback) {
        // The key is the stripped link that a handler gave paging; "pageAfter" makes
        // handleNextPageResult read the next link again.
        new ExpertVideoApi().getUserInfoWithTaiLevel(errorCallback.key, this, errorCallback, callback, "pageAfter");
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> errorCallback, PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel> callback) {
        // Same request as loadAfter; the "pageBefore" tag makes the handler take the previous
        // link.
        new ExpertVideoApi().getUserInfoWithTaiLevel(errorCallback.key, this, errorCallback, callback, "pageBefore");
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel> mapListener) {
        new ExpertVideoApi().getChannelExpertVideoList(channelId, expertId, tags, sortOrder, startTime, endTime, language, isFree, isLive, this, idListener, mapListener);
    }
}
