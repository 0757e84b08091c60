/*
 * Sends the home screen's network requests through several singleton clients and passes each
 * response to a HomeCallbacks implementation. Every method builds an anonymous ApiObserver. Its
 * onNext either forwards the whole HttpResult or, after checking for a positive status code,
 * unwraps it to the page data. Some observers give their Disposable to callbacks.addDisposable and
 * send errors to logError; others keep neither and ignore errors. getNewsFeedVideo calls itself to
 * load four video sections in a fixed order, type 1 to type 4. The transaction-history request
 * reports to a separate TransactionHistoryVideoListener instead of HomeCallbacks.
 */
package com.selvedex.wacare.Home.HomeFragment;

import observer.ApiObserver;

import api.ApiClient;

import base.BaseView;

import broadcast.BroadcastRuleApi;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Home.Model.AllFrontPageApiQueryModel;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.Home.Model.HomeNewsModelV2;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import forum.ForumClient;

import api.healthnews.HealthNewsService;

import api.payment.CreditCardApi;

import app.comingsoon.TransactionHistoryVideoListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class HomeRequests {
    /**
     * Forwards the whole HttpResult without checking its status code. showHomeNews therefore also
     * receives results with a zero or negative status. The subscription is registered so the
     * caller can dispose of it.
     */
    void getHomeNewsFeed(HomeCallbacks callbacks, int types, String tags) {
        ApiObserver<HttpResult<HomeNewsModelV2>> apiObserver = new ApiObserver<HttpResult<HomeNewsModelV2>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callbacks.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<HomeNewsModelV2> models) {
                callbacks.showHomeNews(models);
            }

            @Override
            public void onError(Throwable t) {
                // The tag string identifies which request failed in the callback's error log.
                callbacks.logError(t, "getHomeNewsFeed");

            }

            @Override
            public void onComplete() {

            }
        };
        ApiClient.getInstance().getHomeNewsFeed(apiObserver, types, tags);
    }
    /**
     * Requests the keyword text for the given keyword through BroadcastRuleApi and passes the
     * unchecked HttpResult<String> to showHealthKeywords.
     */
    void getHomeHealthKeywords(HomeCallbacks callbacks,@NotNull String keyword) {
        ApiObserver<HttpResult<String>> apiObserver = new ApiObserver<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callbacks.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<String> models) {
                callbacks.showHealthKeywords(models);
            }

            @Override
            public void onError(Throwable t) {
                // This tag is the same string that getHomeHealthNews uses, so a log entry with it
                // can come from either request.
                callbacks.logError(t, "getHomeHealthNews");

            }

            @Override
            public void onComplete() {

            }
        };
        BroadcastRuleApi.getInstance().getHealthKeywords(apiObserver,keyword,true);

    }

    /**
     * Its Disposable is not passed to addDisposable, so the caller cannot cancel this request
     * through the callbacks.
     */
    public void getHomeTopicComments(HomeCallbacks callbacks) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<PageModel<List<TopicCommentModel>>> models) {
                // A status of 1 forwards the page data. A status of 0 or below produces no
                // callback at all, and onError does nothing, so the view gets no signal on
                // failure. getPayLoad() is dereferenced without a null check.
                if (models.getStatusCode() > 0) {
                    callbacks.showHomeTopics(models.getPayLoad().getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };
        ForumClient.getInstance().getCourseEssenceComments(apiObserver, true);
    }


    /**
     * Loads video transactions for the given channel ids between the start and end date strings.
     * Results go to the listener instead of HomeCallbacks.
     */
    public void getTransactionHistoryVideos(List<String> channelId, String transactionStartDate, String transactionEndDate, TransactionHistoryVideoListener listener) {
        ApiObserver<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>> result) {
                // Only a positive status code reaches the listener.
                // Errors are dropped without reaching the listener.
                if (result.getStatusCode() > 0) {
                    listener.onVideosLoaded(result.getPayLoad().getData());
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
        // The status filter is fixed to these three strings, so callers cannot narrow it.
        CreditCardApi.getInstance().getVideoTransactions(apiObserver, channelId, transactionStartDate, transactionEndDate, false, Arrays.asList("Success", "Processing", "Failure"), true);
    }


    /**
     * Forwards the unchecked HttpResult of the health news summary. Failed statuses reach
     * showHealthNews too, and thrown errors are logged.
     */
    void getHomeHealthNews(HomeCallbacks callbacks) {
        ApiObserver<HttpResult<List<HomeHealthNewsModel.HealthNewsModel>>> apiObserver = new ApiObserver<HttpResult<List<HomeHealthNewsModel.HealthNewsModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callbacks.addDisposable(d);

            }

            @Override
            public void onNext(HttpResult<List<HomeHealthNewsModel.HealthNewsModel>> model) {
                callbacks.showHealthNews(model);

            }

            @Override
            public void onError(Throwable t) {
                callbacks.logError(t, "getHomeHealthNews");

            }

            @Override
            public void onComplete() {

            }
        };
        HealthNewsService.getInstance().loadSummary(apiObserver, true);

    }


    /**
     * Loads hot comments for one topic. Only page data from a positive status reaches
     * showTopicsByKey.
     */
    public void getTopicComments(HomeCallbacks callbacks, String topic) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<PageModel<List<TopicCommentModel>>> models) {
                if (models.getStatusCode() > 0) {
                    callbacks.showTopicsByKey(models.getPayLoad().getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };
        ForumClient.getInstance().getHotComments(apiObserver, topic, true);
    }


    // Loads the video sections one after another: each response for a type requests the next type.
    public static void getNewsFeedVideo(final HomeCallbacks callbacks, final List<String> videoSource, final String sortOrder, final String sortField, String expertIds, final int type, final Boolean isDisplayAll, String isViewed) {
        // The observer captures this call's type, so the switch in onNext handles the section that
        // was requested.
        ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callbacks.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> models) {
                ChannelExpertVideoModel vimeoMoreModel = new ChannelExpertVideoModel();
                ArrayList<ChannelExpertVideoModel> result = new ArrayList<>();
                // data falls back to an empty list when the status is not positive or the payload
                // or its data is null. For example, a status of 0 gives an empty result,
                // showVideoFeed still runs, and the next section is still requested.
                List<ChannelExpertVideoModel> data = models.getStatusCode() > 0 && models.getPayLoad() != null && models.getPayLoad().getData() != null ? models.getPayLoad().getData() : new ArrayList<>();
                switch (type) {
                    case 1:
                        result.addAll(data);
                        // With five or more items, a bare marker model carrying only a view type
                        // and source is appended at the end. For example, 5 items give a result of
                        // size 6.
                        if (data.size() >= 5) {
                            // At this point data holds at least five items, so the size is never 0
                            // and this always selects 6.
                            vimeoMoreModel.setViewType(models.getPayLoad().getData().size() != 0 ? 6 : 4);
                            vimeoMoreModel.setVideoSource("LiveStreaming");
                            result.add(vimeoMoreModel);
                        }
                        callbacks.showVideoFeed(result, type);
                        // Type 1 leads to type 2, which keeps expertIds and passes null for
                        // isDisplayAll.
                        getNewsFeedVideo(callbacks, Arrays.asList(new String[]{"Vimeo", "Package", "PointVideo"}), "DESC", "createTime", expertIds, 2, null, isViewed);
                        break;
                    case 2:
                        result.addAll(data);
                        if (data.size() >= 5) {
                            vimeoMoreModel.setViewType(models.getPayLoad().getData().size() != 0 ? 6 : 4);
                            vimeoMoreModel.setVideoSource("Vimeo");
                            result.add(vimeoMoreModel);
                        }
                        callbacks.showVideoFeed(result, type);
                        // Type 2 leads to type 3. This step drops expertIds and sets isDisplayAll
                        // to true.
                        getNewsFeedVideo(callbacks, Arrays.asList("LiveStreaming", "LivePackage"), "DESC", "createTime", null, 3, true, isViewed);
                        break;
                    case 3:
                        result.addAll(data);
                        if (data.size() >= 5) {
                            vimeoMoreModel.setViewType(models.getPayLoad().getData().size() != 0 ? 6 : 4);
                            vimeoMoreModel.setVideoSource("LiveStreaming");
                            result.add(vimeoMoreModel);
                        }
                        callbacks.showVideoFeed(result, type);
                        // Type 3 leads to type 4 with the same three sources as type 2, but
                        // without expertIds.
                        getNewsFeedVideo(callbacks, Arrays.asList(new String[]{"Vimeo", "Package", "PointVideo"}), "DESC", "createTime", null, 4, true, isViewed);
                        break;
                    case 4:
                        result.addAll(data);
                        if (data.size() >= 5) {
                            // Type 4 uses view type 3 for its marker instead of 6. As in the other
                            // cases, the non-zero branch is always the one taken here.
                            vimeoMoreModel.setViewType(models.getPayLoad().getData().size() != 0 ? 3 : 4);
                            vimeoMoreModel.setVideoSource("Vimeo");
                            result.add(vimeoMoreModel);
                        }
                        // Type 4 requests nothing further, so the chain ends here. A type outside
                        // 1–4 matches no case, so nothing is shown and the chain stops.
                        callbacks.showVideoFeed(result, type);
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only onNext starts the next section, so an error at any step stops the remaining
                // sections from loading.
                callbacks.logError(throwable, "getNewsFeedVideo");
            }

            @Override
            public void onComplete() {

            }
        };

        ApiClient.getInstance().getNewsFeedVideo(apiObserver, videoSource, sortOrder, sortField, expertIds, 5, null, null, type, isViewed, null, false, isDisplayAll, false, true);
    }


    /**
     * Loads the news page before the position given by s. The unchecked HttpResult goes to
     * showBeforeNews.
     */
    public void getBeforeHomeNewsFeed(HomeCallbacks callbacks, int types, String tags, String s) {
        ApiObserver<HttpResult<HomeNewsModelV2>> apiObserver = new ApiObserver<HttpResult<HomeNewsModelV2>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callbacks.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<HomeNewsModelV2> models) {
                callbacks.showBeforeNews(models);
            }

            @Override
            public void onError(Throwable t) {
                callbacks.logError(t, "getBeforeHomeNewsFeed");

            }

            @Override
            public void onComplete() {

            }
        };
        // Unlike getAfterHomeNewsFeed, this call passes an extra true to the client.
        ApiClient.getInstance().getBeforeHomeNewsFeed(apiObserver, types, tags, s, true);
    }

    /**
     * Loads the news page after the position given by s. The unchecked HttpResult goes to
     * showAfterNews.
     */
    public void getAfterHomeNewsFeed(HomeCallbacks callbacks, int types, String tags, String s) {
        ApiObserver<HttpResult<HomeNewsModelV2>> apiObserver = new ApiObserver<HttpResult<HomeNewsModelV2>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callbacks.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<HomeNewsModelV2> models) {
                callbacks.showAfterNews(models);
            }

            @Override
            public void onError(Throwable t) {
                callbacks.logError(t, "getAfterHomeNewsFeed");

            }

            @Override
            public void onComplete() {

            }
        };
        ApiClient.getInstance().getAfterHomeNewsFeed(apiObserver, types, tags, s);
    }

    /**
     * The query model is sent as given. On a positive status, the payload list itself is
     * forwarded, not a page's data. Errors produce no callback.
     */
    public static void getAllFrontPage(HomeCallbacks callbacks, AllFrontPageApiQueryModel models) {


        ApiObserver<HttpResult<List<Map<String, Object>>>> apiObserver = new ApiObserver<HttpResult<List<Map<String, Object>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callbacks.addDisposable(d);

            }

            @Override
            public void onNext(HttpResult<List<Map<String, Object>>> models) {
                if (models.getStatusCode() > 0) {
                    callbacks.showAllFrontPage(models.getPayLoad());
                }

            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        };

        ApiClient.getInstance().getAllFrontPage(apiObserver, models, true);
    }


    /**
     * Loads comments from ForumClient.loadRandomComments with the caller's order, sort, size and
     * tags. Only a positive status reaches showChannelTopics.
     */
    public void getChannelTopics(HomeCallbacks callbacks, String order, String sort, int size, List<String> tags) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<PageModel<List<TopicCommentModel>>> models) {
                if (models.getStatusCode() > 0) {
                    callbacks.showChannelTopics(models.getPayLoad().getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };
        ForumClient.getInstance().loadRandomComments(apiObserver, order, sort, size, tags, true);
    }


    /**
     * Recommended topics for s. A positive status forwards the page data, and a zero or negative
     * status gives no callback.
     */
    public void getTopicList(String s, HomeCallbacks callbacks) {
        ApiObserver<HttpResult<PageModel<List<Object>>>> apiObserver = new ApiObserver<HttpResult<PageModel<List<Object>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<PageModel<List<Object>>> models) {
                if (models.getStatusCode() > 0) {
                    callbacks.showTopicList(models.getPayLoad().getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A thrown error still calls showTopicList, with an empty list, so the view
                // receives a result on failure.
                callbacks.showTopicList(new ArrayList<>());
            }

            @Override
            public void onComplete() {

            }
        };
        ForumClient.getInstance().getRecommendTopics(apiObserver, s, true);
    }

    /************************************************************************************
     * Callbacks
     ************************************************************************************/

    public interface HomeCallbacks extends BaseView {

        /**
         * Receives the subscriptions of requests whose observers track them, so the implementer
         * can dispose of them together.
         */
        void addDisposable(Disposable disposable);

        void showChannelTopics(List<TopicCommentModel> payLoad);

        void showHealthNews(HttpResult<List<HomeHealthNewsModel.HealthNewsModel>> model);

        void showHomeTopics(List<TopicCommentModel> payLoad);

        void showTopicList(List<Object> payLoad);

        void showAfterNews(HttpResult<HomeNewsModelV2> models);

        void showHomeNews(HttpResult<HomeNewsModelV2> models);

        void showHealthKeywords(HttpResult<String> models);

        void showTopicsByKey(List<TopicCommentModel> payLoad);

        void showBeforeNews(HttpResult<HomeNewsModelV2> models);

        /**
         * type is the section number 1–4 from getNewsFeedVideo. With five or more items, the list
         * ends in an extra marker model.
         */
        void showVideoFeed(ArrayList<ChannelExpertVideoModel> result, int type);

        void showAllFrontPage(List<Map<String, Object>> payLoad);
    }
}
