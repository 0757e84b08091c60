/*
 * Creates a new UserScorePageDataSource with the stored query each time the paging library asks
 * for one. Each new data source is posted to sourceLiveData so observers see the one now in use.
 */
package app.expert.score

import androidx.lifecycle.MutableLiveData
import com.selvedex.wacare.Expert.model.UserScoreModel
import androidx.paging.PageKeyedDataSource
import androidx.paging.DataSource

class UserScoreDataSourceFactory(private val userId: String,
                                 private val scoreId: String,
                                 private val pageSize: Int,
                                 private val sortField: String,
                                 private val sortOrder: String) : DataSource.Factory<Any, Any>()
{
    val sourceLiveData = MutableLiveData<PageKeyedDataSource<String, UserScoreModel>>()

    override fun create(): DataSource<Any, Any>
    {
        val dataSource = UserScorePageDataSource(userId, scoreId, pageSize, sortField, sortOrder)

        // postValue hands the value over on the main thread, so create may run on a background
        // thread.
        sourceLiveData.postValue(dataSource)

        return dataSource as DataSource<Any, Any>
    }
}
