/*
 * Keeps one ExpertVideoRepository for the life of the ViewModel and passes each loadExperts call
 * to it, returning the paged LiveData that the call builds.
 */
package app.expert2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import androidx.paging.PagedList

class ExpertViewModel : ViewModel() {

    private val repository: ExpertVideoRepository = ExpertVideoRepository()

    fun loadExperts(filterModel: RequestFilterModel<Any>, viewListener: ExpertSearchFragmentContract) : LiveData<PagedList<ExpertModel>> {
        return repository.loadPagedList(filterModel, viewListener)
    }
}
