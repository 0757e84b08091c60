package app.personal;

import aibp.AiBpResult;

import com.google.gson.JsonObject;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** Blood-pressure meter photo reading on host + kunProApi. */
public interface AiApi {

    /** The body holds the uploaded photo's address; the answer is the values read from it. */
    @POST("AI/BloodPressure")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<AiBpResult>> sendPicUri(@Body JsonObject picUriObj);
}
