/*
 * Feeds a paged list of expert videos by handing each page request to ExpertVideoRequester, which
 * answers through the VideoRequestListener methods with the HTTP result. loadInitial sends every
 * filter given to the constructor, while loadAfter and loadBefore send only the page key and a
 * direction label. handleInitialLoad and handlePageLoad unpack each reply. They pass the items to
 * the paging callback, and the server's next or previous link, run through stripLeadingSlash,
 * becomes the page key. Only the first page's item count is reported to the ErrorCallback, so the
 * screen can react to an empty result.
 */
package app.expert.video2

import android.annotation.SuppressLint
import com.selvedex.wacare.CommonUtility.CommonHelper.stripLeadingSlash
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import androidx.paging.PageKeyedDataSource

/**
 * Page keys are the paging links returned by the server. The adapter string is only handed back to
 * viewListener, so the screen can tell which list reported.
 */
@SuppressLint("LongLogTag")
class ExpertVideoPageSource(private val viewListener: ErrorCallback, private val videoSource: List<String>, private val order:String,
                            private val sort: String, private val expertId: String?, private val categoryId: String?, private val keyword: String?,
                            private val pageSize: Int, private val userId: String, private val adapter: String): PageKeyedDataSource<String, ChannelExpertVideoModel>(), ExpertVideoRequester.VideoRequestListener {
    private val logTag = "===PageKeyTopicCommentHotDataSource"

    /**
     * The count comes from the first page only, and 0 means that page was empty.
     */
    private fun notifyViewListener(itemCount: Int, adapterName: String) {
        viewListener?.onError(itemCount, adapterName)
    }
    private fun handleInitialLoad(
        response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        initLoadListener: PageKeyedDataSource.LoadInitialParams<String>?,
        mapLoadListener: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) {
        // A null payload, null data or an empty list all count as empty: 0 is reported and
        // onResult is not called.
        if (response.payLoad?.data == null || response.payLoad!!.data!!.size <= 0) {
            notifyViewListener(0, adapter)
            return
        }
        // For example, a first page of three videos reports 3 before the items are delivered.
        notifyViewListener(response.payLoad!!.data!!.size, adapter)
        val articles = response.payLoad?.data?:ArrayList()
        // The next link becomes the key that loadAfter later receives. A null link stays null,
        // which tells the paging library there is no page after this one.
        val after = stripLeadingSlash(response.payLoad?.paging?.next?.takeIf { it != null }?.let { response.payLoad!!.paging.next
        })
        // Likewise, the previous link becomes the key for loadBefore, and null ends paging in that
        // direction.
        val before = stripLeadingSlash(response.payLoad?.paging?.previous?.takeIf { it != null }?.let { response.payLoad!!.paging.previous
        })
        // Throws if mapLoadListener is null. initLoadListener is not read.
        mapLoadListener!!.onResult(articles, before, after)
    }
    /**
     * Picks the key for the next call in the same direction. "pageAfter" takes the next link, and
     * any other label, such as "pageBefore", takes the previous link. Unlike the first page, no
     * item count is reported here.
     */
    private fun handlePageLoad(
        response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>,
        pageDirection: String
    ) {
        val articles = response.payLoad?.data?:ArrayList()
        if (response.payLoad?.data != null) {
            val nextKey = stripLeadingSlash(when (pageDirection) {
                "pageAfter" -> {
                    response.payLoad?.paging?.takeIf { it != null }?.let { response.payLoad!!.paging
                        ?.next?.takeIf { it != null }?.let { response.payLoad!!.paging.next }
                    }
                }
                else -> {
                    response.payLoad?.paging?.takeIf { it != null }?.let { response.payLoad!!.paging.previous?.takeIf { it != null }?.let { response.payLoad!!.paging.previous } }
                }
            })
            callback.onResult(articles, nextKey)
        }
    }
    override fun onVideoSourceLoaded(
        response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        initLoadListener: PageKeyedDataSource.LoadInitialParams<String>?,
        mapLoadListener: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) {
        handleInitialLoad(response, initLoadListener, mapLoadListener)
    }
    override fun onPagingLoaded(
        response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>,
        pageDirection: String
    ) {
        handlePageLoad(response, params, callback, pageDirection)
    }
    override fun onTop10Loaded(response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>, initLoadListener: PageKeyedDataSource.LoadInitialParams<String>?, mapLoadListener: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?) {
        // Do Nothing
    }
    override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>) {
        // The key in params.key is sent with "pageAfter", which handlePageLoad checks to read the
        // next key.
        ExpertVideoRequester().loadPagingVideos(this, params.key, params, callback, "pageAfter")
    }
    /**
     * Same request as loadAfter, but the "pageBefore" label makes handlePageLoad return the
     * previous link as the next key.
     */
    override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>) {
        ExpertVideoRequester().loadPagingVideos(this, params.key, params, callback, "pageBefore")
    }
    /**
     * Only this first request carries the filters and page size. Later requests send just
     * params.key and a direction, each through a new ExpertVideoRequester.
     */
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>) {
        ExpertVideoRequester().loadVideosBySource(this, videoSource, order, sort, expertId, categoryId, keyword, pageSize, userId, null, params, callback)
    }
}
