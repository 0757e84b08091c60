/*
 * Gives the UI a LiveData of paged scores by passing the query to an ExpertRepository that lives
 * as long as this ViewModel; each call builds a new paged list.
 */
package app.expert.score

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.selvedex.wacare.Expert.model.UserScoreModel
import androidx.paging.PagedList

class UserScoreViewModel : ViewModel()
{
    private val repository: ExpertRepository = ExpertRepository()

    fun loadScores(userId: String,
                   scoreId: String,
                   pageSize: Int,
                   sortField: String,
                   sortOrder: String): LiveData<PagedList<UserScoreModel>>?
    {
        return repository.createPagedList(userId, scoreId, pageSize, sortField, sortOrder)
    }
}
