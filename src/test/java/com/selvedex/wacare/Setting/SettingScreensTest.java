package com.selvedex.wacare.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HealthStatusAdapter;
import apiserver.ApiServerRule;
import com.facebook.login.widget.LoginButton;
import com.selvedex.wacare.Family.IrbLight.Irb.IrbActivity;
import com.selvedex.wacare.Family.IrbLight.IrbHistory.IrbHistoryActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.AuthConsent.AuthConsentActivity;
import com.selvedex.wacare.Setting.EInvoiceAdd.EInvoiceAddActivity;
import com.selvedex.wacare.Setting.ElectronicInvoice.ElectronicInvoiceActivity;
import com.selvedex.wacare.Setting.Model.PatchHealthStatusModel;
import com.selvedex.wacare.Setting.Model.SettingHealthStatusModel;
import com.selvedex.wacare.Setting.PelvoLixChose.PelvoLixChoseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Settings screens open with the views their code finds, and their rows lead where they say. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().installingProviders();

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    /** The home page's settings image opens SettingMainActivity, which shows its page in nmain. */
    @Test
    public void settingsHomeShowsItsPage() {
        SettingMainActivity settings = open(SettingMainActivity.class);
        assertTrue(((ViewGroup) settings.findViewById(R.id.nmain)).getChildCount() > 0);
    }

    /** Each group of the consent hub opens its page: IRB consent, health bank and history. */
    @Test
    public void consentHubGroupsOpenTheirPages() {
        AuthConsentActivity hub = open(AuthConsentActivity.class);
        hub.findViewById(R.id.tvAuthConsentIrb).performClick();
        assertEquals(IrbActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.tvAuthConsentPelvoLix).performClick();
        assertEquals(PelvoLixChoseActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.tvAuthConsentHistory).performClick();
        assertEquals(IrbHistoryActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** Linked sign-ins, emergency contacts with their health header, health status, the e-invoice list and its add screen open. */
    @Test
    public void accountScreensOpen() {
        assertTrue(open(SettingConnectSocialMedia.class).findViewById(R.id.fb_login_button) instanceof LoginButton);
        assertNotNull(open(SettingEmergency.class).findViewById(R.id.recycler_emergency));
        assertNotNull(open(SettingHealthStatus.class).findViewById(R.id.fra_next));
        RecyclerView invoices = open(ElectronicInvoiceActivity.class).findViewById(R.id.rvInvoiceList);
        assertNotNull(invoices.getLayoutManager());
        // As the settings page's e-invoice row opens it.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), EInvoiceAddActivity.class).putExtra("activityType", "paymentActivity");
        Robolectric.buildActivity(EInvoiceAddActivity.class, add).setup();
    }

    /** A text-area row's holder, bound again at another row as the list recycles it, reports typing for that row alone. */
    @Test
    public void reboundTextAreaReportsOnlyItsNewRow() {
        SettingHealthStatus screen = open(SettingHealthStatus.class);
        ArrayList<SettingHealthStatusModel> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) rows.add(new SettingHealthStatusModel("allergyHistory", "drug" + i, "藥物過敏", "", 3, true, "", 3));
        List<Integer> reported = new ArrayList<>();
        HealthStatusAdapter adapter = new HealthStatusAdapter(screen, rows, 3, new HealthStatusAdapter.HealthStatusListener() {
            @Override
            public void onItemChecked(PatchHealthStatusModel model, int position, boolean fromTextChange) {
                reported.add(position);
            }

            @Override
            public void onItemUnchecked(PatchHealthStatusModel model, int position) {
                reported.add(position);
            }
        });
        RecyclerView.ViewHolder holder = adapter.createViewHolder(screen.findViewById(R.id.recycler_health_status), 3);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        reported.clear();
        ((EditText) holder.itemView.findViewById(R.id.et_textarea)).setText("Penicillin");
        assertEquals(Arrays.asList(1), reported);
    }

    /** What the user types in a checked text area stays there when the list binds the row again (as on scrolling back). */
    @Test
    public void typedTextAreaSurvivesRebind() {
        SettingHealthStatus screen = open(SettingHealthStatus.SettingHealthStatusStep3.class);
        RecyclerView list = screen.findViewById(R.id.recycler_health_status);
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        row.findViewById(R.id.cb_subject).performClick();
        ((EditText) row.findViewById(R.id.et_textarea)).setText("Penicillin");
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        EditText shown = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.et_textarea);
        assertEquals("Penicillin", shown.getText().toString());
    }
}
