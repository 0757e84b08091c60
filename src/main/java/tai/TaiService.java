/*
 * Singleton client for the health-data service: one Retrofit instance and TaiApi proxy are built
 * on first use, and every public method forwards its arguments to a single TaiApi call. Each call
 * runs the request on Schedulers.io(). It then delivers results to the caller's Observer on the
 * main thread, or keeps them on an I/O thread when isMapApi is true, and also disposes on I/O.
 * Some methods unpack a model (TimeZoneModel, AnalysisAQIModel, WaCareCore) into query values, and
 * the history lookups turn blank filters into null so Retrofit drops them.
 */
package tai;

import io.reactivex.Observer;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.AnalysisAQIModel;
import com.selvedex.wacare.Family.Model.ICModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;

import retrofit2.Retrofit;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Each method returns nothing; results and errors reach the caller only through the Observer observer
 * passed in.
 */
public class TaiService {

    private Retrofit retrofit;
    /**
     * Created once in the constructor and shared by every request method.
     */
    private TaiApi taiApi;

    /**
     * Reads the API path model from the WaCareCore singleton at construction, so host and path
     * must already be set when getInstance is first called; later changes to them do not reach
     * this instance.
     */
    public TaiService(){
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        // Host and getKunApiNew path are concatenated as-is with no separator added, so any slash
        // between them must come from the values themselves; every relative path in TaiApi
        // resolves against the result.
        retrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost()+core.getApiPathModel().getKunApiNew(),true);
        taiApi = retrofit.create(TaiApi.class);
    }

    /**
     * The JVM initialises this nested class, and so runs the constructor, only on the first
     * getInstance call, and class initialisation makes that happen once even across threads.
     */
    private static class TaiServiceHolder {
        private static final TaiService instance = new TaiService();
    }

    public static TaiService getInstance() {
        // The constructor stays public, so new TaiService() gives a separate client; only this
        // accessor returns the shared one.
        return TaiServiceHolder.instance;
    }

    /**
     * ic卡內容+體檢資料
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void postTaiData(Observer taiAPIObserver, AddTaiDataModel<ICModel.ICData> model, boolean isMapApi){
        // isMapApi only picks the argument to E: Schedulers.io() when true, AndroidSchedulers.mainThread() otherwise. The
        // other steps are the same for every call.
        taiApi.postTaiData(model)
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }

    /**
     * 新增ICModel 內容(IC卡)
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void postIc(Observer taiAPIObserver, ICModel model, boolean isMapApi){
        // Same chain as postTaiData, but the server reply is an untyped HttpResult.
        taiApi.postIc(model)
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }

    /**
     *  體檢資料
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void putTaiData(Observer taiAPIObserver, AddTaiDataModel<TaiDataAnalysisModel> model, boolean isMapApi){
        // Goes out as an HTTP PATCH to Tai/TaiData, with the full model as the JSON body.
        taiApi.putTaiData(model)
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);

    }

    /**
     * 家庭體檢分析
     * @param taiAPIObserver
     * @param userUidList
     * @param tzModel
     * @param isMapApi
     */
    public void getFamilyPhysiologicalLevelSummary(Observer taiAPIObserver, List<String> userUidList, TimeZoneModel tzModel, boolean isMapApi){
        // tzModel must be non-null; its start time, end time and time zone become the startTime,
        // endTime and timeZone query values of the V2 summary endpoint.
        taiApi.getFamilyPhysiologicalLevelSummary(userUidList,tzModel.getStartTime(),tzModel.getEndTime(),tzModel.getTimeZone())
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }

    /**
     * 家庭體檢分析
     * @param taiAPIObserver
     * @param userUidList
     * @param tzModel
     * @param isMapApi
     */
    public void getFamilyPhysiologicalLevel(Observer taiAPIObserver, List<String> userUidList, TimeZoneModel tzModel, boolean isMapApi){
        // Same argument mapping as the summary method above, sent to the unversioned
        // FamilyPhysiologicalLevel path.
        taiApi.getFamilyPhysiologicalLevel(userUidList,tzModel.getStartTime(),tzModel.getEndTime(),tzModel.getTimeZone())
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }

    /**
     *天氣資訊(GPS)
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void getWeatherGps(Observer taiAPIObserver, AnalysisAQIModel model, boolean isMapApi){
        // model must be non-null; its start date-time is sent as LocalDate, and a null longitude
        // or latitude leaves that key out of the query.
        taiApi.getWeatherGps(model.getUserId(),model.getStartDateTime(),model.getLongitude(),model.getLatitude())
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }

    /**
     * 家庭指標圖
     * @param taiAPIObserver
     * @param userUidList
     * @param physiologicalCollectionCode
     * @param pKey
     * @param PageRow
     * @param isNew
     * @param timeType
     * @param isGroupBy
     * @param status
     */
    public void getFamilyOnePhysiologicalLevelHistory(Observer taiAPIObserver,
                                                      String userUidList,
                                                      String physiologicalCollectionCode,
                                                      long pKey,
                                                      int PageRow,
                                                      Boolean isNew,
                                                      String timeType,
                                                      Boolean isGroupBy,
                                                      String status){
        // timeType and status that fail CommonUtil.isNotEmpty are passed as null, so the parameter
        // is omitted. There is no isMapApi here: E always gets AndroidSchedulers.mainThread().
        taiApi.getFamilyOnePhysiologicalLevelHistory(userUidList, physiologicalCollectionCode,pKey,PageRow,isNew,
                CommonHelper.isNotBlank(timeType)? timeType : null,isGroupBy,CommonHelper.isNotBlank(status)? status : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }

    /**
     * 家庭指標圖
     * @param taiAPIObserver
     * @param userUidList
     * @param physiologicalCollectionCode
     * @param pKey
     * @param PageRow
     * @param isNew
     * @param timeType
     * @param isGroupBy
     * @param status
     */
    public void getFamilyOnePhysiologicalLevelHistoryPage(Observer taiAPIObserver,
                                                      String userUidList,
                                                      String physiologicalCollectionCode,
                                                      long pKey,
                                                      int PageRow,
                                                      Boolean isNew,
                                                      String timeType,
                                                      Boolean isGroupBy,
                                                      String status){
        // Same as getFamilyOnePhysiologicalLevelHistory except that the TaiApi method sends the
        // code under physiologicalCode; delivery is likewise always on the main thread.
        taiApi.getFamilyOnePhysiologicalLevelHistoryPage(userUidList, physiologicalCollectionCode,pKey,PageRow,isNew,
                CommonHelper.isNotBlank(timeType)? timeType : null,isGroupBy,CommonHelper.isNotBlank(status)? status : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }


    /**
     *家庭指標圖
     * @param taiAPIObserver
     * @param physiologicalCollectionCode
     * @param timeType
     * @param startTime
     * @param endTime
     * @param isGroupBy
     * @param isMapApi
     */
    public void getFamilyOnePhysiologicalDateLevelHistory(Observer taiAPIObserver,String userUidList,
                                                          String physiologicalCollectionCode,
                                                          String timeType,
                                                          String startTime,
                                                          String endTime,
                                                          boolean isGroupBy,
                                                          boolean isMapApi){
        // Only timeType is blank-checked here; startTime and endTime are passed unchanged, and
        // isGroupBy is a primitive boolean, so it is always sent.
        taiApi.getFamilyOnePhysiologicalDateLevelHistory(userUidList,physiologicalCollectionCode,CommonHelper.isNotBlank(timeType)?timeType:null,startTime,endTime,isGroupBy)
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }

    //刪除體檢數據
    public void deleteTaiData(Observer taiAPIObserver,String UserId, Integer taiKey, boolean isMapApi){
        // UserId fills the {UserId} segment of the path and taiKey goes in the query; a null
        // taiKey leaves that key out.
        taiApi.deleteTaiData(UserId,taiKey)
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);

    }

    /**
     * 取得生理指標語系
     * @param taiAPIObserver
     * @param core
     */
    public void getPhysiologicalLevelLang(Observer taiAPIObserver,WaCareCore core){
        // core must be non-null. All three steps use Schedulers.io() regardless of any flag.
        taiApi.getPhysiologicalLevelLang(core.getLanguageCode())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }

    /**
     * 空氣品質AQI(GPS)
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void getAqiGps(Observer taiAPIObserver, AnalysisAQIModel model,boolean isNotice, boolean isMapApi){
        // Only the user id, start date-time and isNotice reach the request; isNotice goes out
        // under the IsNotice query key.
        taiApi.getAqiGps(model.getUserId(),model.getStartDateTime(),isNotice)
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(taiAPIObserver);
    }

    //新增體檢數據
    public void postTaiDataAnalysis(Observer loginApiObserver, AddTaiDataModel<TaiDataAnalysisModel> model, boolean isMapApi){
        // Hits the same POST Tai/TaiData endpoint as postTaiData, but with an analysis model as
        // the body and an analysis-typed result.
        taiApi.postTaiDataAnalysis(model)
                .subscribeOn(Schedulers.io())
                .observeOn(isMapApi ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(loginApiObserver);
    }
}
