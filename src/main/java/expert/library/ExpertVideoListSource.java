/*
 * Builds LiveData of a PagedList of videos from a new ExpertVideoDataSourceFactory, using pages of
 * StaticVariable.TWENTY items without placeholders. The factory's data-source LiveData is kept in
 * networkState. Each call replaces both fields with new ones.
 */
package expert.library;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import app.family3.ErrorUtil;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;

import java.util.List;

public class ExpertVideoListSource {
    /**
     * The factory's LiveData of the current data source, replaced on each load call.
     */
    LiveData<PageKeyedDataSource<String, ChannelExpertVideoModel>> networkState;
    LiveData<PagedList<ChannelExpertVideoModel>> pagedList;

    public LiveData<PagedList<ChannelExpertVideoModel>> loadChannelExpertVideos(ExpertVideoListener service,
                                                                                String tags,
                                                                                String playlistId,
                                                                                List<String> entityId,
                                                                                String sortBy,
                                                                                String orderBy,
                                                                                String scheduledAtStart,
                                                                                String scheduledAtEnd,
                                                                                Boolean isLive,
                                                                                Boolean isExpertShown) {


        // If building fails, the error is logged and the previous pagedList is returned, which is
        // null on the first call.
        try {
            // Arguments map by position: tags goes into the factory's keyword slot, playlistId
            // into categoryId and entityId into filterIds.
            ExpertVideoDataSourceFactory socialFeedDataSourceFactory = new ExpertVideoDataSourceFactory(service, tags, playlistId, entityId,sortBy,orderBy,scheduledAtStart,scheduledAtEnd,isLive,isExpertShown);
            networkState = socialFeedDataSourceFactory.getLiveData();


            // With placeholders off, the list size counts only loaded items, so the adapter's row
            // count grows as pages arrive.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(StaticVariable.TWENTY)
                    .setEnablePlaceholders(false)
                    .build();

            // build the paged list
            LiveData<PagedList<ChannelExpertVideoModel>> pagedListBuild = new LivePagedListBuilder<>(socialFeedDataSourceFactory, config).build();
            pagedList = pagedListBuild;
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
        return pagedList;
    }

}
