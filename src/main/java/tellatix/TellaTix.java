/*
 * Retrofit service with two JSON POST calls, each returning an Observable that sends its request
 * once subscribed.
 */
package tellatix;

import io.reactivex.Observable;

import com.selvedex.wacare.Setting.GTechScanningAdd.ApiResponse;
import com.selvedex.wacare.Setting.GTechScanningAdd.GTechItemModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TellaTix {

    @POST("whizconnect_api/sample_vendor/general/query_device_list")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<List<GTechItemModel>>> queryDeviceList(
            @Body Map<String, String> body
    );

    /**
     * {Type} is filled from the type argument, so the same body goes to a per-type endpoint.
     */
    @POST("whizconnect_api/sample_vendor/{Type}/subscribe_device")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse> subscribeDevice(
            @Path("Type") String type,
            @Body GTechItemModel body
    );
}
