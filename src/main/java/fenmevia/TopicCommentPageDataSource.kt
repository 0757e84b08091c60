/*
 * Feeds pages of TopicCommentModel to the Paging library by calling ForumTopicApi, which reports
 * back through the CommentListView methods on this same object. loadInitial sends the filter, and
 * its result reaches handleLoadInitialResult through onCommentList. loadAfter and loadBefore send
 * a cursor key, and their results reach handleLoadNextPageResult through onCommentPage with a
 * direction string. Item counts, zero on an empty page, an error or offline, go to the view's
 * showPageNumber.
 */
package fenmevia

import android.util.Log
import app.api.ForumTopicApi
import app.family3.ErrorUtil
import app.net.NetworkUtil
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.MainPage.WaCareCore
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import io.reactivex.disposables.Disposable
import androidx.paging.PageKeyedDataSource

class TopicCommentPageDataSource constructor(private var view: FenmeViaThemeView?, private var filter: RequestFilterModel<Any>?) : PageKeyedDataSource<String, TopicCommentModel>(), ForumTopicApi.CommentListView {

	/**
	 * Does nothing when no view was given.
	 */
	private fun notifyItemCount(count: Int) {
		if (CommonHelper.isNotNull(view)) {
			view!!.showPageNumber(count)
		}
	}

	private fun handleLoadNextPageResult(result: HttpResult<PageModel<List<TopicCommentModel>>>, params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>,
	                                     pageDirection: String) {
		// On a missing or empty page callback.onResult is not called; only an info message is
		// logged.
		if (CommonHelper.isNotNull(result) && CommonHelper.isNotNull(result.payLoad) && CommonHelper.isNotEmptyCollection(result.payLoad.data)) {
			val list = result.payLoad.data
			// Example: "pageAfter" takes paging.next as the key of the following page;
			// "pageBefore", or any other string, takes paging.previous.
			val pageId = if (pageDirection == "pageAfter")
				result.payLoad?.paging?.next
			else
				result.payLoad?.paging?.previous
			callback.onResult(list, pageId)
		} else {
			CommonHelper().logMessage("===PageKeyPostCommentDataSource", "handleLoadNextPageResult is empty!", Log.INFO)
		}
	}

	private fun handleLoadInitialResult(result: HttpResult<PageModel<List<TopicCommentModel>>>, params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel>) {
		if (CommonHelper.isNotNull(result) && CommonHelper.isNotNull(result.payLoad) && CommonHelper.isNotEmptyCollection(result.payLoad.data) && result.payLoad.data.size > 0) {
			// The count reported is the size of this first page, not a total.
			notifyItemCount(result.payLoad.data.size)
			val list = result.payLoad.data
			val nextPageId = result.payLoad?.paging?.next
			val prevPageId = result.payLoad?.paging?.previous
			// The Paging library hands these keys back as params.key to loadBefore and loadAfter.
			callback.onResult(list, prevPageId, nextPageId)
		} else {
			notifyItemCount(0)
		}
	}

	override fun onError(ex: Throwable, logFrom: String) {
		try {
			// Every failed request reports zero items; an exception thrown while logging is caught
			// and logged again.
			notifyItemCount(0)
			ErrorUtil.logHttpError(ex, logFrom)
		} catch (exc2: Exception) {
			ErrorUtil.logError(exc2)
		}
	}

	override fun onSubscribe(d: Disposable) {
		// A non-blank message from NetworkUtil reports zero items and shows that message; a blank
		// one changes nothing.
		val offlineMessage = NetworkUtil().getOfflineMessage(WaCareCore.getAppContext(), d)
		if (CommonHelper.isNotBlank(offlineMessage)) {
			notifyItemCount(0)
			if (CommonHelper.isNotNull(view)) {
				view!!.showMessage(offlineMessage)
			}
		}
	}

	override fun onCommentList(result: HttpResult<PageModel<List<TopicCommentModel>>>, params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel>) {
		handleLoadInitialResult(result, params, callback)
	}

	override fun onCommentPage(result: HttpResult<PageModel<List<TopicCommentModel>>>, params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>, pageDirection: String) {
		handleLoadNextPageResult(result, params, callback, pageDirection)
	}

	override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel>) {
		ForumTopicApi().getCommentListByForum(filter, this, params, callback)
	}

	override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>) {
		// params.key is sent as the cursor. The "pageAfter" string must match the check in
		// handleLoadNextPageResult for paging.next to be used.
		ForumTopicApi().getCommentLatestByPaging(this, params.key, params, callback, "pageAfter")
	}

	override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TopicCommentModel>) {
		ForumTopicApi().getCommentLatestByPaging(this, params.key, params, callback, "pageBefore")
	}

	companion object
}
