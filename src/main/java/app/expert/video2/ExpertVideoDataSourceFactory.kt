/*
 * Supplies ExpertVideoPageSource instances to the paging library, one per create() call, all built
 * from the filters captured at construction. Each new source is also published through
 * dataSourceLiveData so holders of the factory can reach the current one.
 */
package app.expert.video2

import androidx.lifecycle.MutableLiveData
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import androidx.paging.PageKeyedDataSource
import androidx.paging.DataSource

class ExpertVideoDataSourceFactory(
    private val viewListener: ErrorCallback,
    private val videoSource: List<String>,
    private val order: String,
    private val sort: String,
    private val latitude: String?,
    private val longitude: String?,
    private val longitude2: String?,
    private val pageSize: Int,
    private val userId: String,
    private val adapter: String
) : DataSource.Factory<Any, Any>() {

    private val factoryLiveData = MutableLiveData<PageKeyedDataSource<String, ChannelExpertVideoModel>>()

    val dataSourceLiveData
        get() = factoryLiveData

    override fun create(): DataSource<Any, Any> {
        val source = ExpertVideoPageSource(
            viewListener, videoSource, order, sort, latitude, longitude, longitude2,
            pageSize, userId, adapter
        )

        // postValue delivers on the main thread later, so observers may see the source only after
        // the paging library has started using it.
        factoryLiveData.postValue(source)
        return source as DataSource<Any, Any>
    }
}
