/*
 * Creates a new PageKeyPostCommentDataSource for each create() call from a fixed view listener,
 * user id and dataDateTime. Each instance is posted to a LiveData so the current source can be
 * observed, and Paging calls create again whenever the previous source is invalidated.
 */
package fenmevia

import androidx.lifecycle.MutableLiveData
import com.selvedex.wacare.Expert.expertFenmeVia.ExpertFenmeViaView
import com.selvedex.wacare.Expert.model.TopicCommentModel
import androidx.paging.PageKeyedDataSource
import androidx.paging.DataSource

class UserCommentDataSourceFactory(private val viewListener: ExpertFenmeViaView, private var userId: String, private var dataDateTime: String
): DataSource.Factory<Any, Any>() {

    private val dataSourceLiveData: MutableLiveData<PageKeyedDataSource<String, TopicCommentModel>> = MutableLiveData()

    // Creates a new data source and publishes it to observers
    override fun create(): DataSource<Any, Any> {
        // userId and dataDateTime are set once per factory, so every new source gets the same
        // values.
        val dataSource = PageKeyPostCommentDataSource(this.viewListener, this.userId, this.dataDateTime)
        this.dataSourceLiveData.postValue(dataSource)
        return (dataSource as DataSource<Any, Any>)
    }

    fun getDataSourceLiveData(): MutableLiveData<PageKeyedDataSource<String, TopicCommentModel>> {
        return dataSourceLiveData
    }
}
