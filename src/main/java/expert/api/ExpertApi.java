package expert.api;

import io.reactivex.Observable;

import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import qh.a_2;
import qh.f_2;
import qh.k_2;
import qh.p_2;
import qh.s_2;
import qh.t_2;

/**
 * Paths are relative to the base URL built in ExpertRepository.
 */
public interface ExpertApi {
    @k_2({"Content-Type: application/json"})
    @p_2("UserConsult/Organization/{OrganizationId}/Consult/{ConsultId}/{CategoryId}")
    Observable<HttpResult<PageModel<List<Expert>>>> updateConsultExperts(@s_2("OrganizationId") String organizationId, @s_2("ConsultId") String consultId, @s_2("CategoryId") String categoryId);

    @k_2({"Content-Type: application/json"})
    @p_2("UserConsult")
    Observable<HttpResult<Expert>> updateFavoriteExpert(@a_2 ExpertFavoriteReqModel expertFavoriteReqModel);

    @f_2("Organization/Info")
    @k_2({"Content-Type: application/json"})
    Observable<HttpResult<PageModel<List<OrganizationModel>>>> getOrganizationInfo(@t_2("OrganizationCode") String organizationCode);
}
