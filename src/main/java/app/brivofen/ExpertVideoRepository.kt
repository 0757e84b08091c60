/*
 * Builds the LiveData stream of paged expert videos. Each loadVideos call wraps its query
 * arguments in a new ExpertVideoSourceFactory and passes it to LivePagedListBuilder with a fixed
 * paging config. The latest source LiveData and paged list are kept in fields, and each call
 * replaces them.
 */
package app.brivofen

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import app.family3.ErrorUtil
import androidx.paging.PageKeyedDataSource

class ExpertVideoRepository {

    private var sourceLiveData: LiveData<PageKeyedDataSource<String, ChannelExpertVideoModel>>? =
        null
    private var pagedList: LiveData<PagedList<ChannelExpertVideoModel>>? = null

    companion object {
        private const val TAG = "===ExpertVideoRepository"
    }

    fun loadVideos(
        viewListener: ExpertVideoListener,
        offset: String,
        userId: String,
        type: String,
        parentRecommendString: String?,
        expertIDTagList: List<String>?,
        searchText: String?,
    ): LiveData<PagedList<ChannelExpertVideoModel>> {

        try {
            val sourceFactory = ExpertVideoSourceFactory(
                viewListener,
                offset,
                userId,
                type,
                parentRecommendString,
                expertIDTagList,
                searchText
            )

            sourceLiveData = sourceFactory.sourceLiveData

            // Each page holds PAGE_SIZE items, and the first load asks for three pages, so a
            // PAGE_SIZE of 20 would give 60. Placeholders are off, so the list holds only loaded
            // items and getItem returns no null placeholders.
            val config = PagedList.Config.Builder()
                .setPageSize(StaticVariable.PAGE_SIZE)
                .setInitialLoadSizeHint(StaticVariable.PAGE_SIZE * 3)
                .setEnablePlaceholders(false)
                .build()

            pagedList = LivePagedListBuilder(sourceFactory, config).build() as LiveData<PagedList<ChannelExpertVideoModel>>
        } catch (e: Exception) {
            ErrorUtil.logError(e)
        }

        return pagedList!!
    }

}
