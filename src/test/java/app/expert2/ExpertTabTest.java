package app.expert2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionOthersActivity;
import com.selvedex.wacare.Expert.expertSearchResult.ExpertSearchConditionSubjectActivity;
import com.selvedex.wacare.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.StartApp;

/** The expert tab (the main screen's third), signed in as a user: the experts that the server answers, by keyword and category, and following one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpertTabTest {
    private static final ApiServer API = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        SharedOrigin.start(API);
        SharedOrigin.store("/KunApi/Consult/Category", "[{\"CategoryId\":\"cat-1\",\"DataName\":\"Heart\",\"Sort\":1},{\"CategoryId\":\"cat-2\",\"DataName\":\"Skin\",\"Sort\":2}]");
        // The experts of the categories that the start caches, with their expertise.
        SharedOrigin.store("/KunApi/Consult/CategoryList", "[{\"ConsultId\":\"e-1\",\"CategoryId\":\"cat-1\",\"ExpertiseId\":["
                + "{\"ExpertiseId\":\"x-1\",\"ExpertiseExtends\":\"\",\"CategoryId\":\"cat-1\",\"DataName\":\"Cardiology\",\"Sort\":1},"
                + "{\"ExpertiseId\":\"x-2\",\"ExpertiseExtends\":\"x-1\",\"CategoryId\":\"cat-1\",\"DataName\":\"Arrhythmia\",\"Sort\":1},"
                + "{\"ExpertiseId\":\"x-3\",\"ExpertiseExtends\":\"x-1\",\"CategoryId\":\"cat-1\",\"DataName\":\"Hypertension\",\"Sort\":2}]}]");
        SharedOrigin.store("/KunPro/Consult/Count/e-1", "{\"ConsultId\":\"e-1\",\"ConsultName\":\"Dr Lin\",\"CategoryId\":\"cat-1\",\"OnlineStatus\":\"Online\"}");
        SharedOrigin.store("/KunPro/Consult/Count/e-2", "{\"ConsultId\":\"e-2\",\"ConsultName\":\"Dr Wu\",\"CategoryId\":\"cat-2\",\"OnlineStatus\":\"Offline\"}");
    }

    @AfterClass
    public static void stopServer() {
        API.stop();
    }

    @Before
    public void installProviders() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.selvedex.wacare.FacebookInitProvider");
    }

    @After
    public void signOut() {
        RxJavaPlugins.reset();
        FirebaseAuth.getInstance().signOut();
    }

    static Activity signedInMain() throws Exception {
        Activity init = StartApp.open(StartApp.signIn());
        return StartApp.open(shadowOf(init).getNextStartedActivity());
    }

    static void idle() throws InterruptedException {
        StartApp.settle();
    }

    private static String names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.consultName)).getText()).append(';');
        }
        return shown.toString();
    }

    @Test
    public void theServersExpertsAreListedByKeywordAndCategoryAndOneIsFollowed() throws Exception {
        Activity main = signedInMain();
        TabLayout tabs = main.findViewById(R.id.mainTabLayout);
        tabs.getTabAt(2).view.performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.expertRecyclerView);
        assertEquals("Dr Lin;Dr Wu;", names(list));

        // A keyword of blanks only (a harmless slip) searches with none; then a keyword.
        EditText keyword = main.findViewById(R.id.searchKeyWord);
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Dr Lin;Dr Wu;", names(list));
        keyword.setText("Lin");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("Dr Lin;Dr Wu;", names(list));

        TabLayout categories = main.findViewById(R.id.tabCategory);
        assertEquals("Skin", String.valueOf(categories.getTabAt(3).getText()));
        categories.getTabAt(3).select();
        idle();
        assertEquals("Dr Lin;Dr Wu;", names(list));

        View follow = list.getChildAt(1).findViewById(R.id.favoriteIconTextView);
        follow.performClick();
        idle();
        assertEquals(main.getString(R.string.tracking), ((TextView) follow).getText().toString());
        String sent;
        try (InputStream in = new URL(System.getProperty("wacare.api.origin") + "/KunPro/UserConsult").openStream()) {
            sent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(sent, sent.contains("e-2") && sent.contains("cat-2"));
        StartApp.save(main, new File("target/expert-tab.png"));
    }

    @Test
    public void anExpertsProfileOpensFromTheList() throws Exception {
        // The profile reads the expert (Consult/V2/List) and the expert's licenses.
        SharedOrigin.store("/KunPro/Consult/V2/e-2", "{\"ConsultId\":\"e-2\",\"ConsultName\":\"Dr Wu\",\"CategoryId\":\"cat-2\",\"OnlineStatus\":\"Offline\"}");
        SharedOrigin.store("/KunPro/Consult/%7BConsultId%7D/License", "{\"License\":[]}");
        Activity main = signedInMain();
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(2).view.performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.expertRecyclerView);
        names(list);
        list.getChildAt(1).performClick();
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity(); // past the main screen's permission requests
        } while (next.getComponent() == null);
        Activity profile = StartApp.open(next);
        idle();
        StartApp.save(profile, new File("target/expert-profile.png"));
        assertEquals("Dr Wu", ((TextView) profile.findViewById(R.id.tvExpertName)).getText().toString());
    }

    @Test
    public void theSubjectFilterOffersTheExpertiseThatTheStartStored() throws Exception {
        Activity main = signedInMain();
        // As the quick search's advanced search opens it for a category.
        Intent open = new Intent(main, ExpertSearchConditionSubjectActivity.class)
                .putExtra("intentSource", "ExpertQuickSearchResultActivity").putExtra("categoryId", "cat-1");
        Activity filter = StartApp.open(open);
        StartApp.settle();
        RecyclerView groups = filter.findViewById(R.id.rv_main);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        View group = groups.getChildAt(1);
        assertEquals("Cardiology", ((TextView) group.findViewById(R.id.tv_categoryName)).getText().toString());
        ViewGroup tags = group.findViewById(R.id.tag_expertiseGroup);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();
        filter.findViewById(R.id.tv_submit).performClick();
        Intent others;
        do {
            others = shadowOf(filter).getNextStartedActivity(); // past the main screen's permission requests
        } while (others.getComponent() == null);
        assertEquals(ExpertSearchConditionOthersActivity.class.getName(), others.getComponent().getClassName());
        assertEquals(Collections.singletonList("x-3"), others.getSerializableExtra("categoryId"));
        StartApp.save(filter, new File("target/expert-subjects.png"));
    }
}
