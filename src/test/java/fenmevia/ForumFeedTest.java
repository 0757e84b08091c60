package fenmevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import apiserver.SharedOrigin;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.selvedex.wacare.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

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

import static org.robolectric.Shadows.shadowOf;

/** The forum tab (the main screen's fifth), signed in: the feed shows the posts that the server stores. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumFeedTest {
    private static final ApiServer API = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        SharedOrigin.start(API);
        SharedOrigin.store("/ForumApi/TopicComment/CommentList/p-1", "{\"CommentId\":\"p-1\",\"Title\":\"Sleeping well\",\"Content\":\"Eight hours\","
                + "\"UserId\":\"u-2\",\"UserNickName\":\"Amy\",\"CreateTime\":\"2026-12-01T08:00:00\",\"CommentSum\":1,\"Tags\":[\"sleep\"]}");
        SharedOrigin.store("/ForumApi/TopicComment/CommentList/p-2", "{\"CommentId\":\"p-2\",\"Title\":\"Eating greens\",\"Content\":\"Every day\","
                + "\"UserId\":\"u-3\",\"UserNickName\":\"Ben\",\"CreateTime\":\"2026-12-02T08:00:00\",\"CommentSum\":0,\"Tags\":[\"diet\"]}");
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

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void theFeedShowsTheStoredPosts() throws Exception {
        Activity init = StartApp.open(StartApp.signIn());
        Activity main = StartApp.open(shadowOf(init).getNextStartedActivity());
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).view.performClick();
        StartApp.settle();
        StartApp.settle();
        StartApp.save(main, new File("target/forum-feed.png"));
        StringBuilder shown = new StringBuilder();
        texts(main.getWindow().getDecorView(), shown);
        // The first post is drawn; the list holds both (the second lies below the small test screen).
        assertTrue(shown.toString(), shown.indexOf("Sleeping well") >= 0);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.fenmeViaRecommendRecyclerView)).getAdapter().getItemCount());
    }
}
