package com.selvedex.wacare.Expert.expertSearchResult;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import app.display2.UserInfoDao;

@RunWith(RobolectricTestRunner.class)
public class ExpertQuickSearchResultActivityTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void quickSearchKeepsTheExpertsItFoundElseShowsTheEmptyHint() throws Exception {
        ExpertDataBase.clearInstance();
        UserInfoSQLiteModel user = new UserInfoSQLiteModel();
        user.setUid("client-1");
        new UserInfoDao(RuntimeEnvironment.getApplication()).insert(user);
        SharedOrigin.store("/KunPro/Consult/V2/List/c-1", "{\"ConsultId\":\"c-1\",\"ConsultName\":\"Dr A\",\"OnlineStatus\":\"Online\"}");
        SharedOrigin.store("/KunPro/Consult/V2/List/c-2", "{\"ConsultId\":\"c-2\",\"ConsultName\":\"Dr B\",\"OnlineStatus\":\"Offline\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertQuickSearchResultActivity.class)
                .putExtra("searchKeyword", "Dr");

        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ActivityController<ExpertQuickSearchResultActivity> screen =
                    Robolectric.buildActivity(ExpertQuickSearchResultActivity.class, intent).create().start().resume();
            ExpertQuickSearchResultActivity activity = screen.get();
            RecyclerView list = activity.findViewById(R.id.rv_main);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(View.GONE, activity.findViewById(R.id.tv_empty_hint).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());

            SharedOrigin.store("/KunPro/Consult/V2/List/c-1", null);
            SharedOrigin.store("/KunPro/Consult/V2/List/c-2", null);
            activity.findViewById(R.id.iv_quickSearch).performClick();
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty_hint).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());
        } finally {
            RxJavaPlugins.reset();
            ExpertDataBase.clearInstance();
        }
    }
}
