package fitness;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Google Fit connect: without permissions the devices screen asks Google sign-in for them (the manifest names the Play services version). */
@RunWith(RobolectricTestRunner.class)
public class FitnessManagerTest {

    @Test
    public void connectAsksForFitPermissions() {
        Activity devices = Robolectric.buildActivity(Activity.class).setup().get();
        FitnessManager fitness = new FitnessManager();
        if (!fitness.hasPermissions(devices)) {
            fitness.requestPermissions(devices);
        }
        assertNotNull(shadowOf(devices).getNextStartedActivityForResult());
    }
}
