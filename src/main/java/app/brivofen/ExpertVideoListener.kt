package app.brivofen

import androidx.paging.PagedList
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel

/**
 * The screen that shows the paged expert videos loaded through ExpertVideoViewModel.
 */
interface ExpertVideoListener {
    fun showVideoList(channelExpertVideoList: PagedList<ChannelExpertVideoModel>)
}
