/*
 * Exposes the paged expert-video list to the UI by passing the caller's filters straight to a
 * repository owned by this ViewModel.
 */
package app.expert.video2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel
import androidx.paging.PagedList

class ExpertVideoViewModel : ViewModel() {

    private val repository = ChannelExpertVideoRepository()

    fun loadVideoList(
        viewListener: ErrorCallback,
        videoSource: List<String>,
        order: String,
        sort: String,
        latitude: String?,
        longitude: String?,
        longitude2: String?,
        pageSize: Int,
        userId: String,
        adapter: String
    ): LiveData<PagedList<ChannelExpertVideoModel>> {

        // Each call returns a newly built LiveData tied to a new factory, and a LiveData returned
        // earlier keeps its own.
        return repository.createPagedVideoList(
            viewListener, videoSource, order, sort,
            latitude, longitude, longitude2, pageSize, userId, adapter
        )
    }
}
