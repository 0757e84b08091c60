package com.selvedex.wacare.Family;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.R;

import java.util.TimeZone;

import apiserver.ApiServerRule;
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

@RunWith(RobolectricTestRunner.class)
public class FamilyChartAndShareActivityLargePictureTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();
    private TimeZone zone;

    @Before
    public void holdIo() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
    }

    @After
    public void releaseIo() {
        RxJavaPlugins.reset();
        TimeZone.setDefault(zone);
    }

    @Test
    public void openedForAPastDayShowsThatDayAndItsWeek() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoModel member = new UserInfoModel();
        member.setUserId("u1");
        member.setStepGoal("10000");
        FamilyChartAndShareActivityLargePicture screen = Robolectric.buildActivity(FamilyChartAndShareActivityLargePicture.class,
                new Intent(context, FamilyChartAndShareActivityLargePicture.class)
                        .putExtra("userInfoExtra", member)
                        .putExtra("startTime", "2024-05-08T00:00:00")).setup().get();
        TextView dateLabel = screen.findViewById(R.id.familyChartAndShareActivityDateTextView);

        assertEquals("2024/05/08", dateLabel.getText().toString());
        screen.findViewById(R.id.familyChartAndShareActivityWeeklyFrameLayout).performClick();
        assertEquals("2024/05/05-05/11", dateLabel.getText().toString());
    }
}
