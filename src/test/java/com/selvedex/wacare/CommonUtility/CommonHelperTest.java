package com.selvedex.wacare.CommonUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonHelperTest {

    @Test
    public void statusBallPriorityIsReadFromTheLevelTableByCodeAndLevel() throws Exception {
        JSONObject table = new JSONObject()
                .put("BP", new JSONObject()
                        .put("2", "[\"{\\\"priority\\\":5}\"]")
                        .put("3", "[\"{}\"]").toString());

        assertEquals(5, CommonHelper.getJsonInt(table, "BP", 2));
        assertEquals(0, CommonHelper.getJsonInt(table, "BP", 3));
        assertEquals(0, CommonHelper.getJsonInt(table, "BP", 4));
        assertEquals(0, CommonHelper.getJsonInt(table, "SUGAR", 2));
        assertEquals(0, CommonHelper.getJsonInt(table, "", 2));
        assertEquals(0, CommonHelper.getJsonInt(table, "BP", null));
    }

    @Test
    public void languageCodeSentToTheServerIsZhTwOrElseEnUs() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.TAIWAN);
            assertEquals("zh_tw", CommonHelper.getLocaleCode());
            Locale.setDefault(Locale.US);
            assertEquals("en_us", CommonHelper.getLocaleCode());
            Locale.setDefault(Locale.JAPAN);
            assertEquals("en_us", CommonHelper.getLocaleCode());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void linksAndSmsCodesAreTakenOutOfText() {
        assertEquals("https://127.0.0.1/a?b=1", CommonHelper.extractUrl("see https://127.0.0.1/a?b=1"));
        assertEquals("www.example.org", CommonHelper.extractUrl("go to www.example.org"));
        assertNull(CommonHelper.extractUrl("no link here"));
        assertEquals("123456", CommonHelper.extractSixDigitCode("Your code is 1234567, thanks"));
        assertEquals("", CommonHelper.extractSixDigitCode("code 12345"));
    }
}
