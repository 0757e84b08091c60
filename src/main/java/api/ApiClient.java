package api;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Family.Model.CreateUserSymptomModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.UserCancerModel;
import com.selvedex.wacare.Home.Model.AllFrontPageApiQueryModel;
import com.selvedex.wacare.Home.Model.HomeNewsModelV2;
import com.selvedex.wacare.Home.Model.RelatedRecommendModel;
import com.selvedex.wacare.Home.Model.RelatedRecommendModel2;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The home feed and cancer care client. Each call subscribes on io; observeOnIo picks io or the
 * main thread for the answer (calls without it answer on the main thread).
 */
public class ApiClient {
    private final CareFeedApi feedApi;
    private final CareFeedApi careApi;

    private ApiClient() {
        WaCareCore core = WaCareCore.getInstance();
        RetrofitFactory factory = new RetrofitFactory();
        String host = core.getApiPathModel().getHost();
        feedApi = factory.buildRetrofit(host + core.getApiPathModel().getKunProApi(), true).create(CareFeedApi.class);
        careApi = factory.buildRetrofit(host + core.getApiPathModel().getKunApiNew(), true).create(CareFeedApi.class);
    }

    private static class Holder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    /** The same client, under the name the cancer record screens use. */
    public static ApiClient getService() {
        return getInstance();
    }

