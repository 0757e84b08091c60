package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.wacare.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeneralDialogFragmentTest {

    public static class Screen extends AppCompatActivity implements GeneralDialogFragment.OnButtonClickListener {
        final List<String> clicks = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Base_Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPositiveClicked(GeneralDialogFragment dialog) {
            clicks.add("positive " + dialog.getArguments().getString("id"));
        }

        @Override
        public void onNegativeClicked(GeneralDialogFragment dialog) {
            clicks.add("negative " + dialog.getArguments().getString("id"));
        }
    }

    private static AlertDialog show(Screen screen, String id, boolean twoButtons) {
        GeneralDialogFragment fragment = GeneralDialogFragment.newInstance(id, R.string.app_name, R.string.app_name, -1,
                "OK", "Cancel", android.R.color.black, android.R.color.black, twoButtons, true);
        fragment.show(screen.getSupportFragmentManager(), id);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void theButtonsOfAMessageDialogReachTheScreenThatShowedIt() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        AlertDialog ask = show(screen, "ask", true);
        assertTrue(ask.isShowing());
        assertEquals(screen.getString(R.string.app_name), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());

        AlertDialog tell = show(screen, "tell", false);
        assertEquals(android.view.View.GONE, tell.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        tell.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("negative ask", "positive tell"), screen.clicks);
    }
}
