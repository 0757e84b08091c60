/*
 * Supplies consult pages to the paging library, keyed by strings. loadInitial, loadAfter and
 * loadBefore each create a ConsultPagingLoader and pass this object as its listener. The loader
 * calls back onConsultsLoaded or onPagedConsultsLoaded, which forward to onInitialLoaded or
 * onPageLoaded, and these hand the list and the neighbouring page keys to the paging callback.
 * Page keys are the response's paging next and previous values with the leading slash stripped by
 * CommonHelper. Only the initial load reports an item count to viewListener.
 */
package app.expert.video2

import android.annotation.SuppressLint
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Home.Model.ConsultModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import androidx.paging.PageKeyedDataSource

@SuppressLint("LongLogTag")
class ConsultPageKeyedDataSource(
        private val viewListener: TorraVexView,
        private val searchKey: String?, private val pageSize: Int,
        private val userLanguage: String, private val userId: String, private val showAll: Boolean)
    : PageKeyedDataSource<String, ConsultModel>(),
        ConsultPagingLoader.ConsultListener {

    private val logTag = "===PageKeyTopicCommentHotDataSource"
    /**
     * init data load
     */
    private fun onInitialLoaded(
            response: HttpResult<PageModel<ArrayList<ConsultModel>>>,
            params: PageKeyedDataSource.LoadInitialParams<String>?, callback: PageKeyedDataSource.LoadInitialCallback<String, ConsultModel>?) {
        val payload = response.payLoad
        payload?.apply {
            // Inside these apply blocks, `data` is the payload's list and `size` is that list's
            // size.
            data?.apply {
                if (size > 0) {
                    reportLoaded(data!!.size)
                    val nextPage = payload.paging?.next
                    val afterPage = CommonHelper.stripLeadingSlash(nextPage)
                    val beforePage = CommonHelper.stripLeadingSlash(payload.paging?.previous)
                    callback!!.onResult(data!!, beforePage, afterPage)
                    return
                }
            }
        }
        // missing or empty result
        reportLoaded(0)
    }

    /**
     * An empty but non-null list is still passed on together with its page key.
     */
    private fun onPageLoaded(
            response: HttpResult<PageModel<ArrayList<ConsultModel>>>,
            params: PageKeyedDataSource.LoadParams<String>,
            callback: PageKeyedDataSource.LoadCallback<String, ConsultModel>,
            pageDirection: String) {

        val payload = response.payLoad
        // With a null payload or null data, callback gets an empty list and no further page key.
        payload?.apply {
            data?.apply {
                val consultList = data ?: ArrayList()
                // Only the exact string "pageAfter" selects the next key. Any other direction,
                // including "pageBefore", selects previous.
                val nextPage = if (pageDirection == "pageAfter") payload.paging?.next else payload.paging?.previous
                val adjustedPage = CommonHelper.stripLeadingSlash(nextPage)
                callback.onResult(consultList, adjustedPage)
                return
            }
        }
        callback.onResult(ArrayList(), null)
    }

    /**
     * Both the loaded count and the empty case go through viewListener.onError, with the tag
     * "ConsultListAdapter".
     */
    private fun reportLoaded(count: Int) = viewListener.onError(count, "ConsultListAdapter")

    override fun onConsultsLoaded(
            response: HttpResult<PageModel<ArrayList<ConsultModel>>>,
            params: PageKeyedDataSource.LoadInitialParams<String>?,
            callback: PageKeyedDataSource.LoadInitialCallback<String, ConsultModel>?) {
        onInitialLoaded(response, params, callback)
    }

    override fun onPagedConsultsLoaded(
            response: HttpResult<PageModel<ArrayList<ConsultModel>>>,
            params: PageKeyedDataSource.LoadParams<String>,
            callback: PageKeyedDataSource.LoadCallback<String, ConsultModel>,
            pageDirection: String) {
        onPageLoaded(response, params, callback, pageDirection)
    }

    override fun loadAfter(
            params: PageKeyedDataSource.LoadParams<String>,
            callback: PageKeyedDataSource.LoadCallback<String, ConsultModel>) {
        val loader = ConsultPagingLoader()
        // The direction string passed here is what onPageLoaded compares to choose the next key or
        // the previous key.
        loader.loadPagedConsults(this, params.key, params, callback, "pageAfter")
    }

    override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<String>,
            callback: PageKeyedDataSource.LoadCallback<String, ConsultModel>) {
        val loader = ConsultPagingLoader()
        loader.loadPagedConsults(this, params.key, params, callback, "pageBefore")
    }

    override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<String>,
            callback: PageKeyedDataSource.LoadInitialCallback<String, ConsultModel>) {
        val loader = ConsultPagingLoader()
        // The initial request carries all the search arguments, and the loader answers through
        // onConsultsLoaded.
        loader.searchConsults(searchKey, pageSize, userLanguage, userId, showAll,
                params, callback, this)
    }
}
