/*
 * Presenter for the home screen. Its load methods start requests through the HomeRequests
 * interactor or through static ArticleApi and HomeRequests calls, and pass the presenter itself as
 * the callback. Its callback methods unpack HttpResult replies and hand the data to HomeView. News
 * paging rests on two shared cursors, next and previous, which every successful news reply
 * overwrites. The isGetApi flag lets only one news request start, and only reset() or its setter
 * clears it. The daily recommendation runs in two steps: the sentence reply starts the article
 * request, and the article reply builds the combined model.
 */
package com.selvedex.wacare.Home.HomeFragment;

import android.content.Context;

import app.api.ArticleApi;
import app.api.ArticleApi.HomeRecommendCallback;
import app.api.ForumTopicApi.ForumTopicView;
import app.comingsoon.TransactionHistoryVideoListener;
import app.expert2.ExpertSearchCallback;
import app.net.NetworkUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Home.Model.AllFrontPageApiQueryModel;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.Home.Model.HomeNewsModelV2;
import com.selvedex.wacare.Home.Model.RecommendDailyModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import util.Optional;
import androidx.paging.PageKeyedDataSource;

/**
 * Lombok generates equals, hashCode, toString and getters for every field, so the context and the
 * view take part in equality and in the string form.
 */
@EqualsAndHashCode
@ToString
@Getter
public class HomePresenter implements HomeRequests.HomeCallbacks, HomeRecommendCallback, ForumTopicView {

  /**
   * Receives every result and error. attachView can replace it after construction.
   */
  private HomeView viewListener;
  private HomeRequests itemsInteractor;
  private Context mContext;
  private WaCareCore waCareCore;
  /**
   * Page size sent with every news-feed request.
   */
  private int rowPage = 10;
  /**
   * Paging cursors from the last successful news reply. An empty value means there is no page in
   * that direction, and then loadAfterNews or loadBeforeNews does nothing.
   */
  private String next = "";
  private String previous = "";
  /**
   * Set to true before any news request starts. Nothing here sets it back after a reply, so
   * further news loads wait for reset() or the setter.
   */
  @Setter
  private boolean isGetApi = false;
  @Getter
  @Setter
  private boolean isOnRefresh = false;
  /**
   * Row key of the first item on the latest first-page reply. It stays "" until such a reply has
   * data.
   */
  @Getter
  private String firstRowKey = "";

  public HomePresenter(final HomeView homeView, final HomeRequests itemsInteractor, final Context mContext1) {
    this.viewListener = homeView;
    this.itemsInteractor = itemsInteractor;
    this.mContext = mContext1;
    // The application context must be a WaCareCore, or the cast throws ClassCastException. It
    // supplies the locale code, the client ID and the string checks used below.
    this.waCareCore = (WaCareCore) mContext1.getApplicationContext();
  }

  /**
   * Forgets the paging cursors and the request flags, so the next load starts from the first page.
   */
  public void reset() {
    next = "";
    previous = "";
    firstRowKey = "";
    // Clearing the flag here is what lets loadHomeNews send a request again.
    isGetApi = false;
    isOnRefresh = false;
  }

  public void attachView(final HomeView homeView) {
    this.viewListener = homeView;
  }

  void loadHomeNews() {
    // A second call while a news request is pending is ignored.
    if (!isGetApi) {
      isGetApi = true;
      itemsInteractor.getHomeNewsFeed(this, rowPage, waCareCore.getLocaleCode());
    }
  }

  void loadChannelTopics(final String channelID, final String type, final int rowPage,
      final List<String> huntKeyIds) {
    itemsInteractor.getChannelTopics(this, channelID, type, rowPage, huntKeyIds);
  }

  void loadTopicComments(final String type) {
    itemsInteractor.getTopicComments(this, type);
  }

  void loadTopicList(final String topicName) {
    itemsInteractor.getTopicList(topicName,this);
  }

  void loadHealthKeywords() {
    itemsInteractor.getHomeHealthKeywords(this, waCareCore.getClientModel().getClientID());
  }

  void loadVideoFeed() {
    itemsInteractor.getHomeTopicComments(this);
  }

  void loadRecommendDaily() {
    ArticleApi.loadHomeRecommendDaily(this, waCareCore.getLocaleCode());
  }

