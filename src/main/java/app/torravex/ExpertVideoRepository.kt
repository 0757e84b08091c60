/*
 * Builds a LiveData stream of paged TorraVexModel lists for one topic, backed by a
 * TorraVexDataSourceFactory that receives the view and the topic id. Each page holds
 * StaticVariable.PAGE_SIZE items, and the first load asks for three pages' worth. With
 * placeholders off, the list holds only items already loaded.
 */
package app.torravex

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import app.family3.ErrorUtil

class ExpertVideoRepository {
    private var networkState: LiveData<PageKeyedDataSource<String, TorraVexModel>>? = null
    private var pagedTags: LiveData<PagedList<TorraVexModel>>? = null

    fun createTagsLiveData(viewListener: TorraVexView, topicId: String): LiveData<PagedList<TorraVexModel>> {
        try {
            val dataSourceFactory = TorraVexDataSourceFactory(viewListener, topicId)
            // Each call replaces both fields, so only the most recent topic's factory LiveData and
            // paged list are held.
            networkState = dataSourceFactory.getDataSourceLiveData()

            val builder = PagedList.Config.Builder()
            val pagedConfig = builder
                .setPageSize(StaticVariable.PAGE_SIZE)
                .setInitialLoadSizeHint(StaticVariable.PAGE_SIZE * 3)
                .setEnablePlaceholders(false)
                .build()
            pagedTags =
                LivePagedListBuilder(dataSourceFactory, pagedConfig).build() as LiveData<PagedList<TorraVexModel>>

        } catch (e: Exception) {
            ErrorUtil.logError(e)
        }
        return pagedTags!!
    }

    companion object {
        private val TAG = "===ExpertVideoRepository"
    }
}
