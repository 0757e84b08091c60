/*
 * Builds paged LiveData lists of forum topics and comments for a screen. Each public method
 * follows one pattern. It creates a specific data-source factory from the view callback and its
 * query arguments and stores that factory's data-source LiveData. It then wraps the factory in a
 * LivePagedListBuilder whose pages hold StaticVariable.PAGE_SIZE items with no placeholders. The
 * seven comment methods share one pair of fields, so each call replaces what the last one stored,
 * while getTopics keeps its own pair. An exception during building is logged, and the method
 * returns the field's previous value, which is null if nothing was built before.
 */
package app.forum;

import androidx.lifecycle.LiveData;

import app.expert2.ExpertSearchCallback;

import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.forum2.HotTopicCommentDataSourceFactory;
import app.forum2.LatestTopicCommentDataSourceFactory;
import app.forum2.TopicViewDataSourceFactory;

import fenmevia.PostCommentDataSourceFactory;
import fenmevia.TopicCommentHotDataSourceFactory;
import fenmevia.PostCommentHotDataSourceFactory;
import fenmevia.UserCommentDataSourceFactory;
import fenmevia.PageKeyPostCommentDataSourceFactory;

import app.family3.ErrorUtil;
import androidx.paging.PagedList;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.LivePagedListBuilder;

public class ForumTopicRepository {

    /**
     * Latest comment list built by any comment method; LiveData objects returned earlier stay
     * independent and are not updated by a later call.
     */
    LiveData<PagedList<TopicCommentModel>> commentsLive;
    /**
     * Data-source LiveData of the factory behind commentsLive, rewritten together with it in every
     * comment method.
     */
    LiveData<PageKeyedDataSource<String, TopicCommentModel>> commentsPageLive;
    /**
     * Topic counterpart of the comment pair, written only by getTopics.
     */
    LiveData<PagedList<TopicViewModel>> topicsLive;
    LiveData<PageKeyedDataSource<String, TopicViewModel>> topicsPageLive;

