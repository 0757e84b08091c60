/*
 * Sends tag and topic requests through the ForumClient singleton and turns each response into one
 * TorraVexListener callback. Each public method builds its own ApiObserver and passes it to one
 * ForumClient call. The observer captures the listener plus any paging params, callback, direction
 * or flag. When the response arrives, the observer's onNext forwards it with those captured values
 * to the listener. Only onNext reaches the listener, so a failed request produces no callback.
 */
package app.torravex

import observer.ApiObserver
import androidx.paging.PageKeyedDataSource
import com.google.gson.JsonObject
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import forum.ForumClient
import io.reactivex.disposables.Disposable

/**
 * Wraps ForumClient requests. Each method sends one request and hands the result to a matching
 * TorraVexListener callback through its own observer.
 */
class TorraVexInteractor {

    /**
     * The presenter implements this interface. Several methods share the same payload type and
     * differ only in which request produced it, so the receiver tells results apart by which
     * method fires.
     */
    interface TorraVexListener {

        fun onUserTagsLoaded(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>)
        fun onTagPageLoaded(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>)
        fun onTagPageFlagged(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>, flagged: Boolean)
        fun onTagListLoaded(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>)
        /**
         * Hands back the initial-load params and callback given to fetchTagsByTopicRefresh,
         * unchanged and possibly null, so the receiver can complete a PageKeyedDataSource initial
         * load with them.
         */
        fun onTagsRefreshed(
            result: HttpResult<PageModel<ArrayList<TorraVexModel>>>,
            idListener: PageKeyedDataSource.LoadInitialParams<String>?,
            mapListener: PageKeyedDataSource.LoadInitialCallback<String, TorraVexModel>?
        )
        fun onTagUpdateDone()
        fun onTopicTagsLoaded(result: HttpResult<PageModel<ArrayList<TopicViewModel>>>)
        /**
         * Hands back the paging params, callback and direction string given to pageTorraVex,
         * unchanged, so one receiver can serve loads in either direction.
         */
        fun onTagsPaged(
            result: HttpResult<PageModel<ArrayList<TorraVexModel>>>,
            params: PageKeyedDataSource.LoadParams<String>,
            callback: PageKeyedDataSource.LoadCallback<String, TorraVexModel>,
            pageDirection: String
        )
    }

    /**
     * Requests all tags; the response arrives at onTagPageLoaded.
     */
    fun fetchTorraVex(listene: TorraVexListener) {
        ForumClient.getInstance()
            .getAllTags(TagPageObserver(listene), true)
    }

