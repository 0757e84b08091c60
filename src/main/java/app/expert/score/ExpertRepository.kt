package app.expert.score

import androidx.lifecycle.LiveData
import app.family3.ErrorUtil
import c0.e_2
import c0.f_2
import c0.h_2
import com.selvedex.wacare.Expert.model.UserScoreModel
import com.selvedex.wacare.MainPage.Model.StaticVariable

class ExpertRepository
{
    private var pagedList: LiveData<h_2<UserScoreModel>>? = null
    private var pageSourceLiveData: LiveData<f_2<String, UserScoreModel>>? = null

    // Each call builds a new factory and paged list and replaces the ones stored before.
    fun createPagedList(userId: String,
                        scoreId: String,
                        pageSize: Int,
                        sortField: String,
                        sortOrder: String): LiveData<h_2<UserScoreModel>>
    {
        try
        {
            val sourceFactory = UserScoreDataSourceFactory(userId, scoreId, pageSize, sortField, sortOrder)

            // Kept so the current data source stays reachable after the paged list is built.
            pageSourceLiveData = sourceFactory.sourceLiveData

            // This config is built from StaticVariable.MSG_PAGING; the pageSize argument goes only
            // into the first request.
            val resourceConfig = h_2.f_2.a_2()
                    .e(StaticVariable.MSG_PAGING)
                    .b(false)
                    .a()

            pagedList = e_2(sourceFactory, resourceConfig).a() as LiveData<h_2<UserScoreModel>>
        }
        catch (e: Exception)
        {
            ErrorUtil.logError(e)
        }

        return pagedList!!
    }

    companion object
    {
        private const val TAG = "===ExpertVideoRepository"
    }
}
