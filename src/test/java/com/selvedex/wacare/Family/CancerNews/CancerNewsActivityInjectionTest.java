package com.selvedex.wacare.Family.CancerNews;

import static org.junit.Assert.assertNotNull;

import apiserver.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CancerNewsActivityInjectionTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void aCreatedScreenGetsItsFieldsFromTheAppComponent() {
        CancerNewsActivity activity = Robolectric.buildActivity(CancerNewsActivity.class).create().get();

        assertNotNull(activity.screenUtil);
        assertNotNull(activity.careDataService);
        assertNotNull(activity.familyFriendDao);
        assertNotNull(activity.cancerRepository);
    }
}
