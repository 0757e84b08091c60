/*
 * Builds LiveData of a PagedList of experts. A DataSource.Factory creates an
 * ExpertPageKeyedDataSource each time paging asks for one. The data source hands the initial,
 * earlier and later loads to a new ExpertSearchRepository each time, and the results come back
 * through onFilterResult and onPageResult. Those callbacks turn the payload's paging next and
 * previous values into keys for the PagedList. Only the initial load reports a count to the view.
 */
package app.expert2

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.family3.ErrorUtil
import com.selvedex.wacare.CommonUtility.CommonHelper
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import androidx.paging.PagedList
import androidx.paging.PageKeyedDataSource
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder

class ExpertVideoRepository {

    companion object {
        private val LOG_TAG = "===ExpertVideoRepository"
    }

    /**
     * Both fields are replaced on every loadPagedList call and keep only the latest list and
     * source.
     */
    private var pagedList: LiveData<PagedList<ExpertModel>>? = null
    private var sourceLiveData: LiveData<PageKeyedDataSource<String, ExpertModel>>? = null

    /**
     * The first load asks for three pages: if PAGE_SIZE were 20, it would ask for 60 items. Each
     * later load asks for one page. With placeholders off, the list holds only items that have
     * been loaded.
     */
    fun loadPagedList(filterModel: RequestFilterModel<Any>, viewListener: ExpertSearchFragmentContract):
            LiveData<PagedList<ExpertModel>> {

        try {
            val sourceFactory = ExpertDataSourceFactory(filterModel, viewListener)
            sourceLiveData = sourceFactory.sourceLiveData

            // The factory is typed Any to Any, so the built LiveData is cast to the expert type.
            @Suppress("UNCHECKED_CAST")
            pagedList = LivePagedListBuilder(sourceFactory,
                    PagedList.Config.Builder()
                            .setPageSize(StaticVariable.PAGE_SIZE)
                            .setInitialLoadSizeHint(StaticVariable.PAGE_SIZE * 3)
                            .setEnablePlaceholders(false)
                            .build()
            ).build() as LiveData<PagedList<ExpertModel>>
        } catch (e: Exception) {
            ErrorUtil.logError(e)
        }
        return pagedList!!
    }

    /**
     * Declared as DataSource.Factory of Any to Any, but it produces String-keyed expert sources
     * that are cast on return.
     */
    class ExpertDataSourceFactory(private val filterModel: RequestFilterModel<Any>, private val viewListener: ExpertSearchFragmentContract) : DataSource.Factory<Any, Any>() {

        private val _sourceLiveData = MutableLiveData<PageKeyedDataSource<String, ExpertModel>>()
        val sourceLiveData: MutableLiveData<PageKeyedDataSource<String, ExpertModel>>
            get() = _sourceLiveData

        /**
         * Paging calls create again each time the current source is invalidated. postValue
         * publishes the new source on the main thread later, not at once.
         */
        override fun create(): DataSource<Any, Any> {
            val ds = ExpertPageKeyedDataSource(filterModel, viewListener)
            _sourceLiveData.postValue(ds)
            @Suppress("UNCHECKED_CAST")
            return ds as DataSource<Any, Any>
        }
    }

    @SuppressLint("LongLogTag")
    class ExpertPageKeyedDataSource(
            private val filterModel: RequestFilterModel<Any>,
            private val viewListener: ExpertSearchFragmentContract

    ) : PageKeyedDataSource<String, ExpertModel>(), ExpertSearchRepository.ExpertSearchListener {

        private val logTag = "===PageKeyTopicCommentHotDataSource"

        /**
         * Called by ExpertSearchRepository once the initial search returns.
         */
        override fun onFilterResult(result: HttpResult<PageModel<ArrayList<ExpertModel>>>, params: PageKeyedDataSource.LoadInitialParams<String>?, callback: PageKeyedDataSource.LoadInitialCallback<String, ExpertModel>?) {
            loadInitialPage(result, params, callback)
        }

        override fun onPageResult(result: HttpResult<PageModel<ArrayList<ExpertModel>>>, params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, ExpertModel>, pageDirection: String) {
            loadPageByDirection(result, params, callback, pageDirection)
        }

        /**
         * Hands items and keys to the callback only when the first page has at least one item. For
         * 12 items, it reports 12, then passes the items with the previous and next keys. For a
         * null or empty page, it only reports 0.
         */
        private fun loadInitialPage(result: HttpResult<PageModel<ArrayList<ExpertModel>>>, params: PageKeyedDataSource.LoadInitialParams<String>?, callback: PageKeyedDataSource.LoadInitialCallback<String, ExpertModel>?) {

            if (result.payLoad != null && result.payLoad!!.data != null && result.payLoad!!.data!!.size > 0) {

                reportCount(result.payLoad!!.data!!.size)

                val items = result.payLoad!!.data ?: ArrayList()
                // Both keys go through CommonHelper.stripLeadingSlash. A null paging object gives
                // it null.
                val nextKey = CommonHelper.stripLeadingSlash(result.payLoad!!.paging?.next)
                val previousKey = CommonHelper.stripLeadingSlash(result.payLoad!!.paging?.previous)
                callback!!.onResult(items, previousKey, nextKey)

            } else {
                reportCount(0)
            }
        }

        /**
         * Unlike the first load, an empty list is passed on here, and no count is reported. A null
         * payload or null data means the callback is not called.
         */
        private fun loadPageByDirection(result: HttpResult<PageModel<ArrayList<ExpertModel>>>, params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, ExpertModel>, pageDirection: String) {
            if (result.payLoad != null && result.payLoad!!.data != null) {

                val items = result.payLoad!!.data ?: ArrayList()
                // Only "pageAfter" takes the next link; any other direction takes the previous
                // link.
                val key = CommonHelper.stripLeadingSlash(if (pageDirection == "pageAfter") {
                    result.payLoad!!.paging?.next
                } else {
                    result.payLoad!!.paging?.previous
                })
                callback.onResult(items, key)
            }
        }

        /**
         * The count comes only from the first page's size, so it is the number of items loaded
         * first, not a total.
         */
        private fun reportCount(size: Int) {
            viewListener.onResultCount(size)
        }

        /**
         * The direction strings here must match the "pageAfter" check in loadPageByDirection.
         */
        override fun loadAfter(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, ExpertModel>) {
            ExpertSearchRepository().loadExpertPage(this, params.key, params, callback, "pageAfter")
        }

        override fun loadBefore(params: PageKeyedDataSource.LoadParams<String>, callback: PageKeyedDataSource.LoadCallback<String, ExpertModel>) {
            ExpertSearchRepository().loadExpertPage(this, params.key, params, callback, "pageBefore")
        }

        override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, ExpertModel>) {
            ExpertSearchRepository().searchExperts(this, filterModel, params, callback)
        }
    }
}
