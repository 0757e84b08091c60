package app.torravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import com.google.android.material.tabs.TabLayout;
import com.selvedex.wacare.Expert.TorraVex.TorraVexActivity;
import com.selvedex.wacare.R;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.StartApp;

/** The forum tab (the main screen's fifth), signed in: a new post is written in the forum chosen in its picker, gets new tags in the
 *  tag picker, each once, and is posted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumPostTagsTest {
    @ClassRule
    @Rule
    public static final ApiServerRule API = new ApiServerRule().installingProviders().signingOut();

    private static void idle() throws InterruptedException {
        StartApp.settle();
    }

    /** Types a tag into the picker's search, taps the row that offers to add it, then the dialog's add. */
    private static void addTag(Activity picker, String tag) throws InterruptedException {
        EditText search = picker.findViewById(R.id.searchTagsEdit);
        search.setText(tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        LinearLayout found = picker.findViewById(R.id.recommendTagLayout);
        found.getChildAt(0).performClick();
        picker.findViewById(R.id.addTag).performClick();
        idle();
    }

    @Test
    public void aNewPostIsWrittenInAChosenForumWithItsTagsEachOnce() throws Exception {
        SharedOrigin.store("/ForumApi/Topic/t-5", "{\"TopicId\":\"t-5\",\"TopicTitle\":\"Knee care\",\"AiControl\":false}");
        Activity init = StartApp.open(StartApp.signIn());
        Activity main = StartApp.open(shadowOf(init).getNextStartedActivity());
        ((TabLayout) main.findViewById(R.id.mainTabLayout)).getTabAt(4).view.performClick();
        idle();
        main.findViewById(R.id.postForumLayout).performClick();
        Activity post = StartApp.open(shadowOf(main).getNextStartedActivity());
        idle();

        // A new post opens on the forum picker, which stays until a forum is chosen (a harmless slip: done first).
        View picker = post.findViewById(R.id.forumMainLayout);
        post.findViewById(R.id.changeForumTitleOk).performClick();
        idle(); // ButterKnife lets the next tap through once the main thread has run
        assertEquals(View.VISIBLE, picker.getVisibility());
        ((ViewGroup) post.findViewById(R.id.forumMain)).getChildAt(0).findViewById(R.id.forumNameLayout).performClick();
        post.findViewById(R.id.changeForumTitleOk).performClick();
        assertEquals(View.GONE, picker.getVisibility());
        assertEquals("Knee care", ((TextView) post.findViewById(R.id.forumTitle)).getText().toString());

        ((EditText) post.findViewById(R.id.ed_fenmeViaPostArticleTitle)).setText("Sleeping well");
        // The editor's page reports what the user typed through its bridge.
        Object bridge = shadowOf((android.webkit.WebView) post.findViewById(R.id.ed_fenmeViaPostEditor)).getJavascriptInterface("RichEditorBridge");
        java.lang.reflect.Method typed = bridge.getClass().getMethod("onTextChange", String.class);
        typed.setAccessible(true);
        typed.invoke(bridge, "<p>Eight hours</p>");
        idle();
        post.findViewById(R.id.tv_fenmeViaPostUpload).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertNotNull("the upload opens the tag picker", pick);
        assertEquals(TorraVexActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("t-5", pick.getStringExtra("topicId"));
        Activity tags = StartApp.open(pick);

        // Two new tags, then the first again (a harmless slip).
        addTag(tags, "sleep");
        addTag(tags, "diet");
        addTag(tags, "sleep");
        StartApp.save(tags, new File("target/forum-tags.png"));
        tags.findViewById(R.id.addForum).performClick();
        Intent chosen = shadowOf(tags).getResultIntent();
        assertEquals("[]", chosen.getStringExtra("Tags"));
        assertEquals("[\"sleep\",\"diet\"]", chosen.getStringExtra("ReviewTags"));

        // The chosen tags go back to the editor, which posts and closes.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, chosen);
        idle();
        assertTrue(post.isFinishing());
        String stored = new String(new java.net.URL(API.origin() + "/ForumApi/TopicComment/CommentList").openStream().readAllBytes(), "UTF-8");
        assertTrue(stored, stored.contains("\"Title\":\"Sleeping well\"") && stored.contains("\"ObjectId\":\"t-5\"")
                && stored.contains("\"ReviewTags\":[\"sleep\",\"diet\"]"));
    }
}
