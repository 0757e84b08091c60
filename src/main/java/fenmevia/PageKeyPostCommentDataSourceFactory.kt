package fenmevia

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.selvedex.wacare.Expert.expertFenmeVia.ExpertFenmeViaView
import com.selvedex.wacare.Expert.model.TopicCommentModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel

/**
 * Declared as Any/Any, so create() needs an unchecked cast of the concrete source.
 */
class PageKeyPostCommentDataSourceFactory(private val viewListener: ExpertFenmeViaView,
                                          private val filter: RequestFilterModel<Any>):DataSource.Factory<Any, Any>(){
    private val sourceLiveData = MutableLiveData<PageKeyedDataSource<String, TopicCommentModel>>()

    override fun create(): DataSource<Any,Any> {
        val articlePageKeyPostCommentDataSource= PageKeyPostCommentPageDataSource(viewListener, filter)
        // Holders of getSourceLiveData see the most recently created source. This runs on the
        // paging fetch thread, so the value is posted to the main thread.
        sourceLiveData.postValue(articlePageKeyPostCommentDataSource)
        @Suppress("UNCHECKED_CAST")
        return articlePageKeyPostCommentDataSource as DataSource<Any, Any>
    }

    fun getSourceLiveData(): MutableLiveData<PageKeyedDataSource<String, TopicCommentModel>> {
        return sourceLiveData
    }
}
