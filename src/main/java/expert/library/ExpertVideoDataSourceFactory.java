/*
 * Creates a new ChannelExpertVideoDataSource from the same stored query fields each time the
 * paging library asks for one. It publishes each new source through liveData, so observers can
 * reach whichever source is current. The query fields are set only in the constructor, so a
 * different query needs a new factory.
 */
package expert.library;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;

import java.util.List;

public class ExpertVideoDataSourceFactory extends DataSource.Factory {

    private String keyword;
    private List<String> filterIds;
    private String categoryId;
    private ExpertVideoListener service;
    /**
     * Holds the most recently created data source.
     */
    private MutableLiveData<PageKeyedDataSource<String, ChannelExpertVideoModel>> liveData = new MutableLiveData<>();
    private String sortBy;
    private String orderBy;
    private String scheduledAtStart;
    private String scheduledAtEnd;
    private Boolean isLive;
    private Boolean isExpertShown;

    public ExpertVideoDataSourceFactory(ExpertVideoListener service, String keyword, String categoryId, List<String> filterIds,String sortBy,String orderBy,String scheduledAtStart,String scheduledAtEnd,Boolean isLive,Boolean isExpertShown) {

        this.service = service;
        this.keyword = keyword;
        this.categoryId = categoryId;
        this.filterIds = filterIds;
        this.sortBy=sortBy;
        this.orderBy=orderBy;
        this.scheduledAtStart=scheduledAtStart;
        this.scheduledAtEnd=scheduledAtEnd;
        this.isLive=isLive;
        this.isExpertShown=isExpertShown;
    }

    @Override
    public DataSource create() {
        ChannelExpertVideoDataSource socialFeedDataSource = new ChannelExpertVideoDataSource(service, keyword, categoryId, filterIds,sortBy,orderBy,scheduledAtStart,scheduledAtEnd,isLive,isExpertShown);
        // postValue is used because the paging library can call create off the main thread;
        // observers receive the value later on the main thread.
        liveData.postValue(socialFeedDataSource);
        return socialFeedDataSource;
    }

    public MutableLiveData<PageKeyedDataSource<String, ChannelExpertVideoModel>> getLiveData() {
        return liveData;
    }
}
