package app.stroke.api;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.Model.RankinModel;
import com.selvedex.wacare.Family.Model.StrokeModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import qh.a_2;
import qh.f_2;
import qh.k_2;
import qh.o_2;
import qh.p_2;
import qh.s_2;
import qh.t_2;

/**
 * Paths are relative and are resolved against the base URL that StrokeApiClient builds from the
 * host and getKunApiNew.
 */
public interface StrokeApi {

    @o_2("Stroke")
    @k_2("Content-Type: application/json")
    Observable<HttpResult> postStroke(@a_2 StrokeModel model);

    /**
     * Unlike postStroke, the reply here carries the stored StrokeModel wrapped in
     * TaiDataResultModel.
     */
    @p_2("Stroke")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<TaiDataResultModel<StrokeModel>>> putStroke(@a_2 StrokeModel model);

    /**
     * userId and familyId fill the matching path segments. The other arguments are sent under the
     * names given, so those names must match the server.
     */
    @f_2("Stroke/Ranking/List/{userId}/{familyId}")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<RankinModel>> getRankingList(@s_2("userId") String userId, @s_2("familyId") String familyId,
                                                          @t_2("Order") String order, @t_2("Previous") String previous,
                                                          @t_2("Limit") int limit, @t_2("DataType") String dataType,@t_2("Sort") String sort);

    @f_2("Stroke/Smoke/List/{userId}/{familyId}")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<List<StrokeModel>>> getSmokeList(@s_2("userId") String userId, @s_2("familyId") String familyId,
                                                              @t_2("StartDateTime") String startDateTime,
                                                              @t_2("EndDateTime") String endDateTime,
                                                              @t_2("DataType") String dataType);
}
