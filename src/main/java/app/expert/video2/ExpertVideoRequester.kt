/*
 * Sends the expert-video API requests through ApiClient and turns each response into a call on a
 * VideoRequestListener. Each request method wraps the listener in an observer together with the
 * paging params and callbacks it was given. The observer hands those params and callbacks back
 * with the response, so the listener can finish the matching page load. Initial loads go through
 * loadChannelVideos or loadVideosBySource, and later pages go through loadPagingVideos with a
 * paging URL. Top10 replies arrive in a different shape and are rewrapped into the common
 * PageModel form before they reach the listener.
 */
package app.expert.video2

import api.ApiClient
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.Home.Model.RelatedRecommendModel
import com.selvedex.wacare.Home.Model.RelatedRecommendModel2
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import io.reactivex.disposables.Disposable
import observer.ApiObserver
import androidx.paging.PageKeyedDataSource

class ExpertVideoRequester {

    /**
     * Implemented by the caller that owns the paging callbacks. Every method receives the response
     * plus the params and callback objects that were passed into the request.
     */
    interface VideoRequestListener {

        /**
         * pageDirection is passed through unchanged from loadPagingVideos.
         */
        fun onPagingLoaded(
            response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
            errorCallback: PageKeyedDataSource.LoadParams<String>,
            loadCallback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>,
            pageDirection: String
        )

        fun onTop10Loaded(
            response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
            workCallback: PageKeyedDataSource.LoadInitialParams<String>?,
            loadCallback: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
        )

        fun onVideoSourceLoaded(
            response: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>,
            workCallback: PageKeyedDataSource.LoadInitialParams<String>?,
            loadCallback: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
        )
    }

    fun loadChannelVideos(
        listene: VideoRequestListener,
        offset: String,
        userId: String,
        type: String,
        memberCategorySelect: String?,
        memberStyleTag: List<String>?,
        memberSubLiveCategoryId: String?,
        workCallback: PageKeyedDataSource.LoadInitialParams<String>?,
        loadCallback: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) {
        // Both observers are built on every call, but only the one matching the chosen type's
        // response shape is used.
        val subscribeListener = SubscribeVideoObserver(listene, workCallback, loadCallback)
        val top10Listener = Top10Observer(listene, workCallback, loadCallback)

        // type picks the endpoint; any other value sends no request, so the listener is never
        // called. Subscribe requests ask for 20 items starting at offset, Top10 asks for 10 and
        // ignores offset, and AllNewVideoLive sends no offset.
        when (type) {
            "SubscribeConsultVideo" ->
                ApiClient.getInstance().getSubscribeConsultVideos(subscribeListener, userId, "20", offset, true)

            "SubscribeConsultLive" ->
                ApiClient.getInstance().getSubscribeConsultLives(subscribeListener, userId, "20", offset, true)

            "Top10" ->
                ApiClient.getInstance().getTop10Videos(top10Listener, memberCategorySelect, userId, "10", memberStyleTag, true)

            "AllNewVideoLive" ->
                ApiClient.getInstance().getAllNewVideoLives(subscribeListener, userId, memberSubLiveCategoryId, true)

            "newVideo" ->
                ApiClient.getInstance().getNewVideos(subscribeListener, offset, userId, true)
        }
    }

    /**
     * Fetches a further page from pagingUrl. The params, callback and direction ride along in
     * PagingObserver and come back in onPagingLoaded.
     */
    fun loadPagingVideos(
        listene: VideoRequestListener,
        pagingUrl: String,
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>,
        pageDirection: String
    ) {
        val pagingListener = PagingObserver(listene, params, callback, pageDirection)
        ApiClient.getInstance().getPagingVideos(pagingListener, pagingUrl, true)
    }

