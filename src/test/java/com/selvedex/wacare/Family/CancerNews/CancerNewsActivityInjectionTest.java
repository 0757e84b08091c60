package com.selvedex.wacare.Family.CancerNews;

import static org.junit.Assert.assertNotNull;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CancerNewsActivityInjectionTest {

    private static final ApiServer API = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        SharedOrigin.start(API);
    }

    @AfterClass
    public static void stopServer() {
        API.stop();
    }

    @Test
    public void aCreatedScreenGetsItsFieldsFromTheAppComponent() {
        CancerNewsActivity activity = Robolectric.buildActivity(CancerNewsActivity.class).create().get();

        assertNotNull(activity.screenUtil);
        assertNotNull(activity.careDataService);
        assertNotNull(activity.familyFriendDao);
        assertNotNull(activity.cancerRepository);
    }
}
