package com.selvedex.wacare.MainPage;

import static org.junit.Assert.assertEquals;

import com.selvedex.wacare.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaCareCoreDateTest {

    private TimeZone zone;

    @Before
    public void taipei() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    private static String utc(long millisFromNow) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + millisFromNow));
    }

    @Test
    public void serverUtcTimesAreShownInTheLocalZoneByFormatName() throws Exception {
        assertEquals("2024-03-06", WaCareCore.formatDateTime("2024-03-05T23:30:00", "day"));
        assertEquals("07:30", WaCareCore.formatDateTime("2024-03-05T23:30:00", "time"));
        assertEquals("2024/03/06 07:30", WaCareCore.formatDateTime("2024-03-05T23:30:00", "noSecond"));
        assertEquals("", WaCareCore.formatDateTime("2024-03-05T23:30:00", "unknown"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.familyPhotoAlbumHistory_TextView_yesterday),
                WaCareCore.formatDateTime(utc(-24L * 3600 * 1000), "day2"));

        assertEquals("2024/03/06 07:30", WaCareCore.convertDateFormat("2024-03-05T23:30:00", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm"));
        assertEquals("", WaCareCore.convertDateFormat("not a date", "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm"));
    }

    @Test
    public void liveVideoStatusFollowsItsStartAndDuration() {
        long hour = 3600 * 1000L;
        assertEquals("Live", WaCareCore.getLiveStatus(utc(-hour), 7200L));
        assertEquals("End", WaCareCore.getLiveStatus(utc(-3 * hour), 7200L));
        assertEquals("ComingSoon", WaCareCore.getLiveStatus(utc(2 * hour), 7200L));
        assertEquals("Waiting", WaCareCore.getLiveStatus(utc(13 * hour), 7200L));
        assertEquals("", WaCareCore.getLiveStatus(null, 7200L));
    }
}
