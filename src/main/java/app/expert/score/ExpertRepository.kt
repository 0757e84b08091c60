/*
 * Turns a user score query into a LiveData of paged lists. A UserScoreDataSourceFactory holds the
 * query, and LivePagedListBuilder calls it to create the page data source that loads items as the
 * list is read. The factory's sourceLiveData, which receives each new data source, is stored in
 * pageSourceLiveData. Any exception while building is logged and not rethrown.
 */
package app.expert.score

import androidx.lifecycle.LiveData
import app.family3.ErrorUtil
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import androidx.paging.PagedList
import androidx.paging.PageKeyedDataSource
import androidx.paging.LivePagedListBuilder

class ExpertRepository
{
    private var pagedList: LiveData<PagedList<UserScoreModel>>? = null
    private var pageSourceLiveData: LiveData<PageKeyedDataSource<String, UserScoreModel>>? = null

    fun createPagedList(userId: String,
                        scoreId: String,
                        pageSize: Int,
                        sortField: String,
                        sortOrder: String): LiveData<PagedList<UserScoreModel>>
    {
        try
        {
            val sourceFactory = UserScoreDataSourceFactory(userId, scoreId, pageSize, sortField, sortOrder)

            pageSourceLiveData = sourceFactory.sourceLiveData

            // This config is built from StaticVariable.PAGE_SIZE; the pageSize argument goes only
            // into the first request.
            val resourceConfig = PagedList.Config.Builder()
                    .setPageSize(StaticVariable.PAGE_SIZE)
                    .setEnablePlaceholders(false)
                    .build()

            pagedList = LivePagedListBuilder(sourceFactory, resourceConfig).build() as LiveData<PagedList<UserScoreModel>>
        }
        catch (e: Exception)
        {
            ErrorUtil.logError(e)
        }

        // When building throws, the list from an earlier call is returned; if there was none, the
        // !! throws NullPointerException.
        return pagedList!!
    }

    companion object
    {
        private const val TAG = "===ExpertVideoRepository"
    }
}
