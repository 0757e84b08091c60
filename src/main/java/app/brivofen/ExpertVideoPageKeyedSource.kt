/*
 * Feeds a paging list of channel expert videos, where each page key is the next or previous link
 * the server returns. The first load sends the constructor's filters through ExpertVideoRequester,
 * and later loads send only the stored link. The requester is given this object as its listener,
 * so results come back through onVideoSourceLoaded, onTop10Loaded or onPagingLoaded. The
 * PageKeyedDataSource params and callback travel with each request and are completed in
 * handleInitialResult or loadPageByDirection. Filters are fixed for each instance, so new filters
 * need a new source from the factory.
 */
package app.brivofen

import app.expert.video2.ExpertVideoRequester
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import androidx.paging.PageKeyedDataSource

class ExpertVideoPageKeyedSource(
    private val viewListener: ExpertVideoListener
    , private val offset: String
    , private val userId: String
    , private val type: String
    , private val filterKeyword: String?
    , private val filterTags: List<String>?
    , private val filterCategory: String?
): PageKeyedDataSource<String, ChannelExpertVideoModel>(), ExpertVideoRequester.VideoRequestListener {

    private val logTag: String = "===PageKeyTopicCommentHotDataSource"

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<String>,
        callback: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>
    ) {
        // A new requester is built for each call, and params and callback are passed along so the
        // listener methods can complete this load.
        ExpertVideoRequester().loadChannelVideos(
            listene = this
            , offset = offset
            , userId = userId
            , type = type
            , memberCategorySelect = filterKeyword
            , memberStyleTag = filterTags
            , memberSubLiveCategoryId = filterCategory
            , workCallback = params
            , loadCallback = callback
        )
    }

    /**
     * params.key is used as the next-page URL. The cast throws if it is null or not a String.
     */
    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>
    ) {
        ExpertVideoRequester().loadPagingVideos(
            listene = this
            , pagingUrl = params.key as String
            , params = params
            , callback = callback
            , pageDirection = "pageAfter"
        )
    }

    /**
     * Works the same as loadAfter but is tagged pageBefore, so loadPageByDirection reads the
     * previous link, and the key is cast the same way.
     */
    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>
    ) {
        ExpertVideoRequester().loadPagingVideos(
            listene = this
            , pagingUrl = params.key as String
            , params = params
            , callback = callback
            , pageDirection = "pageBefore"
        )
    }

    /**
     * Both initial-result hooks share handleInitialResult, so a normal channel list and a top-10
     * list become a first page in the same way.
     */
    override fun onVideoSourceLoaded(
        result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        channelIdListener: PageKeyedDataSource.LoadInitialParams<String>?,
        channelSourceListener: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) {
        handleInitialResult(
            result = result
            , channelIdListener = channelIdListener
            , channelSourceListener = channelSourceListener
        )
    }

    override fun onTop10Loaded(
        result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        channelIdListener: PageKeyedDataSource.LoadInitialParams<String>?,
        channelSourceListener: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) {
        handleInitialResult(
            result = result
            , channelIdListener = channelIdListener
            , channelSourceListener = channelSourceListener
        )
    }

    /**
     * pageDirection is the tag that loadAfter or loadBefore set, passed back so that the matching
     * link is chosen.
     */
    override fun onPagingLoaded(
        result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        pagingIdListener: PageKeyedDataSource.LoadParams<String>,
        pagingSourceListener: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>,
        pageDirection: String
    ) {
        loadPageByDirection(
            result = result
            , params = pagingIdListener
            , callback = pagingSourceListener
            , pageDirection = pageDirection
        )
    }

    /**
     * Completes the first load only when the list has at least one item. On a null payload or an
     * empty list, channelSourceListener is not called and the count hook gets 0. The listener is
     * force-unwrapped, so a non-empty result must arrive with the callback from loadInitial.
     */
    private fun handleInitialResult(
        result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        channelIdListener: PageKeyedDataSource.LoadInitialParams<String>?,
        channelSourceListener: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) {
        if (result.payLoad?.data != null && result.payLoad!!.data!!.size > 0) {
            val videoDataOfTop10 = result.payLoad?.data ?: arrayListOf()

            reportItemCount(videoDataOfTop10.size)

            // The leading slash is stripped so the link can come back as params.key for the next
            // paging request.
            val videoNext = CommonHelper.stripLeadingSlash(result.payLoad?.paging?.next)
            val videoBefore = CommonHelper.stripLeadingSlash(result.payLoad?.paging?.previous)

            // Arguments go in the order items, previous key, next key, as PageKeyedDataSource
            // expects. A null key there means there is no page in that direction.
            channelSourceListener!!.onResult(
                videoDataOfTop10
                , videoBefore
                , videoNext
            )
        } else {

            reportItemCount(0)

        }
    }

    private fun loadPageByDirection(
        result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>,
        pageDirection: String
    ) {
        // Unlike the first load, an empty list still reaches onResult. Only a null list leaves the
        // callback uncalled.
        if (result.payLoad?.data != null) {
            val videoData = result.payLoad?.data ?: arrayListOf()

            var userPagingUrl: String? = null
            // Any tag other than pageAfter takes the previous link, so the tags in loadAfter and
            // loadBefore must stay in step with this check.
            if (pageDirection == "pageAfter") {
                userPagingUrl = result.payLoad?.paging?.next
            } else {
                userPagingUrl = result.payLoad?.paging?.previous
            }

            callback.onResult(
                videoData
                , CommonHelper.stripLeadingSlash(userPagingUrl)
            )
        }
    }

    // Hook for the loaded item count; currently does nothing
    private fun reportItemCount(count: Int) {
    }
}
