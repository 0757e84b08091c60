/*
 * Builds a new TorraVexPageKeyedDataSource for the same listener and topicId each time Paging
 * calls create. It publishes each new source through LiveData so observers can reach the current
 * one.
 */
package app.torravex

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel

class TorraVexDataSourceFactory(private val viewListener: TorraVexView, private val topicId: String) :
    DataSource.Factory<Any, Any>() {
    private val dataSourceLiveData = MutableLiveData<PageKeyedDataSource<String, TorraVexModel>>()
    override fun create(): DataSource<Any, Any> {
        val newsDataSource = TorraVexPageKeyedDataSource(viewListener, topicId)
        // postValue can be called off the main thread, where Paging may call create.
        dataSourceLiveData.postValue(newsDataSource)
        return newsDataSource as DataSource<Any, Any>
    }

    fun getDataSourceLiveData(): MutableLiveData<PageKeyedDataSource<String, TorraVexModel>> {
        return dataSourceLiveData
    }

}