  /**
   * Sends the sentence's content, id and language with the fixed type "article".
   * onHomeRecommendArticles then gets content, sentenceId and language as its own arguments.
   */
  private void loadRecommendArticle(RecommendDailyModel dailyModel) {
    ArticleApi
        .loadHomeRecommendArticle(this, "", "", dailyModel.getContent(),
            dailyModel.getSentenceId(), dailyModel.getLanguage(),
            "article", null);
  }

  void loadAfterNews(final String geoCode, final String rowkey) {
    // Needs a non-empty next cursor and no pending news request. For example, after a reply
    // without a paging object, next is "" and no request is sent.
    if (waCareCore.isNotEmpty(next) && !isGetApi) {
      isGetApi = true;
      itemsInteractor.getAfterHomeNewsFeed(this, rowPage, geoCode, rowkey);
    }
  }

  void loadBeforeNews(final String geoCode, final String rowkey) {
    if (waCareCore.isNotEmpty(previous) && !isGetApi) {
      isGetApi = true;
      // Without a row key, reload the first page instead
      if (waCareCore.isEmptyString(rowkey)) {
        // Cleared again first, because loadHomeNews skips its request while isGetApi is true.
        isGetApi = false;
        loadHomeNews();
      } else {
        itemsInteractor.getBeforeHomeNewsFeed(this, rowPage, geoCode, rowkey);
      }
    }
  }

  /**
   * Asks for the LiveStreaming and LivePackage types, sorted ascending by paymentDeadline. The
   * caller's error tag and page limit are passed through.
   */
  void loadLiveStreamVideos(final String rowKey, final String onErrorGetDatas, final int limitPages) {
    HomeRequests.getNewsFeedVideo(this,
        Arrays.asList("LiveStreaming", "LivePackage"),
        "ASC", "paymentDeadline", rowKey,
        limitPages, null, onErrorGetDatas);
  }

  public void loadAllFrontPage(AllFrontPageApiQueryModel queryModel) {
    HomeRequests.getAllFrontPage(this,queryModel);
  }

