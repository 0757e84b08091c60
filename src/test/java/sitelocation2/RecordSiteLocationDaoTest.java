package sitelocation2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selvedex.wacare.MainPage.Model.RecordSiteLocationModel;
import com.selvedex.wacare.SQLite.Family.WeatherSearch.data.WeatherSearchDataBase;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordSiteLocationDaoTest {

    private static RecordSiteLocationModel site(int key, String name, String createTime) {
        RecordSiteLocationModel model = new RecordSiteLocationModel();
        model.setKey(key);
        model.setSiteName(name);
        model.setLatitude(25.03);
        model.setLongitude(121.56);
        model.setCreateTime(createTime);
        return model;
    }

    @Test
    public void searchedSitesAreListedNewestFirstAndASiteSearchedAgainMovesUp() throws Exception {
        RecordSiteLocationDao dao = WeatherSearchDataBase.getInstance(RuntimeEnvironment.getApplication()).recordSiteLocationDao();
        // Room refuses the main thread; the weather screen saves and loads on a background executor.
        Executors.newSingleThreadExecutor().submit(() -> {
            dao.deleteAll();
            dao.insertAll(site(1, "Taipei", "2024-05-01T08:00:00"), site(2, "Tainan", "2024-05-02T08:00:00"));
            List<RecordSiteLocationModel> sites = dao.getAll();
            assertEquals(2, sites.size());
            assertEquals("Tainan", sites.get(0).getSiteName());

            dao.insertAll(site(1, "Taipei", "2024-05-03T08:00:00"));
            sites = dao.getAll();
            assertEquals(2, sites.size());
            assertEquals("Taipei", sites.get(0).getSiteName());
            assertEquals(25.03, sites.get(0).getLatitude(), 1e-9);

            dao.deleteAll();
            assertEquals(0, dao.getAll().size());
            return null;
        }).get();
    }
}
