/*
 * Gives the UI access to paged expert videos by forwarding loadVideos to a single
 * ExpertVideoRepository that this ViewModel owns, so the repository lasts as long as the
 * ViewModel. Each call returns a new LiveData, and observers of an earlier one stay on the old
 * stream.
 */
package app.brivofen

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel

class ExpertVideoViewModel : ViewModel() {

    private val repo = ExpertVideoRepository()

    fun loadVideos(
        viewListener: ExpertVideoListener,
        offset: String,
        userId: String,
        type: String,
        parentRecommendString: String?,
        expertIDTagList: List<String>?,
        searchText: String?,
    ): LiveData<PagedList<ChannelExpertVideoModel>> = repo.loadVideos(
        viewListener,
        offset,
        userId,
        type,
        parentRecommendString,
        expertIDTagList,
        searchText
    )
}
