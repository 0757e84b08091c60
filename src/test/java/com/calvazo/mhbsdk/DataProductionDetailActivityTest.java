package com.calvazo.mhbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataProductionDetailActivityTest {

    @Test
    public void downloadAnswerLetsTheUserContinueOrShowsTheFailureAndGoesHome() {
        DataProductionDetailActivity done = Robolectric.buildActivity(DataProductionDetailActivity.class).setup().get();
        done.onActivityResult(5005, Activity.RESULT_OK, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        assertTrue(shadowOf(done).getResultIntent().getBooleanExtra("isContinueChoiceData", false));

        DataProductionDetailActivity failed = Robolectric.buildActivity(DataProductionDetailActivity.class).setup().get();
        failed.onActivityResult(5005, Activity.RESULT_CANCELED, new Intent().putExtra("timeoutRtnMsg", "timed out"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("timed out", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(failed).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }
}
