package app.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.selvedex.wacare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareIntentUtilTest {

    @Test
    public void sharingALinkOpensTheChooserWithPlainText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShareIntentUtil.shareText(activity, "http://127.0.0.1/s/abc", "Share with");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://127.0.0.1/s/abc", send.getStringExtra(Intent.EXTRA_TEXT));

        ShareIntentUtil.shareText(null, "x", "y");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRefusedFriendRequestIsToldByItsStatusCode() {
        Application app = RuntimeEnvironment.getApplication();

        ShareIntentUtil.showAddFriendError(app, -16);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.familyAddFriendNewFriend_toast_isFriend), ShadowToast.getTextOfLatestToast());

        ShareIntentUtil.showAddFriendError(app, -99);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.familyAddFriendNewFriend_toast_errorAddFriend), ShadowToast.getTextOfLatestToast());
    }
}
