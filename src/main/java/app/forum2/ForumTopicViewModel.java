/*
 * Exposes the forum screens' paged lists as LiveData by forwarding each request to the single
 * ForumTopicRepository held for the ViewModel's lifetime. Each observe method returns whatever the
 * repository builds and keeps no state or cache of its own. Comment queries take a view plus
 * either a keyword and user id or a RequestFilterModel. The topic query also takes two flags and a
 * sort callback.
 */
package app.forum2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.expert2.ExpertSearchCallback;
import app.forum.ForumTopicRepository;

import androidx.paging.PagedList;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

public class ForumTopicViewModel extends ViewModel {

    /**
     * Set once in the constructor and read by every observe method, so it must be present before
     * any of them is called.
     */
    private final ForumTopicRepository repository;

    public ForumTopicViewModel(ForumTopicRepository repository) {
        // Passed through NullChecks.requireNonNull before being stored. Every method below
        // dereferences this field without checking it again.
        this.repository = NullChecks.requireNonNull(repository);
    }

    /**
     * Unlike the other comment queries, this one takes a free-text keyword and a user id instead
     * of a RequestFilterModel.
     */
    public LiveData<PagedList<TopicCommentModel>> observeTopicComments(FenmeViaThemeView view,
                                                               String keyword,
                                                               String appUserId) {
        return repository.searchTopicComments(view,keyword,appUserId);
    }

    public LiveData<PagedList<TopicViewModel>> observeTopicView(FenmeViaThemeView view,
                                                        String keyword,
                                                        Boolean flagOne,
                                                        Boolean flagTwo,
                                                        ExpertSearchCallback sort) {
        // The flags and the sort callback are handed on unchanged. Their meaning is decided
        // entirely by the repository.
        return repository.getTopics(view,
                keyword,
                flagOne,
                flagTwo,
                sort);
    }

    /**
     * Each filter-based observe method maps to its own repository query. For example, this one
     * maps to getCommentsByTime and observeRecentComments maps to getTopicComments.
     */
    public LiveData<PagedList<TopicCommentModel>> observeFilteredComments(FenmeViaThemeView view,
                                                                  RequestFilterModel filter) {
        return repository.getCommentsByTime(view,filter);
    }

    public LiveData<PagedList<TopicCommentModel>> observeRecentComments(FenmeViaThemeView view,
                                                                RequestFilterModel filter) {
        return repository.getTopicComments(view,filter);
    }

    public LiveData<PagedList<TopicCommentModel>> observePopularComments(FenmeViaThemeView view,
                                                                 RequestFilterModel filter) {
        return repository.getCommentsByLike(view,filter);
    }

    public LiveData<PagedList<TopicCommentModel>> observeMyComments(FenmeViaThemeView view,
                                                            RequestFilterModel filter) {
        return repository.getCommentsByFilter(view,filter);
    }

    public LiveData<PagedList<TopicCommentModel>> observeUserComments(FenmeViaThemeView view,
                                                              RequestFilterModel filter) {
        return repository.getCommentsByUser(view,filter);
    }

    /**
     * This calls the same repository method as observeUserComments. For an equal filter the two
     * return the same query, so any difference must come from the filter passed in.
     */
    public LiveData<PagedList<TopicCommentModel>> observeSavedComments(FenmeViaThemeView view,
                                                               RequestFilterModel filter) {
        return repository.getCommentsByUser(view,filter);
    }

    public LiveData<PagedList<TopicCommentModel>> observeCommentReplies(FenmeViaThemeView view,
                                                                RequestFilterModel filter) {
        return repository.getCommentsByReply(view,filter);
    }
}