    /**
     * Pages comments from TopicCommentHotDataSourceFactory for the given filter; the callback is
     * handed to the factory and not used here.
     */
    public LiveData<PagedList<TopicCommentModel>> getTopicComments(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            TopicCommentHotDataSourceFactory topicCommentHotDataSourceFactory = new TopicCommentHotDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = topicCommentHotDataSourceFactory.getDataSourceLiveData();
            // With placeholders off, the PagedList only grows as pages arrive; the Paging
            // library's first load defaults to three pages, so a page size of 20 would request 60
            // items at first.
            PagedList.Config articleConfig = new PagedList.Config.Builder().setPageSize(StaticVariable.PAGE_SIZE).setEnablePlaceholders(false).build();
            LivePagedListBuilder<String, TopicCommentModel> mPager = new LivePagedListBuilder(topicCommentHotDataSourceFactory, articleConfig);
            // The returned LiveData creates its PagedList, and so starts loading, only once it is
            // observed.
            commentsLive = mPager.build();
        } catch (Exception e) { ErrorUtil.logError(e); }
        // Also reached after a caught exception, returning the stale or null field instead of
        // throwing.
        return commentsLive;
    }

    /**
     * Same pipeline over UserCommentDataSourceFactory; keyWord and splitString go to the factory
     * unchanged.
     */
    public LiveData<PagedList<TopicCommentModel>> searchTopicComments(FenmeViaThemeView viewCallBack, String keyWord, String splitString) {
        try
        {
            UserCommentDataSourceFactory userCommentDataSourceFactory = new UserCommentDataSourceFactory(viewCallBack, keyWord, splitString);
            commentsPageLive = userCommentDataSourceFactory.getDataSourceLiveData();
            PagedList.Config articleConfig = new PagedList.Config.Builder().setPageSize(StaticVariable.PAGE_SIZE).setEnablePlaceholders(false).build();
            LivePagedListBuilder<String, TopicCommentModel> mPager = new LivePagedListBuilder(userCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.build();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    /**
     * Only method that writes the topic fields, so calling it leaves the current comment list in
     * place; the boxed flags are passed on without unboxing here.
     */
    public LiveData<PagedList<TopicViewModel>> getTopics(FenmeViaThemeView viewCallBack, String keyWord, Boolean isFirstCall, Boolean ifCallService, ExpertSearchCallback expertSearchCallback) {
        try
        {
            TopicViewDataSourceFactory topicViewDataSourceFactory = new TopicViewDataSourceFactory(viewCallBack, keyWord, isFirstCall, ifCallService, expertSearchCallback);
            topicsPageLive = topicViewDataSourceFactory.getSourceLiveData();
            PagedList.Config articleConfig = new PagedList.Config.Builder().setPageSize(StaticVariable.PAGE_SIZE).setEnablePlaceholders(false).build();
            LivePagedListBuilder<String, TopicViewModel> mPager = new LivePagedListBuilder<>(topicViewDataSourceFactory, articleConfig);
            topicsLive = mPager.build();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return topicsLive;
    }

    /**
     * Same pipeline over HotTopicCommentDataSourceFactory from app.forum2, a different class from
     * the one used in getTopicComments.
     */
    public LiveData<PagedList<TopicCommentModel>> getCommentsByFilter(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            HotTopicCommentDataSourceFactory hotTopicCommentDataSourceFactory = new HotTopicCommentDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = hotTopicCommentDataSourceFactory.getSourceLiveData();
            PagedList.Config articleConfig = new PagedList.Config.Builder().setPageSize(StaticVariable.PAGE_SIZE).setEnablePlaceholders(false).build();
            LivePagedListBuilder<String, TopicCommentModel> mPager = new LivePagedListBuilder<>(hotTopicCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.build();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    /**
     * Builds from LatestTopicCommentDataSourceFactory with the filter; which comments come back is
     * decided by that factory and the filter, not by this method.
     */
    public LiveData<PagedList<TopicCommentModel>> getCommentsByUser(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            LatestTopicCommentDataSourceFactory latestTopicCommentDataSourceFactory = new LatestTopicCommentDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = latestTopicCommentDataSourceFactory.getSourceLiveData();
            PagedList.Config articleConfig = new PagedList.Config.Builder().setPageSize(StaticVariable.PAGE_SIZE).setEnablePlaceholders(false).build();
            LivePagedListBuilder<String, TopicCommentModel> mPager = new LivePagedListBuilder<>(latestTopicCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.build();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    /**
     * Same pipeline over PageKeyPostCommentDataSourceFactory.
     */
    public LiveData<PagedList<TopicCommentModel>> getCommentsByTime(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            PageKeyPostCommentDataSourceFactory pageKeyPostCommentDataSourceFactory = new PageKeyPostCommentDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = pageKeyPostCommentDataSourceFactory.getSourceLiveData();
            PagedList.Config articleConfig = new PagedList.Config.Builder().setPageSize(StaticVariable.PAGE_SIZE).setEnablePlaceholders(false).build();
            LivePagedListBuilder<String, TopicCommentModel> mPager = new LivePagedListBuilder(pageKeyPostCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.build();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    /**
     * Same pipeline over PostCommentDataSourceFactory.
     */
    public LiveData<PagedList<TopicCommentModel>> getCommentsByLike(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            PostCommentDataSourceFactory postCommentDataSourceFactory = new PostCommentDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = postCommentDataSourceFactory.getDataSourceLiveData();
            PagedList.Config articleConfig = new PagedList.Config.Builder().setPageSize(StaticVariable.PAGE_SIZE).setEnablePlaceholders(false).build();
            LivePagedListBuilder<String, TopicCommentModel> mPager = new LivePagedListBuilder(postCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.build();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    /**
     * Same pipeline over PostCommentHotDataSourceFactory; as in the others, a failure returns the
     * comment list from the previous call.
     */
    public LiveData<PagedList<TopicCommentModel>> getCommentsByReply(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            PostCommentHotDataSourceFactory postCommentHotDataSourceFactory = new PostCommentHotDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = postCommentHotDataSourceFactory.getDataSourceLiveData();
            PagedList.Config articleConfig = new PagedList.Config.Builder().setPageSize(StaticVariable.PAGE_SIZE).setEnablePlaceholders(false).build();
            LivePagedListBuilder<String, TopicCommentModel> mPager = new LivePagedListBuilder(postCommentHotDataSourceFactory, articleConfig);
            commentsLive = mPager.build();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }
}
