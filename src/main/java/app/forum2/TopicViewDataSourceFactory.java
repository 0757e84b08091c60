/*
 * Builds a ForumTopicDataSource for paged TopicViewModel lists, configured with the keyword, two
 * flags and sort callback captured at construction. Each new source is published through
 * sourceLiveData. The fields never change, so every source created after an invalidation repeats
 * the same query, and a different search needs a new factory.
 */
package app.forum2;

import androidx.lifecycle.MutableLiveData;

import app.expert2.ExpertSearchCallback;

import androidx.paging.DataSource;

import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import androidx.paging.PageKeyedDataSource;

public class TopicViewDataSourceFactory extends DataSource.Factory {

    /**
     * Typed as PageKeyedDataSource<String, TopicViewModel>. The postValue in create compiles only
     * because ForumTopicDataSource is such a source.
     */
    private MutableLiveData<PageKeyedDataSource<String, TopicViewModel>> sourceLiveData = new MutableLiveData<>();
    private FenmeViaThemeView view;
    private String keyword;
    private Boolean flagOne;
    private Boolean flagTwo;
    private ExpertSearchCallback sort;

    public TopicViewDataSourceFactory(FenmeViaThemeView view,
                                      String keyword,
                                      Boolean flagOne,
                                      Boolean flagTwo,
                                      ExpertSearchCallback sort) {
        this.view = view;
        this.keyword = keyword;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.sort = sort;
    }

    @Override
    public DataSource create() {
        // The captured arguments are passed in constructor order: view, keyword, flagOne, flagTwo,
        // sort.
        ForumTopicDataSource source = new ForumTopicDataSource(view,keyword,flagOne,flagTwo,sort);
        sourceLiveData.postValue(source);

        return source;
    }

    public MutableLiveData<PageKeyedDataSource<String, TopicViewModel>> getSourceLiveData() {
        return sourceLiveData;
    }
}
