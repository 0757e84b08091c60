/*
 * Callbacks for results of a video fetch: loaded videos with their count and tags, or a list of
 * video ids.
 */
package expert.library;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;

import java.util.ArrayList;
import java.util.List;

public interface ExpertVideoListener {
    void onVideosLoaded(int videoCount, List<ChannelExpertVideoModel> videoList, List<String> tags);
    void onVideoIdsLoaded(ArrayList<String> videoIds);
}
