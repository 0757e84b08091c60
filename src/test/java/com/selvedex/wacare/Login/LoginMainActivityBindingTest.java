package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The login screen opens with its views bound, and a tap on the Google icon starts the Google sign-in. After a
 * cancelled or failed Facebook sign-in the LINE circle takes a tap again. On a fresh install it opens the tour once.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityBindingTest {

    @Test
    public void theLoginScreenOpensWithItsBoundViews() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();

        assertEquals(String.valueOf(((WaCareCore) RuntimeEnvironment.getApplication()).getAppVersionName()), login.tvVersion.getText().toString());
        login.findViewById(R.id.iv_google).performClick();
        // lets ButterKnife's click guard, shared by the tests, take the next click
        ShadowLooper.idleMainLooper();
        assertFalse(login.ivFacebookLogin.isEnabled());
        assertNotNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void afterAFacebookCancelOrErrorTheLineCircleTakesATap() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        tap(login, login.loginOther);
        // Facebook's sign-in screen (the library's own) asks Facebook's app, whose answer it hands back: cancelled, or an error
        for (Intent answer : new Intent[]{null, new Intent().putExtra("error", "server_error")}) {
            tap(login, login.ivFacebookLogin);
            assertFalse(login.ivLine.isEnabled());
            IntentForResult toFacebook = shadowOf(login).getNextStartedActivityForResult();
            ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class, toFacebook.intent);
            shadowOf(facebook.get()).setCallingActivity(login.getComponentName());
            facebook.setup();
            shadowOf(facebook.get()).receiveResult(shadowOf(facebook.get()).getNextStartedActivityForResult().intent,
                    answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            shadowOf(login).receiveResult(toFacebook.intent, shadowOf(facebook.get()).getResultCode(), shadowOf(facebook.get()).getResultIntent());

            ShadowToast.reset();
            tap(login, login.ivLine);
            assertEquals("the LINE circle took no tap", "Login failure", ShadowToast.getTextOfLatestToast());
        }
    }

    /** A finger's press and lift on the view, which a disabled view does not take as a click. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aFreshInstallShowsTheTourUntilItIsSwipedToItsEndAndClosed() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
        Robolectric.buildActivity(LoginMainActivity.class).setup();
        Dialog tour = shownTour();
        assertNotNull("a fresh install shows no tour", tour);
        View root = tour.getWindow().getDecorView(), close = root.findViewById(R.id.teachCloseLayout);
        ViewPager pager = root.findViewById(R.id.teachingpager);
        for (int page = 1; page < 4; page++) {
            assertFalse(close.isShown());
            // a swipe from right to left across the page
            int[] at = new int[2];
            pager.getLocationInWindow(at);
            float y = at[1] + pager.getHeight() / 2f, from = at[0] + pager.getWidth() * 0.8f, to = at[0] + pager.getWidth() * 0.2f;
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
            for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // the screen's next frames, which Robolectric does not draw, run the pager's page animation
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            assertEquals(page, pager.getCurrentItem());
        }
        assertTrue(close.isShown());
        close.performClick();
        assertFalse(tour.isShowing());

        Robolectric.buildActivity(LoginMainActivity.class).setup();
        assertNull("the tour showed again", shownTour());
    }

    private static Dialog shownTour() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.teachingpager) != null) return dialog;
        }
        return null;
    }
}