    private static <T> void run(Observable<T> request, Observer<? super T> observer, boolean observeOnIo) {
        request.subscribeOn(Schedulers.io())
                .observeOn(observeOnIo ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    // Home feed

    public void getHomeNewsFeed(Observer<? super HttpResult<HomeNewsModelV2>> observer, int types, String tags) {
        run(feedApi.getHomeNewsFeed(types, tags, null, null), observer, false);
    }

    /** The feed items before the given one. */
    public void getBeforeHomeNewsFeed(Observer<? super HttpResult<HomeNewsModelV2>> observer, int types, String tags,
                                      String before, boolean observeOnIo) {
        run(feedApi.getHomeNewsFeed(types, tags, before, null), observer, observeOnIo);
    }

    /** The feed items after the given one. */
    public void getAfterHomeNewsFeed(Observer<? super HttpResult<HomeNewsModelV2>> observer, int types, String tags,
                                     String after) {
        run(feedApi.getHomeNewsFeed(types, tags, null, after), observer, false);
    }

    public void getAllFrontPage(Observer<? super HttpResult<List<Map<String, Object>>>> observer,
                                AllFrontPageApiQueryModel query, boolean observeOnIo) {
        run(feedApi.getAllFrontPage(query), observer, observeOnIo);
    }

    public void getNewsFeedVideo(Observer<? super HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> observer,
                                 List<String> videoSource, String order, String sort, String consultIds, int limit,
                                 String since, String until, int type, String isViewed, String categoryId,
                                 boolean isLive, Boolean isDisplayAll, boolean isMembersOnly, boolean observeOnIo) {
        run(feedApi.getNewsFeedVideo(videoSource, order, sort, consultIds, limit, since, until, type, isViewed,
                categoryId, isLive, isDisplayAll, isMembersOnly), observer, observeOnIo);
    }

    /** Channel videos of the given categories; same query as getNewsFeedVideo. */
    public void getChannelExpertVideos(Observer<? super HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> observer,
                                       List<String> categories, String order, String sort, String consultIds,
                                       int limit, String since, String until, int type, String isViewed,
                                       String categoryId, boolean isLive, Boolean isDisplayAll, boolean isMembersOnly,
                                       boolean observeOnIo) {
        getNewsFeedVideo(observer, categories, order, sort, consultIds, limit, since, until, type, isViewed,
                categoryId, isLive, isDisplayAll, isMembersOnly, observeOnIo);
    }

    public void requestChannelExpertVideos(Observer<? super HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> observer,
                                           List<String> tagIds, String playType, String scheduledAtEnd, String userId,
                                           int limit, String scheduledAtStart, String order, int type, String cursor,
                                           String playListId, Boolean isMembersOnly, String sort, Boolean isLive,
                                           boolean observeOnIo) {
        run(feedApi.getChannelVideos(tagIds, playType, scheduledAtEnd, userId, limit, scheduledAtStart, order, type,
                cursor, playListId, isMembersOnly, sort, isLive), observer, observeOnIo);
    }

    /** The videos of one play list. */
    public void requestUserInfo(Observer<? super HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> observer,
                                String playListId, boolean observeOnIo) {
        run(feedApi.getPlayList(playListId), observer, observeOnIo);
    }

    // Front page video lists

    public void getSubscribeConsultVideos(Observer<? super HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> observer,
                                          String userId, String limit, String offset, boolean observeOnIo) {
        run(feedApi.getSubscribeConsultVideos(userId, limit, offset), observer, observeOnIo);
    }

    public void getSubscribeConsultLives(Observer<? super HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> observer,
                                         String userId, String limit, String offset, boolean observeOnIo) {
        run(feedApi.getSubscribeConsultLives(userId, limit, offset), observer, observeOnIo);
    }

    public void getTop10Videos(Observer<? super HttpResult<List<RelatedRecommendModel<RelatedRecommendModel2>>>> observer,
                               String categoryId, String userId, String limit, List<String> styleTags,
                               boolean observeOnIo) {
        run(feedApi.getTop10Videos(categoryId, userId, limit, styleTags), observer, observeOnIo);
    }

    public void getAllNewVideoLives(Observer<? super HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> observer,
                                    String userId, String subLiveCategoryId, boolean observeOnIo) {
        run(feedApi.getAllNewVideoLives(userId, subLiveCategoryId), observer, observeOnIo);
    }

    public void getNewVideos(Observer<? super HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> observer,
                             String offset, String userId, boolean observeOnIo) {
        run(feedApi.getNewVideos(offset, userId), observer, observeOnIo);
    }

    public void getPagingVideos(Observer<? super HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> observer,
                                String url, boolean observeOnIo) {
        run(feedApi.getPagingVideos(url), observer, observeOnIo);
    }

    /** The ids of the given tags in an expert's channel. */
    public void requestTagIds(Observer<? super HttpResult<ArrayList<String>>> observer, String consultId,
                              List<String> tags, boolean observeOnIo) {
        run(feedApi.getTagIds(consultId, tags), observer, observeOnIo);
    }

    // Cancer care records

    public void loadCancerSymptoms(Observer<? super HttpResult<PageModel<List<CreateUserSymptomModel>>>> observer,
                                   RequestFilterModel<?> filter, boolean observeOnIo) {
        run(careApi.loadCancerSymptoms(filter), observer, observeOnIo);
    }

    public void loadCancerSymptomsPage(Observer<? super HttpResult<PageModel<List<CreateUserSymptomModel>>>> observer,
                                       String url, boolean observeOnIo) {
        run(careApi.loadCancerSymptomsPage(url), observer, observeOnIo);
    }

    public void postCancerSymptom(Observer<? super HttpResult<TaiDataResultModel<ICTaiModel>>> observer,
                                  CreateUserSymptomModel symptom, boolean observeOnIo) {
        run(careApi.postCancerSymptom(symptom), observer, observeOnIo);
    }

    public void loadCancerChart(Observer<? super HttpResult<PageModel<List<Object>>>> observer,
                                RequestFilterModel<?> filter, boolean observeOnIo) {
        run(careApi.loadCancerChart(filter), observer, observeOnIo);
    }

    public void loadCancerChartByPaging(Observer<? super HttpResult<PageModel<List<Object>>>> observer, String url,
                                        boolean observeOnIo) {
        run(careApi.loadCancerChartByPaging(url), observer, observeOnIo);
    }

    /** The list of cancer exam items; maxVersion, when given, is the newest version already stored. */
    public void loadCancerList(Observer<? super HttpResult<List<TalbeBexModel>>> observer, Integer maxVersion,
                               boolean observeOnIo) {
        run(careApi.loadCancerList(maxVersion), observer, observeOnIo);
    }

    public void loadCancerExceptions(Observer<? super HttpResult<List<UserCancerModel>>> observer, String userId,
                                     boolean observeOnIo) {
        run(careApi.loadCancerExceptions(userId), observer, observeOnIo);
    }

    public void getTalbeBexList(Observer<? super HttpResult<List<TalbeBexModel>>> observer, Integer offsetHours,
                                boolean observeOnIo) {
        run(careApi.getTalbeBexList(offsetHours), observer, observeOnIo);
    }

    public void getCancerList(Observer<? super HttpResult<PageModel<List<UserCancerModel>>>> observer,
                              RequestFilterModel<?> filter, boolean observeOnIo) {
        run(careApi.getCancerList(filter), observer, observeOnIo);
    }

    public void getCancerListPage(Observer<? super HttpResult<PageModel<List<UserCancerModel>>>> observer,
                                  String url, boolean observeOnIo) {
        run(careApi.getCancerListPage(url), observer, observeOnIo);
    }
}
