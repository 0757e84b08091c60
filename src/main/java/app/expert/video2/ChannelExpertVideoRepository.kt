/*
 * Builds the LiveData paged list of ChannelExpertVideoModel items. Each call makes a new
 * ExpertVideoDataSourceFactory from the caller's filters and keeps its data-source LiveData.
 * LivePagedListBuilder then wraps the factory with a fixed page configuration, and the result is
 * stored and returned.
 */
package app.expert.video2

import androidx.lifecycle.LiveData
import app.family3.ErrorUtil
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import androidx.paging.PagedList
import androidx.paging.PageKeyedDataSource
import androidx.paging.LivePagedListBuilder

class ChannelExpertVideoRepository {

    private var dataSourceLiveData: LiveData<PageKeyedDataSource<String, ChannelExpertVideoModel>>? = null
    private var pagedListLiveData: LiveData<PagedList<ChannelExpertVideoModel>>? = null

    fun createPagedVideoList(
        viewListener: ErrorCallback,
        videoSource: List<String>,
        order: String,
        sort: String,
        latitude: String?,
        longitude: String?,
        longitude2: String?,
        pageSize: Int,
        userId: String,
        adapter: String
    ): LiveData<PagedList<ChannelExpertVideoModel>> {

        try {
            val dataSourceFactory = ExpertVideoDataSourceFactory(
                viewListener,
                videoSource,
                order,
                sort,
                latitude,
                longitude,
                longitude2,
                pageSize,
                userId,
                adapter
            )

            dataSourceLiveData = dataSourceFactory.dataSourceLiveData

            // Page size comes from StaticVariable.PAGE_SIZE, not from pageSize, which only reaches
            // the factory. If PAGE_SIZE were 10, the first load would ask for 30 items, and
            // without placeholders the list counts only loaded items.
            val config = PagedList.Config.Builder()
                .setPageSize(StaticVariable.PAGE_SIZE)
                .setInitialLoadSizeHint(StaticVariable.PAGE_SIZE * 3)
                .setEnablePlaceholders(false)
                .build()

            pagedListLiveData = LivePagedListBuilder(dataSourceFactory, config).build() as LiveData<PagedList<ChannelExpertVideoModel>>

        } catch (e: Exception) {
            ErrorUtil.logError(e)
        }

        // If building throws, the error is logged and the list stored by an earlier call is
        // returned; if the first call fails, the !! throws.
        return pagedListLiveData!!
    }

    companion object {
        private const val TAG = "===ExpertVideoRepository"
    }
}
