package tellatix;

import io.reactivex.Observable;

import com.selvedex.wacare.Setting.GTechScanningAdd.ApiResponse;
import com.selvedex.wacare.Setting.GTechScanningAdd.GTechItemModel;

import java.util.List;
import java.util.Map;

import qh.a_2;
import qh.k_2;
import qh.o_2;
import qh.s_2;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL the client builds
 * with.
 */
public interface TellaTix {

    @o_2("whizconnect_api/sample_vendor/general/query_device_list")
    @k_2("Content-Type: application/json")
    Observable<ApiResponse<List<GTechItemModel>>> queryDeviceList(
            @a_2 Map<String, String> body
    );

    @o_2("whizconnect_api/sample_vendor/{Type}/subscribe_device")
    @k_2("Content-Type: application/json")
    Observable<ApiResponse> subscribeDevice(
            @s_2("Type") String type,
            @a_2 GTechItemModel body
    );
}
