/*
 * Reads Samsung Health sleep records for a 48-hour window starting at a given time and passes them
 * to a listener as SamsungDataModel objects. loadSleep issues the read. Each record's content
 * values go through a Gson JSON round trip into a String-keyed map whose values are collected,
 * then the result is closed and the listener gets the list.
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

public class SleepReader {

    private final Gson gson;
    private final HealthDataResolver resolver;
    private final SleepListener listener;

    public SleepReader(HealthDataStore healthDataStore, SleepListener listener) {
        this.resolver = new HealthDataResolver(healthDataStore, null);
        this.listener = listener;
        this.gson = new Gson();
    }

    private void onSleepRead(HealthDataResolver.ReadResult readResult) {
        List<SamsungDataModel> sumsungDataArray = new ArrayList<>();

        new StringBuilder().append("readSleepData result: ").append(new Gson().toJson(readResult));

        Iterator iterator = readResult.iterator();

        while (iterator.hasNext()) {
            HealthData data = (HealthData) iterator.next();
            if (CommonHelper.isNotNull(data.getContentValues())) {
                Type ContentValuesType = new SleepTypeToken(this).getType();
                // SleepTypeToken supplies the Map<String, SamsungDataModel> type; each map value
                // is added as its own entry.
                Map<String, SamsungDataModel> sumsungDataMap = gson.fromJson(gson.toJson(data.getContentValues()), ContentValuesType);
                sumsungDataArray.addAll(sumsungDataMap.values());
            }
        }
        readResult.close();

        new StringBuilder().append("readSleepData: ").append(new Gson().toJson(sumsungDataArray));

        // Nothing is delivered when no record was read, so an empty night produces no call.
        if (listener != null && !sumsungDataArray.isEmpty()) {
            listener.onSleepData(sumsungDataArray);
        }
    }

    private void readSleep(long startTime) {
        // 48 hours is 172,800,000 ms; startTime 0 gives an end of 172,800,000.
        final long twoDay = 48L * 60L * 60L * 1000L; // 48小時
        final long endTime = startTime + twoDay;

        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.sleep")
                .setLocalTimeRange("start_time", "time_offset", startTime, endTime)
                .build();
        // A throw while issuing the read is dropped, leaving the listener uncalled.
        try {
            resolver.read(request).setResultListener((result) -> {
                onSleepRead(result);
            });
        } catch (Exception e) {

        }
    }

    public void loadSleep(long startTime) {
        readSleep(startTime);
    }

    public interface SleepListener {
        void onSleepData(List<SamsungDataModel> list);
    }
}
