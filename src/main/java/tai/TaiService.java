package tai;

import bf.r_2;

import com.selvedex.wacare.CommonUtility.CommonUtil;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.AnalysisAQIModel;
import com.selvedex.wacare.Family.Model.ICModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.Family.Model.TimeZoneModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;

import retrofit2.Retrofit;

/**
 * Each method returns nothing; results and errors reach the caller only through the r_2 observer
 * passed in.
 */
public class TaiService {

    private Retrofit retrofit;
    private TaiApi taiApi;

    public TaiService(){
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        WaCareCore core = WaCareCore.getInstance();
        // Host and the KunApiNew path are joined with no separator, so any slash between them has
        // to come from the two configured values.
        retrofit = retrofitFactory.buildRetrofit(core.getApiPathModel().getHost()+core.getApiPathModel().getKunApiNew(),true);
        taiApi = retrofit.create(TaiApi.class);
    }

    /**
     * The instance is built on the first getInstance call, and class initialization runs that only
     * once.
     */
    private static class TaiServiceHolder {
        private static final TaiService instance = new TaiService();
    }

    public static TaiService getInstance() {
        return TaiServiceHolder.instance;
    }

    /**
     * ic卡內容+體檢資料
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void postTaiData(r_2 taiAPIObserver, AddTaiDataModel<ICModel.ICData> model, boolean isMapApi){
        // isMapApi only picks the argument to E: mf.a_2.c() when true, ef.a_2.a() otherwise. The
        // other steps are the same for every call.
        taiApi.postTaiData(model)
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
    }

    /**
     * 新增ICModel 內容(IC卡)
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void postIc(r_2 taiAPIObserver, ICModel model, boolean isMapApi){
        taiApi.postIc(model)
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
    }

    /**
     *  體檢資料
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void putTaiData(r_2 taiAPIObserver, AddTaiDataModel<TaiDataAnalysisModel> model, boolean isMapApi){
        taiApi.putTaiData(model)
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);

    }

    /**
     * 家庭體檢分析
     * @param taiAPIObserver
     * @param userUidList
     * @param tzModel
     * @param isMapApi
     */
    public void getFamilyPhysiologicalLevelSummary(r_2 taiAPIObserver, List<String> userUidList, TimeZoneModel tzModel, boolean isMapApi){
        // tzModel must be non-null. Its three getters run here, before the request is built, so a
        // null throws NullPointerException in the caller.
        taiApi.getFamilyPhysiologicalLevelSummary(userUidList,tzModel.getStartTime(),tzModel.getEndTime(),tzModel.getTimeZone())
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
    }

    /**
     * 家庭體檢分析
     * @param taiAPIObserver
     * @param userUidList
     * @param tzModel
     * @param isMapApi
     */
    public void getFamilyPhysiologicalLevel(r_2 taiAPIObserver, List<String> userUidList, TimeZoneModel tzModel, boolean isMapApi){
        // Same as the summary call, but it hits the path without V2.
        taiApi.getFamilyPhysiologicalLevel(userUidList,tzModel.getStartTime(),tzModel.getEndTime(),tzModel.getTimeZone())
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
    }

    /**
     *天氣資訊(GPS)
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void getWeatherGps(r_2 taiAPIObserver, AnalysisAQIModel model, boolean isMapApi){
        // The date comes from getStartDateTime. A null longitude or latitude is dropped from the
        // query rather than sent.
        taiApi.getWeatherGps(model.getUserId(),model.getStartDateTime(),model.getLongitude(),model.getLatitude())
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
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
    public void getFamilyOnePhysiologicalLevelHistory(r_2 taiAPIObserver,
                                                      String userUidList,
                                                      String physiologicalCollectionCode,
                                                      long pKey,
                                                      int PageRow,
                                                      Boolean isNew,
                                                      String timeType,
                                                      Boolean isGroupBy,
                                                      String status){
        // timeType and status that fail CommonUtil.isNotEmpty are passed as null, so the parameter
        // is omitted. There is no isMapApi here: E always gets ef.a_2.a().
        taiApi.getFamilyOnePhysiologicalLevelHistory(userUidList, physiologicalCollectionCode,pKey,PageRow,isNew,
                CommonUtil.isNotEmpty(timeType)? timeType : null,isGroupBy,CommonUtil.isNotEmpty(status)? status : null)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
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
    public void getFamilyOnePhysiologicalLevelHistoryPage(r_2 taiAPIObserver,
                                                      String userUidList,
                                                      String physiologicalCollectionCode,
                                                      long pKey,
                                                      int PageRow,
                                                      Boolean isNew,
                                                      String timeType,
                                                      Boolean isGroupBy,
                                                      String status){
        // Differs from the method above only in the API call, which names the code parameter
        // physiologicalCode.
        taiApi.getFamilyOnePhysiologicalLevelHistoryPage(userUidList, physiologicalCollectionCode,pKey,PageRow,isNew,
                CommonUtil.isNotEmpty(timeType)? timeType : null,isGroupBy,CommonUtil.isNotEmpty(status)? status : null)
                .O(mf.a_2.c())
                .E(ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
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
    public void getFamilyOnePhysiologicalDateLevelHistory(r_2 taiAPIObserver,String userUidList,
                                                          String physiologicalCollectionCode,
                                                          String timeType,
                                                          String startTime,
                                                          String endTime,
                                                          boolean isGroupBy,
                                                          boolean isMapApi){
        // Only timeType is filtered through isNotEmpty; startTime and endTime go out as passed,
        // and a null drops them. isGroupBy is primitive here, so it is always sent.
        taiApi.getFamilyOnePhysiologicalDateLevelHistory(userUidList,physiologicalCollectionCode,CommonUtil.isNotEmpty(timeType)?timeType:null,startTime,endTime,isGroupBy)
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
    }

    //刪除體檢數據
    public void deleteTaiData(r_2 taiAPIObserver,String UserId, Integer taiKey, boolean isMapApi){
        // UserId fills the {UserId} path segment and must be non-null, since Retrofit rejects a
        // null @Path value. A null taiKey is left out of the query.
        taiApi.deleteTaiData(UserId,taiKey)
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);

    }

    /**
     * 取得生理指標語系
     * @param taiAPIObserver
     * @param core
     */
    public void getPhysiologicalLevelLang(r_2 taiAPIObserver,WaCareCore core){
        // core must be non-null. All three steps use mf.a_2.c() regardless of any flag.
        taiApi.getPhysiologicalLevelLang(core.getLanguage())
                .O(mf.a_2.c())
                .E(mf.a_2.c())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
    }

    /**
     * 空氣品質AQI(GPS)
     * @param taiAPIObserver
     * @param model
     * @param isMapApi
     */
    public void getAqiGps(r_2 taiAPIObserver, AnalysisAQIModel model,boolean isNotice, boolean isMapApi){
        // isNotice is primitive and always sent. The model's longitude and latitude are not used
        // by this call.
        taiApi.getAqiGps(model.getUserId(),model.getStartDateTime(),isNotice)
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(taiAPIObserver);
    }

    //新增體檢數據
    public void postTaiDataAnalysis(r_2 loginApiObserver, AddTaiDataModel<TaiDataAnalysisModel> model, boolean isMapApi){
        // Same endpoint as postTaiData, with a TaiDataAnalysisModel body.
        taiApi.postTaiDataAnalysis(model)
                .O(mf.a_2.c())
                .E(isMapApi ? mf.a_2.c() : ef.a_2.a())
                .T(mf.a_2.c())
                .a(loginApiObserver);
    }
}
