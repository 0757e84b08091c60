/*
 * Creates a new ConsultPageKeyedDataSource with the same search arguments each time the paging
 * library asks for one. Each new source is published through sourceLiveData so callers can observe
 * the current one. The source is returned cast to DataSource<Any, Any>.
 */
package app.expert.video2

import androidx.lifecycle.MutableLiveData
import com.selvedex.wacare.Home.Model.ConsultModel
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

class ConsultDataSourceFactory(
        private val viewListener : TorraVexView,
        private val searchKey: String?, private val pageSize: Int,
        private val userLanguage: String, private val userId: String, private val showAll: Boolean)
        : DataSource.Factory<Any, Any>() {

    private val sourceLiveData = MutableLiveData<PageKeyedDataSource<String, ConsultModel>>()

    override fun create(): DataSource<Any, Any> {
        val dataSource = ConsultPageKeyedDataSource(viewListener,
                searchKey, pageSize, userLanguage, userId, showAll)
        // postValue can be called from any thread. Observers receive the latest source
        // asynchronously, and a rapid series of posts may collapse into one.
        sourceLiveData.postValue(dataSource)
        return dataSource as DataSource<Any, Any>
    }

    fun getSourceLiveData() = sourceLiveData

}
