package com.selvedex.wacare.Family;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.Model.WaCareAPIPATHModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WilliamChart.util.LineChartView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TimeZone;

import apiserver.ApiServerRule;
import chartmodel.ChartItem;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FamilyChartAndShareBloodPressureLargePictureTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();
    private final TestScheduler io = new TestScheduler();
    private TimeZone zone;

    @Before
    public void holdIo() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    @After
    public void releaseIo() {
        RxJavaPlugins.reset();
        TimeZone.setDefault(zone);
    }

    private List<ChartItem> answerAndRead(LineChartView chart, int row) {
        io.triggerActions();
        ShadowLooper.idleMainLooper();
        return chart.getData().get(row).getItems();
    }

    @Test
    public void storedReadingsBecomeTheDayAndWeekSeries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WaCareAPIPATHModel paths = ((WaCareCore) context).getApiPathModel();
        // Monday 6 May morning; Wednesday 8 May morning and then afternoon.
        post(paths.getHost() + paths.getKunApiNew() + "Tai/FamilyOnePhysiologicalDateLevelHistory", "{\"u1\":{\"BloodPressure\":{"
                + "\"r1\":{\"time\":\"2024-05-06T01:00:00\",\"timeType\":\"morning\",\"physiologicaValue\":{\"systolicBloodPressure\":128,\"diastolicBloodPressure\":82}},"
                + "\"r2\":{\"time\":\"2024-05-08T10:00:00\",\"timeType\":\"afternoon\",\"physiologicaValue\":{\"systolicBloodPressure\":142,\"diastolicBloodPressure\":91}},"
                + "\"r3\":{\"time\":\"2024-05-08T02:00:00\",\"timeType\":\"morning\",\"physiologicaValue\":{\"systolicBloodPressure\":120,\"diastolicBloodPressure\":80}}}}}");
        UserInfoModel member = new UserInfoModel();
        member.setUserId("u1");
        FamilyChartAndShareBloodPressureLargePicture screen = Robolectric.buildActivity(FamilyChartAndShareBloodPressureLargePicture.class,
                new Intent(context, FamilyChartAndShareBloodPressureLargePicture.class).putExtra("userInfoExtra", member)).setup().get();
        LineChartView chart = screen.findViewById(R.id.myBloodPressureZoomChart);

        // The day view has one point per time of day; the first morning reading stands for the morning.
        String[] timeLabels = context.getResources().getStringArray(R.array.myHealthHistoryFragment_textView_addBloodSugarMeasureTimeChangeWord);
        List<ChartItem> systolic = answerAndRead(chart, 0);
        assertEquals(2, systolic.size());
        assertEquals(timeLabels[7], systolic.get(0).getLabel());
        assertEquals(timeLabels[9], systolic.get(1).getLabel());
        assertEquals(128f, systolic.get(0).getValue(), 0f);
        assertEquals(91f, chart.getData().get(1).getItems().get(1).getValue(), 0f);

        // The week view has a slot per weekday, the day's last reading in it and 0 for days without one.
        screen.findViewById(R.id.familyChartAndShareActivityWeeklyFrameLayout).performClick();
        systolic = answerAndRead(chart, 0);
        float[] week = new float[systolic.size()];
        for (int i = 0; i < week.length; i++) {
            week[i] = systolic.get(i).getValue();
        }
        assertArrayEquals(new float[]{0, 128, 0, 142, 0, 0, 0}, week, 0f);
        assertEquals(context.getResources().getStringArray(R.array.familyChartAndShareActivity_TextView_weekend)[1], systolic.get(1).getLabel());
    }

    private static void post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
