package com.selvedex.wacare.WaHere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServerRule;
import app.expert4.ExpertDao;
import com.google.firebase.database.FirebaseDatabase;
import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.Setting.SettingMainActivity;
import com.selvedex.wacare.WaHere.WaHereExpertList.WaHereExpertListActivity;
import com.selvedex.wacare.WaHere.WaHereHome.WaHereHomeActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The WaHere hub from the settings home: its expert list shows the favourite experts of the category tab chosen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaHereExpertListTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    /** The screen started last, past the permission requests that screens make on their way. */
    private static Intent next(Activity from) {
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** The experts listed once the list shows the count expected (or time is up). */
    private static int listed(RecyclerView list, int expected) throws InterruptedException {
        for (int wait = 0; wait < 60 && list.getAdapter().getItemCount() != expected; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return list.getAdapter().getItemCount();
    }

    @Test
    public void eachCategoryTabListsItsExperts() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        // The user's favourite experts, as the start keeps them: two in family medicine (category 1 of the seed), one in another.
        for (String[] e : new String[][]{{"c-1", "Dr. Lin", "1"}, {"c-2", "Dr. Wu", "1"}, {"c-3", "Dr. Chen", "9"}}) {
            Expert expert = new Expert();
            expert.setConsultId(e[0]);
            expert.setUserId(e[0]);
            expert.setConsultName(e[1]);
            expert.setCategoryId(e[2]);
            expert.setFavorite(true);
            expert.setOnlineStatus("Online");
            expert.setConsultPerTimePrice(0.0);
            ExpertDataBase.getInstance(core).getExpertCategoryDao().insertExperts(expert);
        }

        Activity settings = Robolectric.buildActivity(SettingMainActivity.class, new Intent(core, SettingMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        settings.findViewById(R.id.ll_bulletinBoard).performClick();
        Intent hub = next(settings);
        assertEquals(WaHereHomeActivity.class.getName(), hub.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(WaHereHomeActivity.class, hub).setup().get();
        StartApp.save(home, new File("target/jobs/wahere-hub.png"));
        home.findViewById(R.id.fl_waHereHomeExpert).performClick();
        Intent list = next(home);
        assertEquals(WaHereExpertListActivity.class.getName(), list.getComponent().getClassName());
        WaHereExpertListActivity experts = Robolectric.buildActivity(WaHereExpertListActivity.class, list).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TabLayout categories = experts.findViewById(R.id.tab_waHereExpertCategory);
        RecyclerView shown = experts.findViewById(R.id.rv_waHereExpertList);
        assertEquals(3, listed(shown, 3));
        categories.getTabAt(1).select();
        assertEquals(2, listed(shown, 2));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StartApp.save(experts, new File("target/jobs/wahere-experts.png"));
        // Each row of the two columns shows its expert's name and its consult button, and no loading wheel.
        View row = shown.getChildAt(1);
        assertTrue(row.findViewById(R.id.tv_expert_name).getWidth() > 0 && row.findViewById(R.id.tv_expert_status).getGlobalVisibleRect(new Rect()));
        assertFalse(row.findViewById(R.id.pb_loadingImage).isShown() || row.findViewById(R.id.pb_loading_image).isShown());
    }

    /** The only expert listed is removed from the experts kept on the phone while the list is open: the list empties and says
     *  there is no expert. */
    @Test
    public void theLastExpertRemovedEmptiesTheList() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        ExpertDao dao = ExpertDataBase.getInstance(core).getExpertCategoryDao();
        // The other tests' experts, kept in this class's database, are set aside so that this is the only one.
        List<Expert> others = dao.getAllExperts();
        for (Expert e : others) dao.deleteById(e.getConsultId());
        Expert expert = new Expert();
        expert.setConsultId("c-8");
        expert.setUserId("c-8");
        expert.setConsultName("Dr. Hsu");
        expert.setCategoryId("1");
        expert.setFavorite(true);
        expert.setOnlineStatus("Online");
        expert.setConsultPerTimePrice(0.0);
        dao.insertExperts(expert);
        try {
            WaHereExpertListActivity experts = Robolectric.buildActivity(WaHereExpertListActivity.class, new Intent(core, WaHereExpertListActivity.class)).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            RecyclerView shown = experts.findViewById(R.id.rv_waHereExpertList);
            assertEquals(1, listed(shown, 1));
            dao.deleteById("c-8");
            assertEquals(0, listed(shown, 0));
            assertTrue(experts.findViewById(R.id.tv_noExpert).isShown());
        } finally {
            dao.deleteById("c-8");
            dao.insertExperts(others.toArray(new Expert[0]));
        }
    }

    @Test
    public void anExpertsStatusFollowsTheConsultList() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        ExpertDao dao = ExpertDataBase.getInstance(core).getExpertCategoryDao();
        Expert expert = new Expert();
        expert.setConsultId("c-7");
        expert.setUserId("c-7");
        expert.setConsultName("Dr. Ho");
        expert.setCategoryId("1");
        expert.setFavorite(true);
        expert.setOnlineStatus("Online");
        expert.setConsultPerTimePrice(0.0);
        dao.insertExperts(expert);
        // The expert goes offline: the consult list holds the status and the time it changed.
        Map<String, Object> status = new HashMap<>();
        status.put("OnlineStatus", "Offline");
        status.put("UpdateTime", "2026-01-05T10:00:00");
        FirebaseDatabase.getInstance().getReference("WaPro/ConsultList/c-7").setValue(status);
        try {
            Robolectric.buildActivity(WaHereExpertListActivity.class, new Intent(core, WaHereExpertListActivity.class)).setup();
            String shown = null;
            for (int wait = 0; wait < 60 && !"Offline".equals(shown); wait++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                shown = dao.findByAccount("c-7").getOnlineStatus();
            }
            assertEquals("Offline", shown);
        } finally {
            FirebaseDatabase.getInstance().getReference("WaPro/ConsultList/c-7").setValue(null);
            dao.deleteById("c-7");
        }
    }
}
