/*
 * Reads Samsung Health heart-rate records for one 24-hour window and hands them to a listener as
 * SamsungDataModel objects. loadHeartRate builds a read request on a resolver made from the given
 * store. The result arrives later in a result listener, where each record's content values are
 * converted and collected, the result is closed, and the listener is called once with the whole
 * list.
 */
package syvoza;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Setting.Model.SamsungDataModel;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HeartRateReader {

    private final Gson gson;
    private final HealthDataResolver resolver;
    private final HeartRateListener listener;

    public HeartRateReader(HealthDataStore healthDataStore, HeartRateListener listener) {
        this.resolver = new HealthDataResolver(healthDataStore, null);
        this.listener = listener;
        this.gson = new Gson();
    }

    private void onHeartRateRead(HealthDataResolver.ReadResult readResult) {
        List<SamsungDataModel> sumsungDataArray = new ArrayList<>();

        // The finally block closes the read result even if converting a record throws.
        try {
            Iterator iterator = readResult.iterator();

            while (iterator.hasNext()) {
                HealthData data = (HealthData) iterator.next();
                if (CommonHelper.isNotNull(data.getContentValues())) {
                    Type ContentValuesType = new HeartRateTypeToken(this).getType();
                    // Content values are written to JSON and read back as a String-keyed map;
                    // every map value becomes one list entry.
                    Map<String, SamsungDataModel> sumsungDataMap = gson.fromJson(gson.toJson(data.getContentValues()), ContentValuesType);
                    sumsungDataArray.addAll(sumsungDataMap.values());
                }
            }
        } finally {
            readResult.close();
        }
        // A window with no records, or a null listener, produces no call at all.
        if (listener != null && !sumsungDataArray.isEmpty()) {
            listener.onHeartRateData(sumsungDataArray);
        }
    }

    private void readHeartRate(long startTime) {
        final long oneDay = 24L * 60L * 60L * 1000L; // 24小時
        // The window is startTime plus 86,400,000 ms; for startTime 0 it ends at 86,400,000.
        final long endTime = startTime + oneDay;

        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.heart_rate")
                .setLocalTimeRange("start_time", "time_offset", startTime, endTime)
                .build();
        // If issuing the read throws, the exception is dropped and the listener is never called.
        try {
            resolver.read(request).setResultListener((result) -> {
                onHeartRateRead(result);
            });
        } catch (Exception e) {

        }
    }

    public void loadHeartRate(long startTime) {

        readHeartRate(startTime);
    }

    public interface HeartRateListener {
        void onHeartRateData(List<SamsungDataModel> list);
    }
}
