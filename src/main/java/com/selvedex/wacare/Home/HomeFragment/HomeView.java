/*
 * Display contract for the home screen. Unlike HomeRequests.HomeCallbacks, its methods take
 * unwrapped models and lists rather than HttpResult wrappers, so an implementer receives plain
 * data. It also covers loading, empty, message and error states, daily content and list clearing.
 */
package com.selvedex.wacare.Home.HomeFragment;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.Home.Model.HomeNewsModelV2;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface HomeView {

    void showHomeTopics(List<TopicCommentModel> topicCommentModels);

    void showError(String message);

    void showTopicViewList(List<TopicViewModel> topicViewModel);

    void showTopicComments(List<TopicCommentModel> models);

    void showTopicList(List<Object> list);

    void showBeforeNews(HomeNewsModelV2 models);

    void showAfterNews(HomeNewsModelV2 models);

    void showDailyRecommend(RecommendDailyModel model);

    void showAllFrontPage(List<Map<String, Object>> models);

    /**
     * type identifies which video section the list belongs to.
     */
    void showVideoList(ArrayList<ChannelExpertVideoModel> models, int type);

    void hideLoading();

    void showEmpty();

    void showHealthKeywords(String models);

    void showHealthNews(List<HomeHealthNewsModel.HealthNewsModel> models);

    void showNews(HomeNewsModelV2 models);

    void showKeywordTopics(List<TopicCommentModel> models);

    void clearList();

    void showMessage(String message);

    void showDailySentence(String sentence);

    void showLiveStreamVideos(List<Object> videos);
}
