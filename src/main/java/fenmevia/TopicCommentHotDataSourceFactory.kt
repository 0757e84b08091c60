/*
 * Makes a new PageKeyTopicCommentHotDataSource for each create() call, as Paging requires after
 * every invalidation, and posts each instance to a LiveData so outside code can observe the
 * current source.
 */
package fenmevia

import androidx.lifecycle.MutableLiveData
import com.selvedex.wacare.Expert.expertFenmeVia.ExpertFenmeViaView
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import androidx.paging.PageKeyedDataSource
import androidx.paging.DataSource

/**
 * The source accepts null for both values, but this factory only ever passes non-null ones.
 */
class TopicCommentHotDataSourceFactory(private val viewListener: ExpertFenmeViaView, private val filter: RequestFilterModel<Any?>): DataSource.Factory<Any, Any>() {
    private val dataSourceLiveData: MutableLiveData<PageKeyedDataSource<String, TopicCommentModel>> = MutableLiveData()

    // Creates a new data source and publishes it to observers
    override fun create(): DataSource<Any, Any> {
        val dataSource = PageKeyTopicCommentHotDataSource(this.viewListener, this.filter)
        this.dataSourceLiveData.postValue(dataSource)
        return (dataSource as DataSource<Any, Any>)
    }

    fun getDataSourceLiveData(): MutableLiveData<PageKeyedDataSource<String, TopicCommentModel>> {
        return dataSourceLiveData
    }
}
