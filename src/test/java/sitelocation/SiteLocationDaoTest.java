package sitelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvedex.wacare.MainPage.Model.SiteLocationModel;
import com.selvedex.wacare.SQLite.Family.WeatherSite.data.WeatherSiteDataBase;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SiteLocationDaoTest {

    private static SiteLocationModel site(int key, String name, String county, String town) {
        SiteLocationModel site = new SiteLocationModel();
        site.setKey(key);
        site.setSiteName(name);
        site.setCounty(county);
        site.setTownShip(town);
        return site;
    }

    @Test
    public void weatherSitesAreFoundByPartOfTheirNameCountyOrTownship() throws Exception {
        SiteLocationDao dao = WeatherSiteDataBase.getInstance(RuntimeEnvironment.getApplication()).getSiteLocationDao();
        // Room refuses the main thread here; the weather screen searches off it.
        Executors.newSingleThreadExecutor().submit(() -> {
            dao.insertAll(Arrays.asList(site(1, "Banqiao", "New Taipei", "Banqiao Dist"),
                    site(2, "Xindian", "New Taipei", "Xindian Dist"),
                    site(3, "Hualien", "Hualien", "Hualien City")));
            dao.insertAll(Arrays.asList(site(2, "Xindian Station", "New Taipei", "Xindian Dist")));

            List<SiteLocationModel> taipei = dao.findBySiteName("Taipei");
            assertEquals(2, taipei.size());
            List<SiteLocationModel> station = dao.findBySiteName("Station");
            assertEquals(1, station.size());
            assertEquals(2, station.get(0).getKey());
            assertEquals(1, dao.findBySiteName("City").size());
            assertTrue(dao.findBySiteName("Tainan").isEmpty());

            dao.clear();
            assertTrue(dao.findBySiteName("").isEmpty());
            return null;
        }).get();
    }
}
