package app.expert.video2

import androidx.lifecycle.LiveData
import app.family3.ErrorUtil
import com.selvedex.wacare.Home.Model.ConsultModel
import com.selvedex.wacare.MainPage.Model.StaticVariable

class ExpertVideoRepository {

    private var dataSourceLiveData: LiveData<c0.f<String, ConsultModel>>? = null

    private var pagedList: LiveData<c0.h<ConsultModel>>? = null

    fun loadConsults(
            viewListener: TorraVexView, searchKey: String?,
            pageSize: Int, userLanguage: String,
            userId: String, showAll: Boolean) : LiveData<c0.h<ConsultModel>> {
        try {
            // Each call builds a new factory and replaces both fields.
            val sourceFactory = ConsultDataSourceFactory(viewListener, searchKey,
                    pageSize, userLanguage, userId, showAll)
            dataSourceLiveData = sourceFactory.getSourceLiveData()
            // StaticVariable.MSG_PAGING, converted with toInt, goes to e(); the pageSize argument
            // goes only to the factory.
            val config = c0.h.f.a()
                    .e(StaticVariable.MSG_PAGING.toInt())
                    .b(false)
                    .a()
            pagedList = c0.e(sourceFactory, config).a() as LiveData<c0.h<ConsultModel>>
        } catch (E: Exception) {
            ErrorUtil.logError(E)
        }
        // After a failure the previous pagedList is returned; on a first call that fails, !!
        // throws.
        return pagedList!!
    }

     companion object {
         private const val TAG = "===ExpertVideoRepository"
     }
}
