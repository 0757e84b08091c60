/*
 * Builds the paged consult LiveData. It creates a data-source factory, keeps the factory's source
 * LiveData, configures a PagedList and builds it with LivePagedListBuilder. Each call replaces
 * both fields.
 */
package app.expert.video2

import androidx.lifecycle.LiveData
import app.family3.ErrorUtil
import com.selvedex.wacare.Home.Model.ConsultModel
import com.selvedex.wacare.MainPage.Model.StaticVariable
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource

class ExpertVideoRepository {

    private var dataSourceLiveData: LiveData<PageKeyedDataSource<String, ConsultModel>>? = null

    private var pagedList: LiveData<PagedList<ConsultModel>>? = null

    /**
     * Exceptions while building are logged. After that, if the first call fails, the `!!` throws a
     * NullPointerException, and if a later call fails, the previous pagedList is returned.
     */
    fun loadConsults(
            viewListener: TorraVexView, searchKey: String?,
            pageSize: Int, userLanguage: String,
            userId: String, showAll: Boolean) : LiveData<PagedList<ConsultModel>> {
        try {
            val sourceFactory = ConsultDataSourceFactory(viewListener, searchKey,
                    pageSize, userLanguage, userId, showAll)
            dataSourceLiveData = sourceFactory.getSourceLiveData()
            // StaticVariable.PAGE_SIZE, converted with toInt, goes to e(); the pageSize argument
            // goes only to the factory.
            val config = PagedList.Config.Builder()
                    .setPageSize(StaticVariable.PAGE_SIZE.toInt())
                    .setEnablePlaceholders(false)
                    .build()
            pagedList = LivePagedListBuilder(sourceFactory, config).build() as LiveData<PagedList<ConsultModel>>
        } catch (E: Exception) {
            ErrorUtil.logError(E)
        }
        return pagedList!!
    }

     companion object {
         private const val TAG = "===ExpertVideoRepository"
     }
}
