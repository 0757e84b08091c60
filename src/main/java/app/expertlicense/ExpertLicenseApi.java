package app.expertlicense;

import io.reactivex.Observable;

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * License list of one consultant; the payload is an Expert carrying only its licenseList.
 */
public interface ExpertLicenseApi {

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("Consult/{ConsultId}/License")
    Observable<HttpResult<Expert>> getExpertLicense(@Path("ConsultId") String consultId,
                                                    @Query("OnlineStatus") String onlineStatus,
                                                    @Query("LicenseId") String licenseId);
}
