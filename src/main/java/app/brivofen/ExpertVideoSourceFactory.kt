/*
 * Builds a new ExpertVideoPageKeyedSource with the same filters on each create() call and
 * publishes it to sourceLiveData, so observers can reach the current source, for example to
 * invalidate it.
 */
package app.brivofen

import androidx.lifecycle.MutableLiveData
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import androidx.paging.PageKeyedDataSource
import androidx.paging.DataSource

class ExpertVideoSourceFactory(
    private val viewListener: ExpertVideoListener,
    private val offset: String,
    private val userId: String,
    private val type: String,
    private val filterKeyword: String?,
    private val filterTags: List<String>?,
    private val filterCategory: String?
): DataSource.Factory<Any, Any>() {
    val sourceLiveData = MutableLiveData<PageKeyedDataSource<String, ChannelExpertVideoModel>>()
    override fun create(): DataSource<Any, Any> {
        val dataSource = ExpertVideoPageKeyedSource(
                viewListener,
                offset,
                userId,
                type,
                filterKeyword,
                filterTags,
                filterCategory
        )
        // postValue can be called off the main thread, and observers get the value later, after
        // create has returned.
        sourceLiveData.postValue(dataSource)
        return dataSource as DataSource<Any, Any>
    }
}
