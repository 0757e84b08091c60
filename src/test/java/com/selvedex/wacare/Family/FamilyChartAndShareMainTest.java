package com.selvedex.wacare.Family;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import apiserver.ApiServerRule;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The health overview opened as the first screen after the start, as a notice opens it, before any family screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyChartAndShareMainTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void opensFirst() throws Exception {
        try {
            WaCareMainActivity main = FamilyTabTest.mainScreen();
            WaCareCore core = (WaCareCore) main.getApplication();
            // As app/notification/FamilyNavigator builds it for a notice of type 5.
            Intent notice = new Intent(main, FamilyChartAndShareMain.class).putExtra(core.getExtraTagModel().getTaiHealthDataTag(), "{}");
            Activity overview = Robolectric.buildActivity(FamilyChartAndShareMain.class, notice).setup().get();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            StartApp.save(overview, new File("target/family-overview.png"));
            assertFalse(overview.isFinishing());
        } finally {
            RxJavaPlugins.reset();
            FirebaseAuth.getInstance().signOut();
        }
    }
}
