/*
 * View model that forwards video requests to an ExpertVideoListSource. The constructor rejects a
 * null repository through Glide's Preconditions, and fetchVideos passes every argument through
 * unchanged, returning the repository's LiveData of paged videos as is.
 */
package expert.library;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.util.Preconditions;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;

import java.util.List;
import androidx.paging.PagedList;

public class ExpertVideoViewModel extends ViewModel {
    private final ExpertVideoListSource repository;

    public ExpertVideoViewModel(ExpertVideoListSource repository) {
        this.repository = Preconditions.checkNotNull(repository);
    }

    public LiveData<PagedList<ChannelExpertVideoModel>> fetchVideos(ExpertVideoListener listener, String channelId, String expertId, List<String> tags, String sortType, String startTime, String endTime, String lang, Boolean isFree, Boolean isLive) {
        return repository.loadChannelExpertVideos(listener, channelId, expertId, tags, sortType,startTime, endTime, lang, isFree, isLive);
    }
}
