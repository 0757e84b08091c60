package com.selvedex.wacare.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.facebook.internal.FacebookInitProvider;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The login screen opens with its views bound, and a tap on the Google icon starts the Google sign-in. On a fresh
 * install it opens the tour once.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginMainActivityBindingTest {

    @Test
    public void theLoginScreenOpensWithItsBoundViews() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();

        assertEquals(String.valueOf(((WaCareCore) RuntimeEnvironment.getApplication()).getAppVersionName()), login.tvVersion.getText().toString());
        login.findViewById(R.id.iv_google).performClick();
        assertFalse(login.ivFacebookLogin.isEnabled());
        assertNotNull(shadowOf(login).getNextStartedActivityForResult());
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