    /**
     * Starts the source-based initial load. The request asks for 20 items whatever sourceCount is,
     * and the reply reaches onVideoSourceLoaded.
     */
    fun loadVideosBySource(
        listene: VideoRequestListener,
        videoSource: List<String>,
        order: String?,
        sort: String?,
        filterA: String?,
        filterB: String?,
        filterC: String?,
        sourceCount: Int,
        userId: String,
        adapterName: String?,
        workCallback: PageKeyedDataSource.LoadInitialParams<String>?,
        loadCallback: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) {
        val sourceListener = VideoSourceObserver(listene, workCallback, loadCallback)
        ApiClient.getInstance().getNewsFeedVideo(
            sourceListener,
            videoSource,
            order,
            sort,
            filterA,
            20,
            filterB,
            filterC,
            sourceCount,
            userId,
            adapterName,
            false,
            null,
            false,
            true
        )
    }

    /**
     * Carries the subscribe, new-video and all-new replies. onNext forwards them through
     * onTop10Loaded, the same listener method Top10Observer uses, so all initial channel loads
     * share one handler.
     */
    class SubscribeVideoObserver(
        private val listener: VideoRequestListener,
        private val workCallback: PageKeyedDataSource.LoadInitialParams<String>?,
        private val loadCallback: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) : ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>) {
            listener.onTop10Loaded(result, workCallback, loadCallback)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }

    /**
     * Receives the Top10 reply, which is a list of RelatedRecommendModel rather than a PageModel.
     */
    class Top10Observer(
        private val listener: VideoRequestListener,
        private val workCallback: PageKeyedDataSource.LoadInitialParams<String>?,
        private val loadCallback: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) : ApiObserver<HttpResult<List<RelatedRecommendModel<RelatedRecommendModel2>>>> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<List<RelatedRecommendModel<RelatedRecommendModel2>>>) {
            val posts = ArrayList<ChannelExpertVideoModel>()
            // Only the first element of payLoad is read, so an empty payLoad or a null inner data
            // throws here. The inner items are copied into a new list.
            for (post in result.payLoad[0].data!!.data) {
                posts.add(post)
            }

            // The items are rewrapped in a fresh PageModel and HttpResult that carry no other
            // fields. The listener therefore sees the same type as the other initial loads.
            val pageModel = PageModel<ArrayList<ChannelExpertVideoModel>>()
            pageModel.data = posts

            val pageResult = HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>()
            pageResult.payLoad = pageModel

            listener.onTop10Loaded(pageResult, workCallback, loadCallback)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }
    }

    class PagingObserver(
        private val listener: VideoRequestListener,
        private val errorCallback: PageKeyedDataSource.LoadParams<String>,
        private val loadCallback: PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel>,
        private val pageDirection: String
    ) : ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>) {
            listener.onPagingLoaded(result, errorCallback, loadCallback, pageDirection)
        }

        /**
         * On failure an empty page is built and passed exactly like a success. The listener is
         * still called with the same callback and direction, but receives no items.
         */
        override fun onError(e: Throwable) {
            val pageResult = HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>()
            pageResult.payLoad = PageModel<ArrayList<ChannelExpertVideoModel>>().apply { data = ArrayList() }
            listener.onPagingLoaded(pageResult, errorCallback, loadCallback, pageDirection)
        }

        override fun onComplete() {
        }
    }

    class VideoSourceObserver(
        private val listener: VideoRequestListener,
        private val workCallback: PageKeyedDataSource.LoadInitialParams<String>?,
        private val loadCallback: PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel>?
    ) : ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>) {
            listener.onVideoSourceLoaded(result, workCallback, loadCallback)
        }

        /**
         * Same substitution as PagingObserver: an error becomes an empty data list sent to
         * onVideoSourceLoaded.
         */
        override fun onError(e: Throwable) {
            val pageResult = HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>()
            pageResult.payLoad = PageModel<ArrayList<ChannelExpertVideoModel>>().apply { data = ArrayList() }
            listener.onVideoSourceLoaded(pageResult, workCallback, loadCallback)
        }

        override fun onComplete() {
        }
    }
}
