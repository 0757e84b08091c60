/*
 * Loads sleep-stage records from Samsung Health for a 48-hour window and passes to a listener
 * those belonging to sleep sessions that end after StepCountReader.todayStartMillis.
 * loadSleepStage starts a sleep_stage read. When that read returns no rows and the flag is set,
 * the same start time is read again as plain sleep records, each given a fixed stage and delivered
 * through onSleepRead. Otherwise the stage records are parsed, grouped by sleep id, filtered by
 * isEndOnDay and flattened before delivery. The filter depends on the static day start kept by
 * StepCountReader, so its result changes with when that value was last refreshed.
 */
package syvoza;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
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

import stream.ListStream;
import java.util.stream.Collectors;

public class SleepStageReader {

    private final Gson gson;
    private final HealthDataResolver resolver;
    private final SleepStageListener listener;

    public SleepStageReader(HealthDataStore healthDataStore, SleepStageListener listener) {
        this.resolver = new HealthDataResolver(healthDataStore, null);
        this.listener = listener;
        this.gson = new Gson();
    }

    private void onSleepRead(HealthDataResolver.ReadResult readResult) {
        List<SamsungDataModel> sumsungDataArray = new ArrayList<>();

        Iterator iterator = readResult.iterator();

        while (iterator.hasNext()) {
            HealthData data = (HealthData) iterator.next();
            if (CommonHelper.isNotNull(data.getContentValues())) {
                Type ContentValuesType = new SleepStageMapTypeToken(this).getType();
                Map<String, SamsungDataModel> sumsungDataMap = gson.fromJson(gson.toJson(data.getContentValues()), ContentValuesType);
                // Plain sleep records all get the fixed stage value 40002
                ListStream.of(sumsungDataMap.values())
                        .forEach(ss -> ss.setStage("40002"));
                // The values were changed in place just above, so every record added here carries
                // the stage value set there.
                sumsungDataArray.addAll(sumsungDataMap.values());
            }
        }
        readResult.close();

        // The fallback path calls the listener only with a non-empty list.
        if (listener != null && !sumsungDataArray.isEmpty()) {

            listener.onSleepStageData(sumsungDataArray);
        }
    }

    private void readSleep(long startTime) {
        final long twoDay = 48L * 60L * 60L * 1000L; // 48小時
        final long endTime = startTime + twoDay;

        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.sleep")
                .setLocalTimeRange("start_time", "time_offset", startTime, endTime)
                .build();
        try {
            resolver.read(request).setResultListener((result) -> {
                onSleepRead(result);
            });
        } catch (Exception e) {

        }
    }

    /**
     * reSearchForNull decides whether an empty stage read falls back to plain sleep records;
     * loadSleepStage fills it from its yesterday argument.
     */
    private void readSleepStage(long timeLowerBound, final boolean reSearchForNull) {
        new StringBuilder().append("readSleepStageData startTime: ").append(timeLowerBound);
        final long twoDay = 48L * 60L * 60L * 1000L; // 48小時
        new StringBuilder().append("readSleepStageData TWO_DAY: ").append(timeLowerBound + twoDay);
        // The stage window stops 1 ms short of 48 hours: for timeLowerBound 0 it ends at
        // 172,799,999, while the fallback read in readSleep ends at 172,800,000.
        final long timeUpperBound = timeLowerBound + twoDay - 1;

        HealthDataResolver.ReadRequest request = new HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.sleep_stage")
                .setLocalTimeRange("start_time", "time_offset", timeLowerBound, timeUpperBound)
                .build();
        try {
            resolver.read(request).setResultListener((result) -> {
                onSleepStageRead(reSearchForNull, timeLowerBound, result);
            });
        } catch (Exception e) {

        }
    }

    /**
     * Sorts a group's records by start time and judges the session by the last one, the record
     * that starts latest, which is not always the one that ends latest. An empty group yields a
     * new SamsungDataModel instead; a null end time returns false, so the session is dropped.
     */
    private static boolean isEndOnDay(Map.Entry it) {
        SamsungDataModel lastItem = ListStream.of((Iterable<SamsungDataModel>) it.getValue()).sortBy((ss) -> ss.getStartTime()).findLast().orElse(new SamsungDataModel());
        if (CommonHelper.isNotNull(lastItem.getEndTime())) {
            Calendar endTime = Calendar.getInstance();
            Calendar today = Calendar.getInstance();
            endTime.setTimeInMillis(lastItem.getEndTime());
            // todayStartMillis is midnight UTC taken when a step-count reader was last made or
            // loaded, not the start of the current local day.
            today.setTimeInMillis(StepCountReader.todayStartMillis);
            return WaCareCore.isCalendarAfter(endTime, today);
        } else {
            return false;
        }
    }

    private static ListStream streamValues(Map.Entry it) {
        return ListStream.of((Iterable<Object>) it.getValue());
    }

    private void onSleepStageRead(boolean reSearchForNull, long startTime, HealthDataResolver.ReadResult result) {

        List<SamsungDataModel> sumsungDataArray = new ArrayList<>();

        new StringBuilder().append("readSleepStageData result: ").append(new Gson().toJson(result));

        // No stage records found: fall back to the plain sleep records
        if (result.getCount() == 0 && reSearchForNull) {
            // Closed before the new read starts, since this result is not used again.
            result.close();
            // Records from this read reach the listener through onSleepRead. With the flag false
            // and zero rows, the else branch runs instead and the listener receives an empty list.
            this.readSleep(startTime);
        } else {
            Iterator iterator = result.iterator();

            while (iterator.hasNext()) {
                HealthData data = (HealthData) iterator.next();
                new StringBuilder().append("readSleepStageData data: ").append(new Gson().toJson(data));
                if (CommonHelper.isNotNull(data.getContentValues())) {
                    Type ContentValuesType = new SleepStageTypeToken(this).getType();
                    Map<String, SamsungDataModel> sumsungDataMap = gson.fromJson(gson.toJson(data.getContentValues()), ContentValuesType);
                    sumsungDataArray.addAll(sumsungDataMap.values());
                }
            }
            result.close();

            // Unlike the fallback path, the listener is called even when filtering leaves nothing.
            if (listener != null) {
                new StringBuilder().append("readSleepStageData sumsungDataArray: ").append(new Gson().toJson(sumsungDataArray));
                // Take two sessions, one whose latest-starting stage ends after the day start and
                // one ending before it. Every stage of the first is kept and every stage of the
                // second is dropped; stages are never filtered one by one.
                List<SamsungDataModel> result3 = (List) ListStream.of(sumsungDataArray)
                        .groupBy(pair -> pair.getSleepId())
                        .filter(it -> isEndOnDay(it))
                        .flatMap(it -> streamValues(it))
                        .collect(Collectors.toList());
                new StringBuilder().append("readSleepStageData sumsungDataArray end: ").append(new Gson().toJson(result3));
                listener.onSleepStageData(result3);
            }
        }
    }


    public void loadSleepStage(long startTime, boolean yesterday) {
        readSleepStage(startTime, yesterday);
    }

    public interface SleepStageListener {
        void onSleepStageData(List<SamsungDataModel> list);
    }
}
