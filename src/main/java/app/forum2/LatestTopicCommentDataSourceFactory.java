package app.forum2;

import androidx.lifecycle.MutableLiveData;

import paging.ArticleCallbacks;
import paging.DataSource2;

import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

/**
 * Each create() builds a new LatestTopicCommentDataSource with the same view and filter and hands
 * it to sourceLiveData before returning it.
 */
public class LatestTopicCommentDataSourceFactory extends DataSource2.DataSourceFactory {

    private MutableLiveData<ArticleCallbacks<String, TopicCommentModel>> sourceLiveData = new MutableLiveData<>();
    private FenmeViaThemeView view;
    private RequestFilterModel filter;

    public LatestTopicCommentDataSourceFactory(FenmeViaThemeView view, RequestFilterModel filter) {
        this.view = view;
        this.filter = filter;
    }

    @Override
    public DataSource2 create() {
        LatestTopicCommentDataSource source = new LatestTopicCommentDataSource(view, filter);
        sourceLiveData.postValue(source);

        return source;
    }

    public MutableLiveData<ArticleCallbacks<String, TopicCommentModel>> getSourceLiveData() {
        return sourceLiveData;
    }
}
