package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.Model.EnvironmentalModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.R;

import com.selvedex.wacare.MainPage.Model.WaCareAPIPATHModel;
import com.selvedex.wacare.MainPage.WaCareCore;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apiserver.ApiServerRule;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.display2.PhysiologicalLevelDao;

@RunWith(RobolectricTestRunner.class)
public class AirPollutionDetailTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void aqiReadingFromTheExtrasIsShownWithItsLevelFromTheStoredTable() {
        Context context = RuntimeEnvironment.getApplication();
        new PhysiologicalLevelDao(context).insert("{\"AQI\":{"
                + "\"2\":[{\"physiologicaLevelValue\":\"Unhealthy\",\"colorCode\":\"#E60012\"}],"
                + "\"5\":[{\"physiologicaLevelValue\":\"Good\",\"colorCode\":\"#22AC38\"}]}}");
        EnvironmentalModel.Aqi aqi = new EnvironmentalModel.Aqi();
        aqi.setAQI(157.8f);
        aqi.setAQILEVEL(2);
        aqi.setPM25AVG(61.5f);
        aqi.setPM25AVGLEVEL(5);
        aqi.setDataDateTime("2024-05-01T12:00:00");
        UserInfoModel member = new UserInfoModel();
        member.setUserNickName("Grandma");

        Intent intent = new Intent(context, AirPollutionDetail.class)
                .putExtra("airPollutionExtra", aqi)
                .putExtra("userInfoExtra", member);
        AirPollutionDetail screen = Robolectric.buildActivity(AirPollutionDetail.class, intent).setup().get();

        assertEquals("Grandma 2024/05/01", text(screen.findViewById(R.id.airPollutionDetailTitle)));
        assertEquals("AQI 157", text(screen.findViewById(R.id.tv_AQIValue)));
        assertEquals("Unhealthy", text(screen.findViewById(R.id.tv_AirPollutionLevel)));
        assertEquals(Color.parseColor("#E60012"),
                ((ColorDrawable) screen.findViewById(R.id.ll_AQIValue).getBackground()).getColor());

        RecyclerView list = screen.findViewById(R.id.airPollutionDetailRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        View pm25 = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(context.getString(R.string.airpollutionDetail_textView_PM25), text(pm25.findViewById(R.id.tv_myAirPollutionDetailType)));
        assertEquals("61.5 μg/m³", text(pm25.findViewById(R.id.tv_moveAvgValue)));
        assertEquals(Color.parseColor("#22AC38"),
                ((ColorDrawable) pm25.findViewById(R.id.tv_myAirPollutionDetailLevel).getBackground()).getColor());
    }

    @Test
    public void screenOpenedBeforeTheLevelTableIsCachedFetchesAndStoresIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new PhysiologicalLevelDao(context).clear();
        WaCareAPIPATHModel paths = ((WaCareCore) context).getApiPathModel();
        post(paths.getHost() + paths.getKunApiNew() + "Tai/PhysiologicaLevelLang",
                "{\"AQI\":{\"5\":[{\"physiologicaLevelValue\":\"Good\",\"colorCode\":\"#00E400\"}]}}");
        EnvironmentalModel.Aqi aqi = new EnvironmentalModel.Aqi();
        aqi.setAQI(42.8f);
        aqi.setAQILEVEL(5);
        aqi.setO38hrLEVEL(5);
        aqi.setDataDateTime("2024-05-01T12:00:00");
        Intent intent = new Intent(context, AirPollutionDetail.class).putExtra("airPollutionExtra", aqi);

        // The level table is fetched on the io scheduler; hold it back so the screen first opens without it.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            AirPollutionDetail screen = Robolectric.buildActivity(AirPollutionDetail.class, intent).setup().get();
            assertEquals("AQI 42", text(screen.findViewById(R.id.tv_AQIValue)));

            io.triggerActions();
            assertTrue(new PhysiologicalLevelDao(context).loadLevel().contains("#00E400"));
            RecyclerView list = screen.findViewById(R.id.airPollutionDetailRecyclerView);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 6000);
            View o3 = list.findViewHolderForAdapterPosition(1).itemView;
            assertEquals(Color.parseColor("#00E400"),
                    ((ColorDrawable) o3.findViewById(R.id.tv_myAirPollutionDetailLevel).getBackground()).getColor());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** When the level table arrives after the rows were first shown, every row is shown again; a row that had
     *  shown SO2 may now show CO, and it must still show CO's moving average; one that had shown CO and now shows
     *  PM10 must not keep CO's 8-hour label. */
    @Test
    public void rowsShownAgainWhenTheLevelTableArrivesKeepTheirOwnMovingAverage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new PhysiologicalLevelDao(context).clear();
        WaCareAPIPATHModel paths = ((WaCareCore) context).getApiPathModel();
        post(paths.getHost() + paths.getKunApiNew() + "Tai/PhysiologicaLevelLang",
                "{\"AQI\":{\"5\":[{\"physiologicaLevelValue\":\"Good\",\"colorCode\":\"#00E400\"}]}}");
        EnvironmentalModel.Aqi aqi = new EnvironmentalModel.Aqi();
        aqi.setAQI(42.8f);
        aqi.setAQILEVEL(5);
        aqi.setCO8hr(0.3f);
        aqi.setDataDateTime("2024-05-01T12:00:00");
        Intent intent = new Intent(context, AirPollutionDetail.class).putExtra("airPollutionExtra", aqi);

        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            AirPollutionDetail screen = Robolectric.buildActivity(AirPollutionDetail.class, intent).setup().get();
            RecyclerView list = screen.findViewById(R.id.airPollutionDetailRecyclerView);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 6000);

            io.triggerActions();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 6000);
            View co = list.findViewHolderForAdapterPosition(4).itemView;
            assertEquals(context.getString(R.string.airpollutionDetail_textView_CO), text(co.findViewById(R.id.tv_myAirPollutionDetailType)));
            assertEquals(View.VISIBLE, co.findViewById(R.id.tv_moveAvgValue).getVisibility());
            assertEquals("0.3 ppm", text(co.findViewById(R.id.tv_moveAvgValue)));
            View pm10 = list.findViewHolderForAdapterPosition(3).itemView;
            assertEquals("", text(pm10.findViewById(R.id.tv_avgerageText)));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** A reading that came without its GPS place (the friend's list may give none for it) opens and shows its own
     *  area. */
    @Test
    public void aqiReadingWithoutAGpsPlaceShowsItsOwnArea() {
        Context context = RuntimeEnvironment.getApplication();
        EnvironmentalModel.Aqi aqi = new EnvironmentalModel.Aqi();
        aqi.setAQI(42.8f);
        aqi.setAQILEVEL(5);
        aqi.setDataDateTime("2024-05-01T12:00:00");
        aqi.setArea("Taipei");
        aqi.setDistrict("Daan");
        aqi.setAQIGpsModel(null);
        Intent intent = new Intent(context, AirPollutionDetail.class).putExtra("airPollutionExtra", aqi);
        AirPollutionDetail screen = Robolectric.buildActivity(AirPollutionDetail.class, intent).setup().get();

        java.util.ArrayList<View> place = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(place, "Taipei Daan", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, place.size());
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

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
