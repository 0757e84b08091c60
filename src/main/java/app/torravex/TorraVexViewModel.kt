/*
 * Exposes ExpertVideoRepository's paged tag LiveData to the UI. Each call builds a new stream, and
 * the repository lives as long as this ViewModel.
 */
package app.torravex

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel

class TorraVexViewModel : ViewModel() {
    private val repository = ExpertVideoRepository()

    fun getTagsLiveData(viewListener: TorraVexView, topicId: String): LiveData<PagedList<TorraVexModel>> {
        return repository.createTagsLiveData(viewListener, topicId)
    }
}
