/*
 * Creates a new HotTopicCommentDataSource each time the paging library asks, such as after the
 * previous source is invalidated. Every source reuses the same view and filter. The newest
 * instance is published through sourceLiveData so observers can reach the live source.
 */
package app.forum2;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;

import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import androidx.paging.PageKeyedDataSource;

public class HotTopicCommentDataSourceFactory extends DataSource.Factory {

    private MutableLiveData<PageKeyedDataSource<String, TopicCommentModel>> sourceLiveData = new MutableLiveData<>();
    private FenmeViaThemeView view;
    private RequestFilterModel filter;

    @Override
    public DataSource create() {
        HotTopicCommentDataSource source = new HotTopicCommentDataSource(view, filter);
        // postValue delivers the source later on the main thread and may be called off it. If
        // several posts land before delivery, only the latest is seen.
        sourceLiveData.postValue(source);

        return source;
    }

    public HotTopicCommentDataSourceFactory(FenmeViaThemeView view,RequestFilterModel filter) {
        this.view = view;
        this.filter = filter;
    }

    public MutableLiveData<PageKeyedDataSource<String, TopicCommentModel>> getSourceLiveData() {
        return sourceLiveData;
    }
}
