package torvizo;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.Model.ActivitiesIntradayStepsModel;
import com.selvedex.wacare.Family.Model.HeartRateMinuteModel;
import com.selvedex.wacare.Family.Model.SleepMinuteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import qh.f_2;
import qh.k_2;
import qh.s_2;
import qh.t_2;

/**
 * All three methods use the same path and the same parameter names. They differ only in the model
 * the response is read into, so the DataType passed must match the method chosen.
 */
public interface TorviZoApi {

    /**
     * userId and familyId fill the path. The other five values are sent under the names given in
     * their annotations.
     */
    @f_2("Zhun/Data/{userId}/{familyId}")
    @k_2({
            "Content-Type: application/json"
    })
    Observable<HttpResult<ActivitiesIntradayStepsModel>> getActivitiesIntradayData(
            @s_2("userId") String userId,
            @s_2("familyId") String familyId,
            @t_2("DataType") String dataType,
            @t_2("ServiceType") String serviceType,
            @t_2("StartDate") String startDate,
            @t_2("EndDate") String endDate,
            @t_2("ZhunUserId") String zhunUserId
    );

    @f_2("Zhun/Data/{userId}/{familyId}")
    @k_2({
            "Content-Type: application/json"
    })
    Observable<HttpResult<SleepMinuteModel>> getSleepMinuteData(
            @s_2("userId") String userId,
            @s_2("familyId") String familyId,
            @t_2("DataType") String dataType,
            @t_2("ServiceType") String serviceType,
            @t_2("StartDate") String startDate,
            @t_2("EndDate") String endDate,
            @t_2("ZhunUserId") String zhunUserId
    );

    @f_2("Zhun/Data/{userId}/{familyId}")
    @k_2({
            "Content-Type: application/json"
    })
    Observable<HttpResult<HeartRateMinuteModel>> getHeartRateMinuteData(
            @s_2("userId") String userId,
            @s_2("familyId") String familyId,
            @t_2("DataType") String dataType,
            @t_2("ServiceType") String serviceType,
            @t_2("StartDate") String startDate,
            @t_2("EndDate") String endDate,
            @t_2("ZhunUserId") String zhunUserId
    );
}
