/*
 * Provides page-keyed comment loading for Android Paging, with the first page fetched by a forum
 * request built from an optional filter. Loads pass this object and their Paging callback to
 * ForumTopicApi. Responses come back through the CommentListView overrides and are turned into
 * onResult calls keyed by the server's paging links. Missing links become empty strings before
 * stripping. The view listener, which may be null, gets the first page's size, zero on empty,
 * offline or error, and the offline message itself.
 */
package fenmevia

import app.api.ForumTopicApi
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertFenmeVia.ExpertFenmeViaView
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import io.reactivex.disposables.Disposable
import app.net.NetworkUtil
import app.family3.ErrorUtil
import androidx.paging.PageKeyedDataSource

/**
 * Both the listener and the filter may be null. Every listener call is guarded, and the filter
 * goes to getCommentListForum as given.
 */
class PageKeyTopicCommentHotDataSource(private var viewListener: ExpertFenmeViaView?, private var filter: RequestFilterModel<Any?>?) : PageKeyedDataSource<String, TopicCommentModel>(), ForumTopicApi.CommentListView {

    companion object {
        private const val tag = "PageKeyTopicCommentHotDataSource"
        private const val pageAfter = "pageAfter"
        private const val pageBefore = "pageBefore"
    }

    private fun notifyCommentCount(showCommentCount: Int) {
        // The null check and the safe call both skip the update when no listener was given.
        if (CommonHelper.isNotNull(viewListener)) { viewListener?.showPageNumber(showCommentCount) }
    }

    private fun handleLoadNextPageResult(pageModelHttpResult: HttpResult<PageModel<List<TopicCommentModel>>>, params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>, pageDirection: String) {
        // Only a page with at least one item reaches onResult; anything else writes a log line and
        // stops.
        if (CommonHelper.isNotNull(pageModelHttpResult) && CommonHelper.isNotNull(pageModelHttpResult.payLoad) && CommonHelper.isNotEmptyCollection(pageModelHttpResult.payLoad.data)) {
            val items = pageModelHttpResult.payLoad.data
            var nextPage = ""
            // A null next or previous link becomes an empty string, so stripLeadingSlash never
            // gets null here. The pageAfter tag picks next, and any other tag picks previous.
            nextPage = if (pageDirection == pageAfter) { pageModelHttpResult.payLoad?.paging?.next ?: "" } else {
                pageModelHttpResult.payLoad?.paging?.previous ?: ""
            }
            callback.onResult(items, CommonHelper.stripLeadingSlash(nextPage))
        } else { CommonHelper().logMessage("===$tag","handleLoadNextPageResult is empty!",4) }
    }

    private fun handleLoadInitialResult(pageModelHttpResult: HttpResult<PageModel<List<TopicCommentModel>>>, params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel>) {
        // On any missing or empty result the count is reset to 0 and an empty list with no page keys
        // is delivered.
        if (CommonHelper.isNotNull(pageModelHttpResult) && CommonHelper.isNotNull(pageModelHttpResult.payLoad) && CommonHelper.isNotEmptyCollection(pageModelHttpResult.payLoad.data) && pageModelHttpResult.payLoad.data.size > 0) {
            val items = pageModelHttpResult.payLoad.data
            // A null link is replaced by an empty string before stripping, as for later pages.
            val nextPage = pageModelHttpResult.payLoad?.paging?.next ?: ""
            val previousPage = pageModelHttpResult.payLoad?.paging?.previous ?: ""
            // Example: a first page of 10 comments shows 10; this is the page size, not a total.
            notifyCommentCount(items.size)
            callback.onResult(items, CommonHelper.stripLeadingSlash(previousPage), CommonHelper.stripLeadingSlash(nextPage))
        } else { notifyCommentCount(0); callback.onResult(ArrayList(), null, null) }
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>) {
        val forumPostsApi = ForumTopicApi()
        // params.key is the stripped link from the previous onResult in this direction.
        forumPostsApi.getCommentHotByPaging(this, params.key, params, callback, pageAfter)
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>) {
        val forumPostsApi = ForumTopicApi()
        // Backward loads use the latest-comments call with the pageBefore tag.
        forumPostsApi.getCommentLatestByPaging(this, params.key, params, callback, pageBefore)
    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel>) {
        val forumPostsApi = ForumTopicApi()
        // The optional filter applies only to this first request.
        forumPostsApi.getCommentListForum(this.filter, this, params, callback)
    }

    override fun onCommentList(pageModelHttpResult: HttpResult<PageModel<List<TopicCommentModel>>>, params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel>) {
        handleLoadInitialResult(pageModelHttpResult, params, callback)
    }

    override fun onCommentPage(pageModelHttpResult: HttpResult<PageModel<List<TopicCommentModel>>>, params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>, pageDirection: String) {
        // Receives the params, callback and direction tag that a later load gave the api.
        handleLoadNextPageResult(pageModelHttpResult, params, callback, pageDirection)
    }

    override fun onSubscribe(d: Disposable) {
        // A non-blank message means the device is offline
        val offlineMessage = NetworkUtil().getOfflineMessage(WaCareCore.getAppContext(), d)
        if (CommonHelper.isNotBlank(offlineMessage)) {
            notifyCommentCount(0)
            // Besides zeroing the count, the offline text is shown as an error message when a
            // listener exists.
            if (CommonHelper.isNotNull(this.viewListener)) { this.viewListener?.showErrorMessage(offlineMessage!!) }
        }
    }

    override fun onError(throwable: Throwable, funcName: String) {
        try {
            // The count is reset before logging. An Exception from either step is caught and
            // logged rather than thrown.
            notifyCommentCount(0)
            ErrorUtil.logHttpError(throwable, funcName)
        } catch (ex: Exception) { ErrorUtil.logError(ex) }
    }
}
