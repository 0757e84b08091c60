/*
 * Holds an ExpertVideoRepository and forwards consult loading to it. setRepository must be called
 * before loadConsults, which returns null while no repository is set.
 */
package app.expert.video2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.selvedex.wacare.Home.Model.ConsultModel
import androidx.paging.PagedList

class ConsultViewModel : ViewModel() {

    private var repository: ExpertVideoRepository? = null

    fun setRepository(repository: ExpertVideoRepository?) {
        // checkNotNull throws IllegalStateException when the argument is null, so a null can never
        // be stored here.
        this.repository = checkNotNull(repository)
    }

    fun loadConsults(viewListener: TorraVexView, searchKey: String?,
                       pageSize: Int, userLanguage: String,
                       userId: String, showAll: Boolean)
            : LiveData<PagedList<ConsultModel>>? {
        return repository?.loadConsults(viewListener, searchKey, pageSize, userLanguage, userId, showAll)
    }
}
