package app.forum;

import androidx.lifecycle.LiveData;

import c0.e_2;
import c0.f_2;
import c0.h_2;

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

/**
 * Builds paged LiveData for forum topics and comments. Every method overwrites the stored fields,
 * so they hold the latest request. All comment queries share commentsLive and commentsPageLive,
 * and topic queries share the topic pair.
 */
public class ForumTopicRepository {

    /**
     * Also the fallback result. If a later call throws, the method returns whatever is stored
     * here, which is null until a call succeeds.
     */
    LiveData<h_2<TopicCommentModel>> commentsLive;
    LiveData<f_2<String, TopicCommentModel>> commentsPageLive;
    LiveData<h_2<TopicViewModel>> topicsLive;
    LiveData<f_2<String, TopicViewModel>> topicsPageLive;

    /**
     * Each call creates a new data source factory and pager; earlier LiveData is not reused.
     */
    public LiveData<h_2<TopicCommentModel>> getTopicComments(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            TopicCommentHotDataSourceFactory topicCommentHotDataSourceFactory = new TopicCommentHotDataSourceFactory(viewCallBack, requestFilterModel);
            // Stored before the pager is built. If pager creation throws, this field points at the
            // new source while commentsLive still holds the previous pager.
            commentsPageLive = topicCommentHotDataSourceFactory.getDataSourceLiveData();
            // Every method builds the same config from StaticVariable.PAGE_SIZE; change all of
            // them together to keep paging uniform.
            h_2.f_2 articleConfig = new h_2.f_2.a_2().e(StaticVariable.PAGE_SIZE).b(false).a();
            e_2<String, TopicCommentModel> mPager = new e_2<>(topicCommentHotDataSourceFactory, articleConfig);
            commentsLive = mPager.a();
        } catch (Exception e) { ErrorUtil.logError(e); }
        // Exceptions are only logged, so the caller gets either the earlier LiveData or null and
        // must handle both.
        return commentsLive;
    }

    /**
     * keyWord and splitString go to the factory unchanged; the result replaces the stored comment
     * LiveData like the other comment queries.
     */
    public LiveData<h_2<TopicCommentModel>> searchTopicComments(FenmeViaThemeView viewCallBack, String keyWord, String splitString) {
        try
        {
            UserCommentDataSourceFactory userCommentDataSourceFactory = new UserCommentDataSourceFactory(viewCallBack, keyWord, splitString);
            commentsPageLive = userCommentDataSourceFactory.getDataSourceLiveData();
            h_2.f_2 articleConfig = new h_2.f_2.a_2().e(StaticVariable.PAGE_SIZE).b(false).a();
            e_2<String, TopicCommentModel> mPager = new e_2<>(userCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.a();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    /**
     * Uses the topic fields, so it leaves the comment LiveData alone; the Boolean flags may be
     * null and are passed on as given.
     */
    public LiveData<h_2<TopicViewModel>> getTopics(FenmeViaThemeView viewCallBack, String keyWord, Boolean isFirstCall, Boolean ifCallService, ExpertSearchCallback expertSearchCallback) {
        try
        {
            TopicViewDataSourceFactory topicViewDataSourceFactory = new TopicViewDataSourceFactory(viewCallBack, keyWord, isFirstCall, ifCallService, expertSearchCallback);
            topicsPageLive = topicViewDataSourceFactory.getSourceLiveData();
            h_2.f_2 articleConfig = new h_2.f_2.a_2().e(StaticVariable.PAGE_SIZE).b(false).a();
            e_2<String, TopicViewModel> mPager = new e_2<>(topicViewDataSourceFactory, articleConfig);
            topicsLive = mPager.a();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return topicsLive;
    }

    /**
     * The By methods differ only in the factory they use; each replaces the previous comment
     * source.
     */
    public LiveData<h_2<TopicCommentModel>> getCommentsByFilter(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            HotTopicCommentDataSourceFactory hotTopicCommentDataSourceFactory = new HotTopicCommentDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = hotTopicCommentDataSourceFactory.getSourceLiveData();
            h_2.f_2 articleConfig = new h_2.f_2.a_2().e(StaticVariable.PAGE_SIZE).b(false).a();
            e_2<String, TopicCommentModel> mPager = new e_2<>(hotTopicCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.a();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    public LiveData<h_2<TopicCommentModel>> getCommentsByUser(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            LatestTopicCommentDataSourceFactory latestTopicCommentDataSourceFactory = new LatestTopicCommentDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = latestTopicCommentDataSourceFactory.getSourceLiveData();
            h_2.f_2 articleConfig = new h_2.f_2.a_2().e(StaticVariable.PAGE_SIZE).b(false).a();
            e_2<String, TopicCommentModel> mPager = new e_2<>(latestTopicCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.a();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    public LiveData<h_2<TopicCommentModel>> getCommentsByTime(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            PageKeyPostCommentDataSourceFactory pageKeyPostCommentDataSourceFactory = new PageKeyPostCommentDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = pageKeyPostCommentDataSourceFactory.getSourceLiveData();
            h_2.f_2 articleConfig = new h_2.f_2.a_2().e(StaticVariable.PAGE_SIZE).b(false).a();
            e_2<String, TopicCommentModel> mPager = new e_2<>(pageKeyPostCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.a();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    public LiveData<h_2<TopicCommentModel>> getCommentsByLike(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            PostCommentDataSourceFactory postCommentDataSourceFactory = new PostCommentDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = postCommentDataSourceFactory.getDataSourceLiveData();
            h_2.f_2 articleConfig = new h_2.f_2.a_2().e(StaticVariable.PAGE_SIZE).b(false).a();
            e_2<String, TopicCommentModel> mPager = new e_2<>(postCommentDataSourceFactory, articleConfig);
            commentsLive = mPager.a();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }

    public LiveData<h_2<TopicCommentModel>> getCommentsByReply(FenmeViaThemeView viewCallBack, RequestFilterModel requestFilterModel) {
        try
        {
            PostCommentHotDataSourceFactory postCommentHotDataSourceFactory = new PostCommentHotDataSourceFactory(viewCallBack, requestFilterModel);
            commentsPageLive = postCommentHotDataSourceFactory.getDataSourceLiveData();
            h_2.f_2 articleConfig = new h_2.f_2.a_2().e(StaticVariable.PAGE_SIZE).b(false).a();
            e_2<String, TopicCommentModel> mPager = new e_2<>(postCommentHotDataSourceFactory, articleConfig);
            commentsLive = mPager.a();
        } catch (Exception e) { ErrorUtil.logError(e); }
        return commentsLive;
    }
}
