package com.selvedex.wacare.Expert.expertSearchResult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Expert.model.ExpertFilterModel;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import app.display2.UserInfoDao;

@RunWith(RobolectricTestRunner.class)
public class ExpertSearchResultActivityTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void categoryScreenListsTheServersExpertsElseShowsTheEmptyHint() throws Exception {
        ExpertDataBase.clearInstance();
        UserInfoSQLiteModel user = new UserInfoSQLiteModel();
        user.setUid("client-1");
        new UserInfoDao(RuntimeEnvironment.getApplication()).insert(user);
        SharedOrigin.store("/KunPro/Consult/V2/List/c-1", "{\"ConsultId\":\"c-1\",\"ConsultName\":\"Dr A\",\"OnlineStatus\":\"Online\"}");
        SharedOrigin.store("/KunPro/Consult/V2/List/c-2", "{\"ConsultId\":\"c-2\",\"ConsultName\":\"Dr B\",\"OnlineStatus\":\"Offline\"}");
        ExpertCategory category = new ExpertCategory();
        category.setCategoryId("cat-1");
        category.setDataName("Orthopedics");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertSearchResultActivity.class)
                .putExtra("expertCategory", category)
                .putExtra("filterCondition", new ExpertFilterModel());

        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // Not made visible: no layout pass binds rows (the adapter logs its payloads with Gson, which a desktop
            // JVM's module rules refuse for RecyclerView's empty payload list).
            ActivityController<ExpertSearchResultActivity> screen =
                    Robolectric.buildActivity(ExpertSearchResultActivity.class, intent).create().start().resume();
            ExpertSearchResultActivity activity = screen.get();
            RecyclerView list = activity.findViewById(R.id.rv_main);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_hint).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());

            SharedOrigin.store("/KunPro/Consult/V2/List/c-1", null);
            SharedOrigin.store("/KunPro/Consult/V2/List/c-2", null);
            screen.pause().newIntent(new Intent().putExtra("filterCondition", new ExpertFilterModel())).resume();
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_hint).getVisibility());
        } finally {
            RxJavaPlugins.reset();
            ExpertDataBase.clearInstance();
        }
    }

    /** Words typed before any filter has come back go through the filter steps and come back with the chosen filter. */
    @Test
    public void wordsTypedBeforeTheFirstFilterComeBackWithIt() throws Exception {
        ExpertDataBase.clearInstance();
        ExpertCategory category = new ExpertCategory();
        category.setCategoryId("cat-1");
        category.setDataName("Orthopedics");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertSearchResultActivity.class)
                .putExtra("expertCategory", category);
        ExpertSearchResultActivity activity =
                Robolectric.buildActivity(ExpertSearchResultActivity.class, intent).create().start().resume().get();
        ((EditText) activity.findViewById(R.id.search_src_text)).setText("foot pain");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.lin_filter_content).performClick();

        ExpertSearchConditionSubjectActivity subject =
                Robolectric.buildActivity(ExpertSearchConditionSubjectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        subject.findViewById(R.id.tv_submit).performClick();
        ExpertSearchConditionOthersActivity others =
                Robolectric.buildActivity(ExpertSearchConditionOthersActivity.class, shadowOf(subject).getNextStartedActivity()).setup().get();
        Intent back = null;
        for (int i = 0; i < 100 && back == null; i++) { // submit waits for the languages
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            others.findViewById(R.id.tv_submit).performClick();
            back = shadowOf(others).getNextStartedActivity();
        }
        assertEquals(ExpertSearchResultActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Arrays.asList("foot", "pain"), ((ExpertFilterModel) back.getSerializableExtra("filterCondition")).getKeywordList());
        ExpertDataBase.clearInstance();
    }
}