  /**
   * The reply goes to the given listener, not to this presenter's view.
   */
  public void loadTransactionHistoryVideos(TransactionHistoryVideoListener listener) {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.HOUR_OF_DAY, -12);
    itemsInteractor.getTransactionHistoryVideos(Arrays.asList("LiveStreaming", "LivePackage"),
            "asc",
            "paymentDeadline",
        listener
    );
  }

  public void loadHealthNews() {
    itemsInteractor.getHomeHealthNews(this);
  }

  @Override
  public void onError(final Throwable e, final String type) {
    // Logs at level 4. Only a failure tagged getHomeRecommendArticle also hides the loading
    // indicator; every error clears the list.
    new CommonHelper().logMessage("HomePresenter", type + " onError:" + e.toString(), 4);
    if (type.equals("getHomeRecommendArticle")) {
      viewListener.hideLoading();
    }
    viewListener.clearList();
  }

  @Override
  public void showHomeNews(final HttpResult<HomeNewsModelV2> result) {
    // Only status 1 counts as success. Any other status leaves the cursors and the view unchanged.
    if (result.getStatus() == 1) {
      // A reply without a paging object makes both cursors empty, which stops further paging in
      // both directions.
      this.next = result.getData().getPaging() == null ? "" : result.getData().getPaging().getNext();
      this.previous =
          result.getData().getPaging() == null ? "" : result.getData().getPaging().getPrevious();
      // An empty first page keeps the earlier firstRowKey.
      if (result.getData().getData().size() > 0) {
        firstRowKey = result.getData().getData().get(0).getRowKey();
      }

      // First-page data goes to the view's showAfterNews, while later pages go to showNews.
      this.viewListener.showAfterNews(result.getData());
    }
  }

  @Override
  public void showBeforeNews(HttpResult<HomeNewsModelV2> result) {
    // Updates the cursors the same way as showHomeNews but leaves firstRowKey alone.
    if (result.getStatus() == 1) {
      this.next = result.getData().getPaging() == null ? "" : result.getData().getPaging().getNext();
      this.previous =
          result.getData().getPaging() == null ? "" : result.getData().getPaging().getPrevious();

      this.viewListener.showBeforeNews(result.getData());
    }
  }

  @Override
  public void showAfterNews(HttpResult<HomeNewsModelV2> result) {
    if (result.getStatus() == 1) {
      this.next = result.getData().getPaging() == null ? "" : result.getData().getPaging().getNext();
      this.previous =
          result.getData().getPaging() == null ? "" : result.getData().getPaging().getPrevious();

      this.viewListener.showNews(result.getData());
    }
  }

  @Override
  public void addDisposable(final Disposable disposable) {
    // The disposable is only used to work out an offline message. The message is shown when it is
    // non-empty, and the list is cleared in either case.
    String message = new NetworkUtil().getOfflineMessage(mContext, disposable);
    if (waCareCore.isNotEmpty(message)) viewListener.showMessage(message);
    viewListener.clearList();
  }

  @Override
  public void showVideoFeed(ArrayList<ChannelExpertVideoModel> data, int currentLeftNum) {
    viewListener.showVideoList(data, currentLeftNum);
  }

  /**
   * The callbacks map to view methods under different names: topic lists go to
   * showLiveStreamVideos, channel topics to showHomeTopics, home topics to showKeywordTopics and
   * topics by key to showTopicComments.
   */
  @Override
  public void showTopicList(List<Object> modelList) {
    viewListener.showLiveStreamVideos(modelList);
  }

  @Override
  public void showChannelTopics(List<TopicCommentModel> modelList) {
    viewListener.showHomeTopics(modelList);
  }

  @Override
  public void showHomeTopics(List<TopicCommentModel> modelList) {
    viewListener.showKeywordTopics(modelList);
  }

  @Override
  public void showTopicsByKey(List<TopicCommentModel> modelList) {
    viewListener.showTopicComments(modelList);
  }

  @Override
  public void onForumTopicsWithConsult(HttpResult<PageModel<List<TopicViewModel>>> result, PageKeyedDataSource.LoadInitialParams<String> articleIdListener, PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> articleMapListener, ExpertSearchCallback expertSearchCallback) {
    // Only the result is read; the paging parameters and the search callback are ignored. Null
    // page data or an empty list shows the empty state.
    if (CommonHelper.isNotNull(result.getData()) && CommonHelper
        .isNotEmptyCollection(result.getData().getData())) {
      viewListener.showTopicViewList(result.getData().getData());
    } else {
      viewListener.showEmpty();
    }
  }

  /**
   * Paged forum replies get no handling in this presenter.
   */
  @Override
  public void onForumTopicPage(HttpResult<PageModel<List<TopicViewModel>>> result, PageKeyedDataSource.LoadParams<String> error, PageKeyedDataSource.LoadCallback<String, TopicViewModel> errorMappingCallback, String apiInterface) {
  }

  @Override
  public void onHomeRecommendDaily(HttpResult<RecommendDailyModel> result) {
    // Needs a positive status and non-null data. A null sentence text is shown as "" before the
    // article request starts.
    if (result.getStatus() > 0 && CommonHelper.isNotNull(result.getData())) {
      viewListener.showDailySentence(Optional.ofNullable(result.getData().getContent()).orElse(""));
      loadRecommendArticle(result.getData());
    } else {
      viewListener.hideLoading();
    }
  }

  @Override
  public void onHomeRecommendArticles(HttpResult<List<HealthArticleModel>> result,
      String content, String sentenceId, String language) {
    // Needs a positive status and a non-empty article list. Otherwise the loading indicator is
    // hidden and no recommendation is shown.
    if (result.getStatus() > 0 && CommonHelper.isNotEmptyCollection(result.getData())
        && CommonHelper.isNotEmptyCollection(result.getData())
        && result.getData().size() > 0) {
      // Combines the sentence fields and the articles into one model for the view.
      RecommendDailyModel dailyModel = RecommendDailyModel.builder().content(content)
          .sentenceId(sentenceId).language(language).recommendArticles(result.getData()).build();
      viewListener.showDailyRecommend(dailyModel);
    } else {
      viewListener.hideLoading();
    }
  }

  @Override
  public void showHealthKeywords(HttpResult<String> result) {
    // An empty value falls back to "0"
    String value = CommonHelper.isNotBlank(result.getData()) ? result.getData() : "0";
    viewListener.showHealthKeywords(value);
  }

  @Override
  public void showHealthNews(HttpResult<List<HomeHealthNewsModel.HealthNewsModel>> result) {
    // The view always gets a non-null list, so a null or empty reply becomes a new empty list.
    if (result.getData() != null && result.getData() != null && result.getData().size() > 0)
      viewListener.showHealthNews(result.getData());
    else viewListener.showHealthNews(new ArrayList<>());
  }

  @Override
  public void showAllFrontPage(List<Map<String, Object>> modelList) {
    // The front-page rows are passed on unchanged as untyped maps.
    viewListener.showAllFrontPage(modelList);
  }

}
