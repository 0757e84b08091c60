package app.forum2;

import androidx.lifecycle.v_2;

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

    private v_2<ArticleCallbacks<String, TopicCommentModel>> sourceLiveData = new v_2<>();
    private FenmeViaThemeView view;
    private RequestFilterModel filter;

    public LatestTopicCommentDataSourceFactory(FenmeViaThemeView view, RequestFilterModel filter) {
        this.view = view;
        this.filter = filter;
    }

    @Override
    public DataSource2 create() {
        LatestTopicCommentDataSource source = new LatestTopicCommentDataSource(view, filter);
        sourceLiveData.m(source);

        return source;
    }

    public v_2<ArticleCallbacks<String, TopicCommentModel>> getSourceLiveData() {
        return sourceLiveData;
    }
}
