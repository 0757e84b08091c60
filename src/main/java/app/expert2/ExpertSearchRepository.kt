/*
 * Connects a paging data source to the expert API. searchExperts runs the filtered first load
 * through ExpertRepository.getExpertCount, and loadExpertPage fetches a later page by its URL
 * through getExpertDetails. Each call wraps the caller's paging params and callback in its own
 * observer, which keeps them until the response arrives. It then hands them back with the result
 * to the ExpertSearchListener, so the listener is the one that completes the paging callback. The
 * class keeps no state between requests.
 */
package app.expert2

import observer.ApiObserver
import app.consult2.ExpertRepository
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import io.reactivex.disposables.Disposable
import androidx.paging.PageKeyedDataSource

class ExpertSearchRepository
{

    // Implemented by the owner of the paging callbacks; each result arrives together with the
    // params and callbacks given when the request was made.
    interface ExpertSearchListener
    {

        fun onPageResult(resultModel: HttpResult<PageModel<ArrayList<ExpertModel>>>,
                         params: PageKeyedDataSource.LoadParams<String>,
                         callback: PageKeyedDataSource.LoadCallback<String, ExpertModel>,
                         pageDirection: String)

        // The initial params and callback are nullable, so a search can run outside a LoadInitial
        // request; they are passed through as given.
        fun onFilterResult(resultModel: HttpResult<PageModel<ArrayList<ExpertModel>>>,
                           positionListener: PageKeyedDataSource.LoadInitialParams<String>?,
                           compareListener: PageKeyedDataSource.LoadInitialCallback<String, ExpertModel>?)
    }

    class FilterObserver(private val listener: ExpertSearchListener,
                         private val positionListener: PageKeyedDataSource.LoadInitialParams<String>?,
                         private val compareListener: PageKeyedDataSource.LoadInitialCallback<String, ExpertModel>?) : ApiObserver<HttpResult<PageModel<ArrayList<ExpertModel>>>>
    {

        /**
         * onNext reaches the listener, and an error as a result with no payload; completion is not
         * passed on.
         */
        override fun onNext(result: HttpResult<PageModel<ArrayList<ExpertModel>>>)
        {
            listener.onFilterResult(result, positionListener, compareListener)
        }

        override fun onSubscribe(disposable: Disposable) {

        }

        override fun onError(error: Throwable) {
            listener.onFilterResult(HttpResult(), positionListener, compareListener)
        }

        override fun onComplete() {

        }
    }

    // pageDirection is carried through unchanged, so a single listener can tell which direction
    // each page was requested in.
    class PagingObserver(private val listener: ExpertSearchListener,
                         private val params: PageKeyedDataSource.LoadParams<String>,
                         private val callback: PageKeyedDataSource.LoadCallback<String, ExpertModel>,
                         private val pageDirection: String ) : ApiObserver<HttpResult<PageModel<ArrayList<ExpertModel>>>> {

        override fun onNext(result: HttpResult<PageModel<ArrayList<ExpertModel>>>)
        {
            listener.onPageResult(result, params, callback, pageDirection)
        }

        override fun onSubscribe(disposable: Disposable) {

        }

        /**
         * A failed page request is not forwarded, so the listener is not called for it.
         */
        override fun onError(error: Throwable) {

        }

        override fun onComplete() {

        }
    }

    // pagingUrl names the page to fetch and is handed to ExpertRepository as is.
    fun loadExpertPage(listene: ExpertSearchListener,
                       pagingUrl: String,
                       params: PageKeyedDataSource.LoadParams<String>,
                       callback: PageKeyedDataSource.LoadCallback<String, ExpertModel>,
                       pageDirection: String)
    {
        val observer = PagingObserver(listene, params, callback, pageDirection)
        ExpertRepository.getInstance().getExpertDetails(observer, pagingUrl, true)
    }


    fun searchExperts(listene: ExpertSearchListener,
                      filterModel: RequestFilterModel<Any>,
                      positionListener: PageKeyedDataSource.LoadInitialParams<String>?,
                      compareListener: PageKeyedDataSource.LoadInitialCallback<String, ExpertModel>?)
    {
        val observer: FilterObserver = FilterObserver(listene, positionListener, compareListener)
        ExpertRepository.getInstance().getExpertCount(observer, filterModel, true)
    }

}
