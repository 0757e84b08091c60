package app.talbebex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;
import com.selvedex.wacare.SQLite.Family.TalbeBex.repository.TalbeBexDataBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TalbeBexDaoTest {

    private static TalbeBexModel row(String id, String name, int version) {
        TalbeBexModel model = new TalbeBexModel();
        model.setTalbeBexId(id);
        model.setHBTalbeBexName(name);
        model.setVersion(version);
        return model;
    }

    @Test
    public void storedRowsAreReadBackAndReplacedByKey() throws Exception {
        TalbeBexDao dao = TalbeBexDataBase.getInstance(RuntimeEnvironment.getApplication()).talbeBexDao();
        // Room refuses the main thread, as the app's callers do their reads off it.
        Executors.newSingleThreadExecutor().submit(() -> {
            assertNull(dao.getMaxVersion());
            dao.insertAll(Arrays.asList(row("B2", "Blood", 3), row("A1", "Sugar", 7)));

            assertEquals(Integer.valueOf(7), dao.getMaxVersion());
            List<TalbeBexModel> others = dao.getNotInTalbeBexIds(Collections.singletonList("A1"));
            assertEquals(1, others.size());
            assertEquals("Blood", others.get(0).getHBTalbeBexName());
            assertEquals("A1", dao.getAllOrderedByTalbeBexId().get(0).getTalbeBexId());

            dao.deleteAll();
            assertEquals(0, dao.getAll().size());
            return null;
        }).get();
    }
}
