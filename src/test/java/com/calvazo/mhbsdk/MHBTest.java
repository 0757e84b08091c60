package com.calvazo.mhbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvazo.mhbsdk.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MHBTest {

    @Test
    public void healthBankFetchesAreLimitedToFiveADayAndOldTicketsExpire() {
        PreferenceStore.init(RuntimeEnvironment.getApplication());
        PreferenceStore store = PreferenceStore.getInstance();
        long now = System.currentTimeMillis();
        long hour = 3600 * 1000L;
        for (int i = 1; i <= 4; i++) {
            store.put("File_Ticket_" + (now - i * hour), "t");
        }
        store.put("File_Ticket_" + (now - 25 * hour), "old");
        store.put("File_Ticket_bad", "x");
        store.put("Other_" + now, "y");

        assertTrue(MHB.canFetch());
        assertEquals("", store.getString("File_Ticket_" + (now - 25 * hour)));
        assertEquals("t", store.getString("File_Ticket_" + (now - hour)));

        store.put("File_Ticket_" + (now - 23 * hour), "t");
        assertFalse(MHB.canFetch());
    }
}
