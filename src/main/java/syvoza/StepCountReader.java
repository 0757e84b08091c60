/*
 * Reads Samsung Health step-count records for a 24-hour window and hands them to a listener as
 * SamsungDataModel objects, following the same read, convert, close and deliver path as the other
 * readers in this package. It also owns the static midnight-UTC values todayStartMillis and
 * yesterdayStartMillis, and SleepStageReader reads the first for its session filter. Both are
 * refreshed when a reader is constructed and at the start of every loadStepCount, so either action
 * moves that filter's boundary.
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
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class StepCountReader {

    private final Gson gson;
    private final HealthDataResolver resolver;
    private final StepCountListener listener;

    /**
     * Both values are computed when the class loads and recomputed whenever a reader is
     * created or a step count is loaded, so they follow midnight UTC.
     */
    public static volatile long todayStartMillis = startOfDayUtc(false);
    /**
     * The initial value subtracts a calendar day, while refreshDayStarts subtracts 86,400,000 ms;
     * in UTC a day has no daylight-saving shift, so both give the same result.
     */
    public static volatile long yesterdayStartMillis = startOfDayUtc(true);

    private static void refreshDayStarts() {
        // Both fields come from one computation, so they cannot fall on different days if midnight
        // passes between two calls.
        long today = startOfDayUtc(false);
        todayStartMillis = today;
        yesterdayStartMillis = today - 24L * 60L * 60L * 1000L;
    }

    /**
     * Truncates the current UTC time to midnight and optionally steps back one day. For a current
     * time of 90,000,000 ms it returns 86,400,000, or 0 when yesterday is true.
     */
    public static long startOfDayUtc(boolean yesterday) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (yesterday) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        return cal.getTimeInMillis();
    }

    public StepCountReader(HealthDataStore store, StepCountListener listener) {
        refreshDayStarts();
        this.resolver = new HealthDataResolver(store, null);
        this.listener = listener;
        this.gson = new Gson();
    }

    private void onStepCountRead(HealthDataResolver.ReadResult result) {
        List<SamsungDataModel> sumsungDataArray = new ArrayList<>();

        Iterator iterator = result.iterator();

        while (iterator.hasNext()) {
            HealthData data = (HealthData) iterator.next();
            if (CommonHelper.isNotNull(data.getContentValues())) {
                Type ContentValuesType = new StepCountTypeToken(this).getType();
                Map<String, SamsungDataModel> sumsungDataMap = gson.fromJson(gson.toJson(data.getContentValues()), ContentValuesType);
                sumsungDataArray.addAll(sumsungDataMap.values());
            }
        }
        result.close();
        // No call is made when the window had no records.
        if (listener != null && !sumsungDataArray.isEmpty()) {
            new StringBuilder().append("readStepCountData sumsungDataArray: ").append(new Gson().toJson(sumsungDataArray));
            listener.onStepCountData(sumsungDataArray);
        }
    }

    private void readStepCount(long startTime) {
        final long oneDay = 24L * 60L * 60L * 1000L; // 24小時
        // For startTime 0 the window ends at 86,400,000, 24 hours later.
        final long endTime = startTime + oneDay;

        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.step_count")
                .setLocalTimeRange("start_time", "time_offset", startTime, endTime)
                .build();
        try {
            resolver.read(request).setResultListener((result) -> {
                onStepCountRead(result);
            });
        } catch (Exception e) {

        }
    }

    public void loadStepCount(long startTime) {
        // Refreshing first means a SleepStageReader filtering after this call compares against the
        // current UTC day.
        refreshDayStarts();
        readStepCount(startTime);
    }

    public interface StepCountListener {
        void onStepCountData(List<SamsungDataModel> list);
    }
}
