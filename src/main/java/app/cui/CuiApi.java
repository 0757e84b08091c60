/*
 * Retrofit endpoints that both post JSON to Cui/CuiData: one sends a CuiDataModel as given, the
 * other one whose payload is a list of LogEventModel entries.
 */
package app.cui;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.Model.LogEventModel;
import com.selvedex.wacare.GoogleFitSDK.Model.CuiDataModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CuiApi {
    @POST("Cui/CuiData")
    @Headers({"Content-Type: application/json"})
    Observable<HttpResult> postCuiData(@Body CuiDataModel cuiDataModel);

    @POST("Cui/CuiData")
    @Headers({"Content-Type: application/json"})
    Observable<HttpResult> postCuiDataList(@Body CuiDataModel<List<LogEventModel>> cuiDataModel);
}
