package com.selvedex.wacare.SQLite.Family.Banner.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.selvedex.wacare.SQLite.Family.Banner.data.Banner;

import app.banner.BannerDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerDataBaseTest {

    private static Banner banner(int key, String type, String group, String sort) {
        Banner banner = new Banner();
        banner.setKey(key);
        banner.setAdBannerType(type);
        banner.setGroupId(group);
        banner.setSort(sort);
        JsonArray pics = new JsonArray();
        pics.add("http://127.0.0.1/" + key + ".png");
        banner.setPicUri(pics);
        return banner;
    }

    @Test
    public void fetchedBannersAreCachedAndReadBackByTheHomeScreensQueries() {
        // The start screen replaces the cache on the main thread; the home tab reads it there too.
        BannerDao dao = BannerDataBase.Companion.getInstance(RuntimeEnvironment.getApplication()).getBannerDao();
        dao.insertAll(new ArrayList<>(Arrays.asList(banner(1, "Normal", "", "1"))));
        dao.deleteAll();
        dao.insertAll(new ArrayList<>(Arrays.asList(
                banner(2, Banner.Companion.getNormalType(), "", "1"),
                banner(3, Banner.Companion.getNormalType(), "", "3"),
                banner(4, Banner.Companion.getNormalType(), "g1", "9"),
                banner(5, Banner.Companion.getCarouselType(), "", "2"),
                banner(6, Banner.Companion.getNormal2Type(), "g2", "1"))));

        List<Banner> normal = dao.findByType(Banner.Companion.getNormalType());
        assertEquals(2, normal.size());
        assertEquals(3, normal.get(0).getKey());
        assertEquals(2, normal.get(1).getKey());
        assertEquals("http://127.0.0.1/3.png", normal.get(0).getPicUri().get(0).getAsString());

        List<Banner> personal = dao.findByTypeAndGroup(Banner.Companion.getAll2Type(), Banner.Companion.getNormal2Type());
        assertEquals(1, personal.size());
        assertEquals(6, personal.get(0).getKey());
        assertTrue(dao.findByTypeAndGroup(Banner.Companion.getAllType(), "External").isEmpty());

        dao.clear();
        assertTrue(dao.findByType(Banner.Companion.getCarouselType()).isEmpty());
    }
}
