/*
 * Issues the score requests for the paging data source and routes each response back to it.
 * fetchFirstPage calls ConsultChannelService with the query fields, and fetchPage follows a paging
 * URL taken from an earlier response. Each wraps the listener and the paging params and callback
 * in an observer, so the response arrives together with the context of the load that asked for it.
 * Only onNext forwards anything; the other observer methods do nothing.
 */
package app.expert.score

import observer.ApiObserver
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import expert.channel.ConsultChannelService
import io.reactivex.disposables.Disposable
import androidx.paging.PageKeyedDataSource

class UserScoreFetcher
{
    // Implemented by UserScorePageDataSource, which turns each response into a paging callback
    // result.
    interface Listener
    {
        fun onInitialResult(result: HttpResult<PageModel<ArrayList<UserScoreModel>>>, params: PageKeyedDataSource.LoadInitialParams<String>?, callback: PageKeyedDataSource.LoadInitialCallback<String, UserScoreModel>?)

        fun onPageResult(result: HttpResult<PageModel<ArrayList<UserScoreModel>>>, params: PageKeyedDataSource.LoadParams<String>?, callback: PageKeyedDataSource.LoadCallback<String, UserScoreModel>?, pageDirection: String)
    }

    fun fetchFirstPage(listener: Listener,
                       userId: String,
                       scoreId: String,
                       pageSize: Int,
                       sortField: String,
                       sortOrder: String,
                       params: PageKeyedDataSource.LoadInitialParams<String>?,
                       callback: PageKeyedDataSource.LoadInitialCallback<String, UserScoreModel>?)
    {
        val observer = FirstPageObserver(listener, params, callback)

        ConsultChannelService.getInstance().getUserScores(observer, userId, scoreId, pageSize, sortField, sortOrder, true)
    }

    // pagingUrl is a next or previous link from an earlier response; pageDirection tells the
    // listener which link to read from the new response.
    fun fetchPage(listener: Listener,
                  pagingUrl: String,
                  params: PageKeyedDataSource.LoadParams<String>?,
                  callback: PageKeyedDataSource.LoadCallback<String, UserScoreModel>?,
                  pageDirection: String)
    {
        val observer = PagingObserver(listener, params, callback, pageDirection)

        ConsultChannelService.getInstance().getUserScoresByUrl(observer, pagingUrl, true)
    }

    // Holds the initial-load params and callback until the response comes back, because the
    // request itself carries no paging state.
    class FirstPageObserver(private val listener: Listener,
                            private val params: PageKeyedDataSource.LoadInitialParams<String>?,
                            private val callback: PageKeyedDataSource.LoadInitialCallback<String, UserScoreModel>?) : ApiObserver<HttpResult<PageModel<ArrayList<UserScoreModel>>>>
    {
        override fun onNext(result: HttpResult<PageModel<ArrayList<UserScoreModel>>>)
        {
            listener.onInitialResult(result, params, callback)
        }

        override fun onSubscribe(d: Disposable)
        {
        }

        override fun onError(e: Throwable)
        {
        }

        override fun onComplete()
        {
        }
    }

    // Works like FirstPageObserver but serves later pages and also carries pageDirection.
    class PagingObserver(private val listener: Listener,
                         private val params: PageKeyedDataSource.LoadParams<String>?,
                         private val callback: PageKeyedDataSource.LoadCallback<String, UserScoreModel>?,
                         private val pageDirection: String) : ApiObserver<HttpResult<PageModel<ArrayList<UserScoreModel>>>>
    {
        override fun onNext(result: HttpResult<PageModel<ArrayList<UserScoreModel>>>)
        {
            listener.onPageResult(result, params, callback, pageDirection)
        }

        override fun onSubscribe(d: Disposable)
        {
        }

        override fun onError(e: Throwable)
        {
        }

        override fun onComplete()
        {
        }
    }
}
