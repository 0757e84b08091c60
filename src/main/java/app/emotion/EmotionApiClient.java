package app.emotion;

import bf.m_2;
import bf.r_2;

import app.net.OkHttpClientFactory;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.EmotionCalendarModel;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Home.Model.LeaveMessageModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import nh.g_2;

import retrofit2.Retrofit;

/**
 * Wraps EmotionService. Each method builds its call and passes the observer to it. Results reach
 * only the observer, and nothing is returned.
 */
public class EmotionApiClient {

    private EmotionService service;
    private Retrofit retrofit;

    // Holder idiom: the client is created on first use.
    private static class ClientHolder {
        private static final EmotionApiClient INSTANCE = new EmotionApiClient();
    }

    public static EmotionApiClient getInstance() {
        return ClientHolder.INSTANCE;
    }

    /**
     * This constructor is public, so other instances can be made besides the holder's. Each one
     * builds its own Retrofit. WaCareCore.getInstance() must already be available on first use.
     */
    public EmotionApiClient() {
        WaCareCore core = WaCareCore.getInstance();
        // The base URL is the host plus the API path joined as plain strings. Retrofit rejects a
        // base URL that does not end with '/'.
        retrofit = new Retrofit.Builder()
                .baseUrl(core.getApiPathModel().getHost() + core.getApiPathModel().getKunApiNew())
                .client(new OkHttpClientFactory().createClient())
                .addConverterFactory(oh.a_2.d(new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .serializeNulls()
                        .create()))
                .addCallAdapterFactory(g_2.d())
                .build();
        service = retrofit.create(EmotionService.class);

    }

    public void deleteAffect(r_2 observer, String AffectId) {
        m_2<HttpResult> observable = service.deleteAffect(AffectId);
        observable.O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void getCommentListAfter(r_2 observer, int limit, String serviceName, String after, String cursor, String serviceId) {
        m_2<HttpResult<LeaveMessageModel>> observable = service.getCommentListAfter(limit, serviceName, after, cursor, serviceId);
        observable.O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    /**
     * The id given here is sent as the AffectId path segment. When onlyNetwork is true, the E step
     * uses mf.a_2.c() instead of ef.a_2.a(). Methods without the flag always use ef.a_2.a().
     */
    public void getAffect(r_2 observer, String userId, boolean onlyNetwork) {
        m_2<HttpResult<EmotionModel>> observable = service.getAffect(userId);
        observable.O(mf.a_2.c())
                .E(onlyNetwork ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void getAffectListBefore(r_2 observer, String userId, int limit, String before, String after, Boolean isPrevious, boolean onlyNetwork) {
        m_2<HttpResult<JsonObject>> observable = service.getAffectListBefore(userId, limit, before, after, isPrevious);
        observable.O(mf.a_2.c())
                .E(onlyNetwork ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    /**
     * The onlyNetwork argument is sent as the Previous query value.
     */
    public void getCommentList(r_2 observer, int limit, String serviceName, String before, String after, Boolean onlyNetwork, String serviceId) {
        m_2<HttpResult<LeaveMessageModel>> observable = service.getCommentList(limit, serviceName, before, after, onlyNetwork, serviceId);
        observable.O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void getAffectList(r_2 observer, String userId, int limit, String after, String cursorList, boolean onlyNetwork) {
        m_2<HttpResult<JsonObject>> observable = service.getAffectList(userId, limit, after, cursorList);
        observable.O(mf.a_2.c())
                .E(onlyNetwork ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void getCommentListByService(r_2 observer, int limit, String serviceName, String serviceId, boolean onlyNetwork) {
        m_2<HttpResult<LeaveMessageModel>> observable = service.getCommentListByService(limit, serviceName, serviceId);
        observable.O(mf.a_2.c())
                .E(onlyNetwork ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    /**
     * The creator id list is passed unchanged as CreatorIds.
     */
    public void getSharedAffectList(r_2 observer, String userId, Boolean isShare, List<String> creatorID, int limit, boolean onlyNetwork) {
        m_2<HttpResult<JsonObject>> observable = service.getSharedAffectList(userId, isShare, creatorID, limit);
        observable.O(mf.a_2.c())
                .E(onlyNetwork ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void getAffectCalendar(r_2 observer, String userId, String startTime, String endTime) {
        m_2<HttpResult<List<EmotionCalendarModel>>> observable = service.getAffectCalendar(userId, startTime, endTime);
        observable.O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void addAffect(r_2 observer, EmotionModel emotion, boolean onlyNetwork) {
        m_2<HttpResult> observable = service.addAffect(emotion);
        observable.O(mf.a_2.c())
                .E(onlyNetwork ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void addComment(r_2 observer, LeaveMessageModel commentMessage, boolean onlyNetwork) {
        m_2<HttpResult> observable = service.addComment(commentMessage);
        observable.O(mf.a_2.c())
                .E(onlyNetwork ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void updateAffect(r_2 observer, EmotionModel emotion, boolean onlyNetwork) {
        m_2<HttpResult> observable = service.updateAffect(emotion);
        observable.O(mf.a_2.c())
                .E(onlyNetwork ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

    public void archiveComment(r_2 observer, EmotionModel commentMessage) {
        m_2<HttpResult<LeaveMessageModel>> observable = service.archiveComment(commentMessage);
        observable.O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(observer);
    }

}
