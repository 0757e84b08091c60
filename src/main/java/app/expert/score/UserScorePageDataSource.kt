/*
 * Loads user scores page by page for the paging library, keyed by the paging links in each
 * response. loadInitial, loadAfter and loadBefore each start a request through a new
 * UserScoreFetcher, with this object as the listener. The response comes back through
 * onInitialResult or onPageResult, which hand the items and the next or previous key to the paging
 * callback. The query fields are fixed at construction, so a new query needs a new data source.
 */
package app.expert.score

import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import androidx.paging.PageKeyedDataSource

class UserScorePageDataSource(private val userId: String,
                              private val scoreId: String,
                              private val pageSize: Int,
                              private val sortField: String,
                              private val sortOrder: String) : PageKeyedDataSource<String, UserScoreModel>(), UserScoreFetcher.Listener
{
    private val logTag = "===PageKeyTopicCommentHotDataSource"

    // Null keys in the empty case tell the paging library there is nothing before or after, so it
    // starts no later loads.
    private fun notifyInitial(result: HttpResult<PageModel<ArrayList<UserScoreModel>>>, params: PageKeyedDataSource.LoadInitialParams<String>?, callback: PageKeyedDataSource.LoadInitialCallback<String, UserScoreModel>?)
    {
        // Get any returned data
        val payLoad = result.payLoad

        val items = payLoad?.data

        // A first page with items goes to the callback with its keys; otherwise an empty list goes without keys.
        if (payLoad != null && items != null && items.size > 0)
        {
            // Fall back to an empty list
            val result = payLoad.data ?: ArrayList()

            // Key of the next page
            val nextKey = CommonHelper.stripLeadingSlash(payLoad.paging?.next)

            // Key of the previous page
            val previousKey = CommonHelper.stripLeadingSlash(payLoad.paging?.previous)

            // Example: a payload of three items, with paging.next set and paging.previous null,
            // gives three rows. No loadBefore follows, and loadAfter is keyed by the stripped next
            // value.
            callback?.onResult(result, previousKey, nextKey)
        }
        else
        {
            callback?.onResult(ArrayList<UserScoreModel>(), null, null)
        }
    }

    private fun notifyPage(result: HttpResult<PageModel<ArrayList<UserScoreModel>>>, params: PageKeyedDataSource.LoadParams<String>?, callback: PageKeyedDataSource.LoadCallback<String, UserScoreModel>?, pageDirection: String)
    {
        // Get any returned data
        val payLoad = result.payLoad

        val items = payLoad?.data

        // Unlike the first page, an empty item list is still passed on with a key. A null payload
        // or item list calls no callback at all, so that load gets no result.
        if (payLoad != null && items != null)
        {
            // Fall back to an empty list
            val containingList = payLoad.data ?: ArrayList()

            // Key of the page in the requested direction
            val queryKey =  if (pageDirection == "pageAfter")
            {
                CommonHelper.stripLeadingSlash(payLoad.paging?.next)
            }
            else
            {
                CommonHelper.stripLeadingSlash(payLoad.paging?.previous)
            }

            // A null queryKey ends paging in the requested direction.
            callback?.onResult(containingList, queryKey)
        }
    }

    override fun onInitialResult(result: HttpResult<PageModel<ArrayList<UserScoreModel>>>, params: PageKeyedDataSource.LoadInitialParams<String>?, callback: PageKeyedDataSource.LoadInitialCallback<String, UserScoreModel>?)
    {
        notifyInitial(result, params, callback)
    }

    override fun onPageResult(result: HttpResult<PageModel<ArrayList<UserScoreModel>>>, params: PageKeyedDataSource.LoadParams<String>?, callback: PageKeyedDataSource.LoadCallback<String, UserScoreModel>?, pageDirection: String)
    {
        notifyPage(result, params, callback, pageDirection)
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, UserScoreModel>)
    {
        // A fresh fetcher serves each load; it holds no state, so loads share nothing.
        val userScoreFetcher = UserScoreFetcher()

        // params.key is the stripped link saved from an earlier response, and it is used as the
        // request URL.
        userScoreFetcher.fetchPage(this, params.key, params, callback, "pageAfter")
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, UserScoreModel>)
    {
        val userScoreFetcher = UserScoreFetcher()

        userScoreFetcher.fetchPage(this, params.key, params, callback, "pageBefore")
    }

    // The first load is the only one that sends the query fields; later loads follow links from
    // the responses.
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, UserScoreModel>)
    {
        val userScoreFetcher = UserScoreFetcher()

        userScoreFetcher.fetchFirstPage(this, userId, scoreId, pageSize, sortField, sortOrder, params, callback)
    }
}
