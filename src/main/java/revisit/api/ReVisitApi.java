package revisit.api;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.FamilyRevisit.RevisitModel.ReVisitListModel;
import com.selvedex.wacare.Family.FamilyRevisit.RevisitModel.ReVisitModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import qh.a_2;
import qh.b_2;
import qh.f_2;
import qh.k_2;
import qh.n_2;
import qh.o_2;
import qh.s_2;
import qh.t_2;

/**
 * ReVisit endpoints, relative to the base URL built in ReVisitRepository.
 */
public interface ReVisitApi {

    @f_2("ReVisit/Check")
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult> checkReVisit();

    /**
     * Query names keep their exact casing: endTime, After, Limit. ReVisitRepository always passes
     * After -1 and Limit 20.
     */
    @f_2("ReVisit/List/{userId}")
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<ReVisitListModel>> listReVisits(
            @s_2("userId") String userId,
            @t_2("endTime") String EndTime,
            @t_2("After") int After,
            @t_2("Limit") int Limit
    );

    @k_2({"Authorization: "})
    @o_2("ReVisit")
    Observable<HttpResult<ReVisitModel>> putReVisit(
            @a_2 ReVisitModel reVisitModel
    );

    @k_2({"Authorization: "})
    @n_2("ReVisit")
    Observable<HttpResult<ReVisitModel>> postReVisit(
            @a_2 ReVisitModel reVisitModel
    );

    /**
     * reVisitId is inserted into the path segment.
     */
    @b_2("ReVisit/{reVisitId}")
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult> deleteReVisit(
            @s_2("reVisitId") String reVisitId
    );


}
