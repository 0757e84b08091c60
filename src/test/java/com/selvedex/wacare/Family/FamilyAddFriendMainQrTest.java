package com.selvedex.wacare.Family;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import apiserver.ApiServerRule;
import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The add-friend screen, opened as the beginner task opens it: its second tab shows the user's own QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyAddFriendMainQrTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().signingOut();

    @Test
    public void theMyQrTabShowsTheUsersCode() throws Exception {
        Robolectric.buildActivity(WaCareInitActivity.class, StartApp.signIn()).create();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WaCareCore core = (WaCareCore) RuntimeEnvironment.getApplication();
        Intent open = new Intent(core, FamilyAddFriendMain.class).putExtra(core.getExtraTagModel().getAddFriendMainTag(), "TYPE_MAIN_ACTIVITY");
        FamilyAddFriendMain screen = Robolectric.buildActivity(FamilyAddFriendMain.class, open).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TabLayout tabs = screen.findViewById(R.id.FamilyAddFriendMain_Tablayout);
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        ImageView code = screen.findViewById(R.id.qrCodeView);
        for (int wait = 0; wait < 100 && !(code.getDrawable() instanceof BitmapDrawable); wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no code shown", code.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
        StartApp.save(screen, new File("target/jobs/my-qr.png"));
    }
}
