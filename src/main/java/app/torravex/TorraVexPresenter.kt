/*
 * Acts as the TorraVexInteractor listener. Its load and submit methods start interactor requests
 * with this presenter as the listener, and the matching callbacks pass each payLoad to
 * TorraVexView. Favorite saving and the filtered expert request bypass the interactor and call
 * ForumTopicApi directly. The filtered request runs on a background executor, and its results go
 * to an ExpertTopicView.
 */
package app.torravex

import androidx.paging.PageKeyedDataSource
import com.google.gson.JsonObject
import com.selvedex.wacare.CommonUtility.BackgroundExecutor
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel
import com.selvedex.wacare.Expert.model.TopicViewModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import app.api.ForumTopicApi
import app.expert3.ExpertTopicView

/**
 * Routes interactor results to TorraVexView. Every show call reads result.payLoad as it arrives.
 */
class TorraVexPresenter(private  var torraVexView: TorraVexView, private val torraVexInteractor: TorraVexInteractor) : TorraVexInteractor.TorraVexListener {

    /**
     * User tags are shown as the first page, while all-tag and topic-tag results below are both
     * shown as a next page.
     */
    override fun onUserTagsLoaded(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
        torraVexView.showTagsFirstPage(result.payLoad)
    }

    override fun onTagPageLoaded(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
        torraVexView.showTagsNextPage(result.payLoad)
    }

    /**
     * Passes through the flag value captured when submitTagFlag was called, because the request
     * itself does not carry it.
     */
    override fun onTagPageFlagged(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>, flagged: Boolean) {
        torraVexView.showTags(result.payLoad, flagged)
    }

    override fun onTagListLoaded(result: HttpResult<PageModel<ArrayList<TorraVexModel>>>) {
        torraVexView.showTagsNextPage(result.payLoad)
    }

    override fun onTagsRefreshed(
        result: HttpResult<PageModel<ArrayList<TorraVexModel>>>,
        idListener: PageKeyedDataSource.LoadInitialParams<String>?,
        mapListener: PageKeyedDataSource.LoadInitialCallback<String, TorraVexModel>?
    ) {

    }

    override fun onTagUpdateDone() {

    }

    override fun onTopicTagsLoaded(result: HttpResult<PageModel<ArrayList<TopicViewModel>>>) {
        torraVexView.showTopics(result.payLoad)
    }

    override fun onTagsPaged(
        result: HttpResult<PageModel<ArrayList<TorraVexModel>>>,
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, TorraVexModel>,
        pageDirection: String
    ) {

    }

    fun loadTags() {

        torraVexInteractor.fetchTorraVex(this)
    }

    fun loadTopicTags(topicId: String) {

        torraVexInteractor.fetchTagsByTopic(this, topicId)
    }

    fun loadUserTags(userId: String) {
        torraVexInteractor.fetchTagsByUser(this, userId)
    }

    fun submitTagFlag(jsonObject: JsonObject, flagged: Boolean) {
        torraVexInteractor.submitTagFlag(this, jsonObject, flagged)
    }

    fun searchTags(searchStr: String) {
        torraVexInteractor.searchTorraVex(this, searchStr)
    }

    fun submitTagSearch(jsonObject: JsonObject) {
        torraVexInteractor.submitTagSearch(this, jsonObject)
    }

    /**
     * A null model throws on the !! assertion before any request is made.
     */
    fun saveFavorite(model: ExpertFavoriteReqModel?) {

        val api = ForumTopicApi()
        api.postExpertFavorite(model!!)
    }

    /**
     * Returns at once; the filter is built and the request sent on a BackgroundExecutor thread,
     * and ForumTopicApi reports the result to listener.
     */
    fun runInBackground(type: String?, topicId: String?, listener:   ExpertTopicView) {
        BackgroundExecutor().executor().execute {
            sendFilteredRequest(type, topicId, listener)
        }
    }

    private fun sendFilteredRequest(type: String?, topicId: String?,  listener: ExpertTopicView) {
        // Builds the first-page filter from the current locale code and a limit of one page
        // (StaticVariable.PAGE_SIZE). The type and topic id are passed through as given, possibly
        // null.
        val model = RequestFilterModel.builder<Any>().withLanguageCode(CommonHelper.getLocaleCode())
            .withLimit(StaticVariable.PAGE_SIZE)
            .withType(type)
            .withTopicId(topicId)
            .build()
        val api = ForumTopicApi()
        api.getFirstExpert(listener, model)
    }
}