    /**
     * Forwards the getAllTags response to onTagPageLoaded; subscription, error and completion are
     * ignored.
     */
    class TagPageObserver internal constructor(private val listene: TorraVexListener) :
        ApiObserver<HttpResult<PageModel<ArrayList<TorraVexModel>>>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
            listene.onTagPageLoaded(result)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

    }

    /**
     * Unlike the other observers, its payload is a page of TopicViewModel, not TorraVexModel.
     */
    class TopicTagsObserver internal constructor(private val listene: TorraVexListener) :
        ApiObserver<HttpResult<PageModel<ArrayList<TopicViewModel>>>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<TopicViewModel>>>) {
            listene.onTopicTagsLoaded(result)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

    }

    /**
     * Looks up topics matching the search string and delivers them to onTopicTagsLoaded.
     */
    fun searchTorraVex(listene: TorraVexListener, searchStr: String) {
        ForumClient.getInstance()
            .getTopicsByTag(TopicTagsObserver(listene), searchStr, true)
    }

    /**
     * Requests hot tags for the topic; the response goes to onTagListLoaded.
     */
    fun fetchTagsByTopic(listene: TorraVexListener, topicId: String) {
        ForumClient.getInstance().getHotTags(TagListObserver(listene), topicId, true)
    }

    class TagListObserver internal constructor(private val listene: TorraVexListener) :
        ApiObserver<HttpResult<PageModel<ArrayList<TorraVexModel>>>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
            listene.onTagListLoaded(result)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {

        }

    }

    /**
     * Sends the same getHotTags request as fetchTagsByTopic, but its observer also carries the
     * initial-load params and callback. The response therefore lands in onTagsRefreshed instead of
     * onTagListLoaded.
     */
    fun fetchTagsByTopicRefresh(
        listene: TorraVexListener, topicId: String,
        idListener: PageKeyedDataSource.LoadInitialParams<String>?,
        mapListener: PageKeyedDataSource.LoadInitialCallback<String, TorraVexModel>?
    ) {
        ForumClient.getInstance()
            .getHotTags(TagRefreshObserver(listene, idListener, mapListener), topicId, true)
    }

    /**
     * Holds the nullable initial-load params and callback until the response arrives; it never
     * reads them, only passes them on.
     */
    class TagRefreshObserver internal constructor(
        private val listene: TorraVexListener,
        private val idListener: PageKeyedDataSource.LoadInitialParams<String>?,
        private val mapListener: PageKeyedDataSource.LoadInitialCallback<String, TorraVexModel>?
    ) : ApiObserver<HttpResult<PageModel<ArrayList<TorraVexModel>>>> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
            listene.onTagsRefreshed(result, idListener, mapListener)
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }

    }

    /**
     * Requests the page at pagingUrl; the paging params, callback and direction travel with the
     * observer to onTagsPaged.
     */
    fun pageTorraVex(
        listene: TorraVexListener,
        pagingUrl: String,
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, TorraVexModel>,
        pageDirection: String
    ) {
        ForumClient.getInstance()
            .getTagsByUrl(TagPagingObserver(listene, params, callback, pageDirection), pagingUrl, true)
    }

    /**
     * Each instance serves exactly one page load, because it captures that load's params and
     * callback.
     */
    class TagPagingObserver internal constructor(
        private val listene: TorraVexListener,
        private val params: PageKeyedDataSource.LoadParams<String>,
        private val callback: PageKeyedDataSource.LoadCallback<String, TorraVexModel>,
        private val pageDirection: String
    ) : ApiObserver<HttpResult<PageModel<ArrayList<TorraVexModel>>>> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
            listene.onTagsPaged(result, params, callback, pageDirection)
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }

    }

    /**
     * Requests recommended tags for the user; the response goes to onUserTagsLoaded.
     */
    fun fetchTagsByUser(listene: TorraVexListener, userId: String) {
        ForumClient.getInstance()
            .getRecommendTags(UserTagsObserver(listene), userId, true)
    }

    class UserTagsObserver internal constructor(private val listene: TorraVexListener) :
        ApiObserver<HttpResult<PageModel<ArrayList<TorraVexModel>>>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
            listene.onUserTagsLoaded(result)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

    }

    /**
     * Posts jsonObject to getRelevantTags. The flagged value is not sent with the request; the
     * observer stores it and hands it back with the response to onTagPageFlagged.
     */
    fun submitTagFlag(listene: TorraVexListener, jsonObject: JsonObject, flagged: Boolean) {
        ForumClient.getInstance()
            .getRelevantTags(TagFlagObserver(listene, flagged), jsonObject, true)
    }

    class TagFlagObserver internal constructor(private val listene: TorraVexListener, private val flagged: Boolean) :
        ApiObserver<HttpResult<PageModel<ArrayList<TorraVexModel>>>> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
            listene.onTagPageFlagged(result, flagged)
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

    }

    /**
     * Posts jsonObject to saveTag; the response type is a single TorraVexModel rather than a page.
     */
    fun submitTagSearch(listene: TorraVexListener, jsonObject: JsonObject) {
        ForumClient.getInstance()
            .saveTag(TagUpdateObserver(listene), jsonObject, true)
    }

    class TagUpdateObserver internal constructor(private val listene: TorraVexListener) :
        ApiObserver<HttpResult<TorraVexModel>> {
        override fun onSubscribe(d: Disposable) {
        }

        /**
         * The saved TorraVexModel is discarded; the listener only learns that a response arrived.
         */
        override fun onNext(result: HttpResult<TorraVexModel>) {
            listene.onTagUpdateDone()
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

    }

}
