package history;

import com.selvedex.wacare.Family.Model.MedicineFinishHistoryModel;
import com.selvedex.wacare.Family.Model.MedicineSettingModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Medicine reminders, doses taken and their history, on host + kunApiNew. */
public interface MedicineApi {

    @GET("History/Medicine/{UserId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<MedicineSettingModel>>> getMedicineList(@Path("UserId") String userId,
                                                                     @Query("IsAlive") Boolean isAlive);

    @GET("History/Medicine/{UserId}/Record")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<MedicineSettingModel>>> getMedicineHistory(@Path("UserId") String userId,
                                                                        @Query("Since") String since,
                                                                        @Query("Until") String until);

    @GET("History/Medicine/{FamilyId}/Finish")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<MedicineFinishHistoryModel>>> getFinishHistory(@Path("FamilyId") String familyId,
                                                                            @Query("Since") String since,
                                                                            @Query("Until") String until);

    @POST("History/Medicine")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<Object>> postMedicineSetting(@Body MedicineSettingModel setting);

    @DELETE("History/Medicine/{MedicineId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<Object>> deleteMedicineSetting(@Path("MedicineId") String medicineId);

    @PATCH("History/Medicine/{MedicineId}/Active")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<Object>> patchActive(@Path("MedicineId") String medicineId, @Query("Active") boolean active);

    @PATCH("History/Medicine/{MedicineId}/Archive")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<Object>> patchArchive(@Path("MedicineId") String medicineId,
                                               @Query("IsArchive") boolean isArchive);

    @POST("History/Medicine/Take")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<Object>> postTakeMedicine(@Body MedicineSettingModel taken);

    @PATCH("History/Medicine/Take")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<Object>> patchTakeMedicine(@Body MedicineSettingModel taken);

    /** Whether the user's medicine data needs a sync. */
    @GET("History/Medicine/Check")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<Object>> checkMedicine();

    /** Sends the medicine records kept on the device, as the JSON text they are stored in. */
    @POST("History/Medicine/Sync")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<Object>> syncMedicine(@Body RequestBody records);
}
