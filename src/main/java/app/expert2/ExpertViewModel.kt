package app.expert2

import androidx.lifecycle.LiveData
import androidx.lifecycle.h0_2
import com.selvedex.wacare.Expert.expertMain.ExpertModel
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel
import androidx.paging.PagedList

class ExpertViewModel : h0_2() {

    private val repository: ExpertVideoRepository = ExpertVideoRepository()

    /**
     * Each call builds a new source factory and paged list, while the repository lives as long as
     * this ViewModel.
     */
    fun loadExperts(filterModel: RequestFilterModel<Any>, viewListener: ExpertSearchFragmentContract) : LiveData<PagedList<ExpertModel>> {
        return repository.loadPagedList(filterModel, viewListener)
    }
}
