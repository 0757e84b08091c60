/*
 * Supplies paged TorraVexModel data to Paging by handing each load to a new TorraVexInteractor.
 * The source passes itself as the listener, together with Paging's params and callback. The
 * interactor reports back through onTagsRefreshed for the first load and through onTagsPaged for
 * later pages. Those methods turn the HttpResult into onResult calls: a list plus paging keys, or
 * an empty list with null keys on failure. loadInitial needs only topicId; loadAfter and
 * loadBefore page using the key stored from an earlier response.
 */
package app.torravex

import androidx.paging.PageKeyedDataSource
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel

/**
 * Page keys are the paging links from each response, after CommonHelper.stripLeadingSlash.
 * TorraVexInteractor does the loading and reports results through the listener methods below.
 */
class TorraVexPageKeyedDataSource(private val viewListener: TorraVexView,     private val topicId: String) : PageKeyedDataSource<String, TorraVexModel>(),
    TorraVexInteractor.TorraVexListener {
    private val TAG = "===PageKeyTopicCommentHotDataSource"
    private fun onItemCount(itemCount: Int) {
    }

    /**
     * A non-empty list reaches callback2.onResult with its paging keys. A missing payload, a null list
     * or an empty list reports a count of zero and an empty result.
     */
    private fun handleInitialResult(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>, callback1: PageKeyedDataSource.LoadInitialParams<String>?, callback2: PageKeyedDataSource.LoadInitialCallback<String, TorraVexModel>?) {
        val data = result.getPayLoad()
        // API call failure or No data
        if (data == null || data.data == null) {
            onItemCount(0)
            callback2?.onResult(arrayListOf(), null, null)
        } else if (data.data!!.size > 0) {
            onItemCount(data.data!!.size)
            val dataSource: ArrayList<TorraVexModel> = data.data ?: arrayListOf()
            val next = CommonHelper.stripLeadingSlash(data.paging?.next)
            val previous = CommonHelper.stripLeadingSlash(data.paging?.previous)
            // The argument order is previous, then next; Paging stores them as the keys for
            // loadBefore and loadAfter.
            callback2!!.onResult(dataSource, previous, next)
        } else {
            onItemCount(0)
            callback2?.onResult(arrayListOf(), null, null)
        }
    }

    /**
     * pageDirection "pageAfter" takes the next link as the new key, and any other value takes the
     * previous link. Example: loadBefore passes "pageBefore", so the previous link becomes the key
     * for the next loadBefore. A null key from a failed call tells Paging there are no more pages
     * that way.
     */
    private fun handlePageResult(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>, params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TorraVexModel>, pageDirection: String) {
        val data = result.getPayLoad()
        // API call failure or No data
        if (data == null || data.data == null) {
            callback.onResult(ArrayList(), null)
        } else {
            // An empty list is not treated as an end here; if the response still has a link,
            // paging goes on.
            val dataSource: ArrayList<TorraVexModel> = data.data ?: ArrayList()
            val next: String = CommonHelper.stripLeadingSlash(if (pageDirection == "pageAfter") data.paging?.next else data.paging?.previous)
            callback.onResult(dataSource, next)
        }
    }

    override fun onUserTagsLoaded(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {

    }

    override fun onTagPageLoaded(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {

    }

    override fun onTagPageFlagged(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>, flagged: Boolean) {

    }

    override fun onTagListLoaded(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {

    }

    override fun onTagsRefreshed(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>, callback1: PageKeyedDataSource.LoadInitialParams<String>?, callback2: PageKeyedDataSource.LoadInitialCallback<String, TorraVexModel>?) {
        // The interactor's reply to loadInitial; callback2 is the callback Paging passed to
        // loadInitial.
        handleInitialResult(result, callback1, callback2)
    }

    override fun onTagUpdateDone() {

    }

    override fun onTopicTagsLoaded(result: HttpResult<PageModel<ArrayList<TopicViewModel>>>) {

    }

    override fun onTagsPaged(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>, params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TorraVexModel>, pageDirection: String) {
        // The interactor's reply to loadAfter or loadBefore, with the direction string passed back
        // unchanged.
        handlePageResult(result,params, callback, pageDirection)
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TorraVexModel>) {
        // params.key is the link stored from the previous result, used here as the request target.
        TorraVexInteractor().pageTorraVex(this, params.key, params, callback, "pageAfter")
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, TorraVexModel>) {
        TorraVexInteractor().pageTorraVex(this, params.key, params, callback,"pageBefore")

    }

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, TorraVexModel>) {
       // The first load needs no key; the topicId given to the constructor selects the tags.
       TorraVexInteractor().fetchTagsByTopicRefresh(this, topicId, params, callback)

    }
}
